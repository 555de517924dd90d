package cn.zenbedex.android.common.util;

import java.io.Closeable;

public final class IoUtils {
    /**
     * A null argument and any failure from close() are ignored, so cleanup code can call this
     * without its own try block.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {

            }
        }
    }
}
