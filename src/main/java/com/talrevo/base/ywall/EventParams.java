/*
 * Carries an event id, up to fifteen optional string extras and a JSON string, gathered on the
 * nested Builder and fixed into an instance by build. toMap then flattens an instance into a map,
 * with the extras under keys b1 to b15. Builder setters return the same builder so calls chain,
 * and the instance itself offers no setters.
 */
package com.talrevo.base.ywall;

import java.util.HashMap;
import java.util.Map;

public class EventParams {
    /**
     * Always written to the map under eventId, even when null.
     */
    private String eventId;
    /**
     * extra1 to extra15 become keys b1 to b15, and only non-null ones are written.
     */
    private String extra1;
    private String extra2;
    private String extra3;
    private String extra4;
    private String extra5;
    private String extra6;
    private String extra7;
    private String extra8;
    private String extra9;
    private String extra10;
    private String extra11;
    private String extra12;
    private String extra13;
    private String extra14;
    private String extra15;
    /**
     * Always written under jsonParam, null included.
     */
    private String jsonParam;

    /**
     * Copies each builder field at build time, so setter calls made on the builder afterwards do
     * not change this instance.
     */
    private EventParams(Builder builder) {
        this.eventId = builder.eventId;
        this.extra1 = builder.extra1;
        this.extra2 = builder.extra2;
        this.extra3 = builder.extra3;
        this.extra4 = builder.extra4;
        this.extra5 = builder.extra5;
        this.extra6 = builder.extra6;
        this.extra7 = builder.extra7;
        this.extra8 = builder.extra8;
        this.extra9 = builder.extra9;
        this.extra10 = builder.extra10;
        this.extra11 = builder.extra11;
        this.extra12 = builder.extra12;
        this.extra13 = builder.extra13;
        this.extra14 = builder.extra14;
        this.extra15 = builder.extra15;
        this.jsonParam = builder.jsonParam;
    }

    /**
     * Builds a new raw HashMap on each call. Example: eventId "e" with only extra2 "x" set gives
     * {eventId=e, b2=x, jsonParam=null}, with no key for any other extra.
     */
    public Map toMap() {
        Map map = new HashMap();
        map.put("eventId", this.eventId);
        this.putIfNotNull(map, "b1", this.extra1);
        this.putIfNotNull(map, "b2", this.extra2);
        this.putIfNotNull(map, "b3", this.extra3);
        this.putIfNotNull(map, "b4", this.extra4);
        this.putIfNotNull(map, "b5", this.extra5);
        this.putIfNotNull(map, "b6", this.extra6);
        this.putIfNotNull(map, "b7", this.extra7);
        this.putIfNotNull(map, "b8", this.extra8);
        this.putIfNotNull(map, "b9", this.extra9);
        this.putIfNotNull(map, "b10", this.extra10);
        this.putIfNotNull(map, "b11", this.extra11);
        this.putIfNotNull(map, "b12", this.extra12);
        this.putIfNotNull(map, "b13", this.extra13);
        this.putIfNotNull(map, "b14", this.extra14);
        this.putIfNotNull(map, "b15", this.extra15);
        map.put("jsonParam", this.jsonParam);
        return map;
    }

    /**
     * Leaves the key absent rather than mapped to null, so an unset extra shows up as a missing
     * key.
     */
    private void putIfNotNull(Map map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }

    }

    /**
     * Fields are package-private so the outer constructor reads them directly; build can run
     * repeatedly, each time making a separate instance from the current values.
     */
    public static class Builder {
        String eventId;
        String extra1;
        String extra2;
        String extra3;
        String extra4;
        String extra5;
        String extra6;
        String extra7;
        String extra8;
        String extra9;
        String extra10;
        String extra11;
        String extra12;
        String extra13;
        String extra14;
        String extra15;
        String jsonParam;

        public Builder() {
        }

        public Builder setExtra1(String extra1) {
            this.extra1 = extra1;
            return this;
        }

        public EventParams build() {
            return new EventParams(this);
        }

        public Builder setExtra10(String extra10) {
            this.extra10 = extra10;
            return this;
        }

        public Builder setExtra11(String extra11) {
            this.extra11 = extra11;
            return this;
        }

        public Builder setExtra12(String extra12) {
            this.extra12 = extra12;
            return this;
        }

        public Builder setExtra13(String extra13) {
            this.extra13 = extra13;
            return this;
        }

        public Builder setExtra2(String extra2) {
            this.extra2 = extra2;
            return this;
        }

        public Builder setExtra3(String extra3) {
            this.extra3 = extra3;
            return this;
        }

        public Builder setExtra4(String extra4) {
            this.extra4 = extra4;
            return this;
        }

        public Builder setExtra5(String extra5) {
            this.extra5 = extra5;
            return this;
        }

        public Builder setExtra6(String extra6) {
            this.extra6 = extra6;
            return this;
        }

        public Builder setExtra7(String extra7) {
            this.extra7 = extra7;
            return this;
        }

        public Builder setExtra8(String extra8) {
            this.extra8 = extra8;
            return this;
        }

        /**
         * Neither null nor empty is rejected here.
         */
        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }
    }
}
