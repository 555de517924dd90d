package com.anythink.publish.core.loader.config;

public final class Const {
    /** The keys and values of the publish layer's log events. */
    public static final class TrackKey {
        public static final String IS_READY = "is_ready";
        public static final String SHOW = "show";
        public static final String LOAD = "load";
        public static final String LOAD_RESULT = "load_result";
        public static final String START = "start";
        public static final String SUCCESS = "success";
        public static final String FAIL = "fail";
    }
}
