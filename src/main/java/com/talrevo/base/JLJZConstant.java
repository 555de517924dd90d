package com.talrevo.base;

/**
 * Which outside services started during YSky.init.
 */
public class JLJZConstant {
    private static final JLJZConstant instance = new JLJZConstant();

    /**
     * Public and writable; both stay false until set.
     */
    public boolean sm_init;
    public boolean td_init;

    public static JLJZConstant getInstance() {
        return instance;
    }

    public boolean isSm_init() {
        return sm_init;
    }

    public boolean isTd_init() {
        return td_init;
    }
}
