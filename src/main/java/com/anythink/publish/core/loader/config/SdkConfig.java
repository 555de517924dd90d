package com.anythink.publish.core.loader.config;

import android.content.Context;

import com.anythink.publish.core.loader.utils.HashUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What APSDK was given: the app, the custom map and the local extras per placement and format. */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private volatile Context context;
    private volatile String appId;
    private volatile String appKey;
    private volatile String sessionId;
    private volatile Map<String, Object> customMap = new HashMap<>();
    /**
     * Keys must not be null, here and in formatLocalExtras: ConcurrentHashMap rejects a null key
     * on get, put and remove.
     */
    private final Map<String, Map<String, Object>> placementLocalExtras = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> formatLocalExtras = new ConcurrentHashMap<>();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    /** Each init starts a new session. */
    public void init(Context context, String appId, String appKey) {
        // Keeps the application context, so a passed Activity is not held for the life of the
        // process.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
        // MD5 of the app id, the time and a random number: a new 32-character hex id on each init.
        this.sessionId = HashUtil.hash(appId + "&" + System.currentTimeMillis() + "&" + Math.random());
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns the stored map itself, not a copy.
     */
    public Map<String, Object> getCustomMap() {
        return customMap;
    }

    public void setCustomMap(Map<String, Object> customMap) {
        // Copies the map, so the caller's later changes do not reach the config. A null map
        // becomes an empty one, never null.
        this.customMap = customMap == null ? new HashMap<>() : new HashMap<>(customMap);
    }

    public Map<String, Object> getPlacementLocalExtra(String placementId) {
        return placementLocalExtras.get(placementId);
    }

    /** A null map removes the extras. */
    public void setPlacementLocalExtra(String placementId, Map<String, Object> localExtra) {
        put(placementLocalExtras, placementId, localExtra);
    }

    public Map<String, Object> getFormatLocalExtra(String format) {
        return formatLocalExtras.get(format);
    }

    public void setFormatLocalExtra(String format, Map<String, Object> localExtra) {
        put(formatLocalExtras, format, localExtra);
    }

    /**
     * Stores a copy, so the caller's later edits do not change the stored extras.
     */
    private static void put(Map<String, Map<String, Object>> extras, String key, Map<String, Object> localExtra) {
        if (localExtra == null) {
            extras.remove(key);
        } else {
            extras.put(key, new HashMap<>(localExtra));
        }
    }
}
