package cn.zenbedex.android.readphone.telephony;

import java.util.HashMap;
import java.util.Map;

/**
 * The telephony readers of this package, and the answers they gave, kept until refresh().
 */
public final class Readers {

    public interface Reader {
        Object get();
    }

    private static final Map<Class<?>, Object> values = new HashMap<Class<?>, Object>();

    private Readers() {
    }

    /**
     * Asks the reader once per kind of reader; later calls answer from the cache.
     */
    public static synchronized Object read(Reader reader) {
        if (!values.containsKey(reader.getClass())) {
            // Answers are keyed by the reader's class, so two readers of one class share an
            // answer. A null answer is cached as well.
            values.put(reader.getClass(), reader.get());
        }
        return values.get(reader.getClass());
    }

    public static synchronized void refresh() {
        // After this call, every reader is asked again on its next read.
        values.clear();
    }
}
