package cn.zenbedex.android.core.probe;

/**
 * Stand-in for the SDK's native string step (no .so exists here). The providers pass a text they
 * decoded themselves through a second, native decoding or lookup; this stand-in has no such
 * step and hands the text back unchanged.
 */
public final class NativeStringBridge {
    private NativeStringBridge() {
    }

    public static String decrypt(String text) {
        return text;
    }
}
