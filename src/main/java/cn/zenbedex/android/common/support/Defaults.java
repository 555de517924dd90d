package cn.zenbedex.android.common.support;

/**
 * The built-in default that ConfigApplier falls back on when an option carries no partner code.
 * This tree ships none (the engine holds it as a hidden value), so it is empty.
 */
public class Defaults {
    public static String defaultPartnerCode() {
        return "";
    }
}
