package cn.thinkingdata.android;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ThinkingData analytics SDK (not served): one instance per app id keeps what it
 * is sent instead of reporting it. Each tracked event is kept as {event, account_id, event_id,
 * properties}, its properties being the super properties merged with the event's own; the user
 * properties are kept as the SDK's user_set / user_add / user_setOnce would leave them.
 */
public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK, APP_CRASH
    }

    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new ConcurrentHashMap<>();

    public final String appId;
    public final String serverUrl;
    public final List<AutoTrackEventType> autoTrack = new ArrayList<>();
    public final List<JSONObject> events = new ArrayList<>();
    public final JSONObject superProperties = new JSONObject();
    public final JSONObject userProperties = new JSONObject();
    public String accountId = "";

    private ThinkingAnalyticsSDK(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        return INSTANCES.computeIfAbsent(config.appId, id -> new ThinkingAnalyticsSDK(id, config.serverUrl));
    }

    /** The instance started for the app id, or null. */
    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        return INSTANCES.get(appId);
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrack.addAll(types);
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    public void setSuperProperties(JSONObject properties) {
        merge(properties, superProperties, false);
    }

    public void user_set(JSONObject properties) {
        merge(properties, userProperties, false);
    }

    public void user_setOnce(JSONObject properties) {
        merge(properties, userProperties, true);
    }

    public void user_add(JSONObject properties) {
        try {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                userProperties.put(key, userProperties.optDouble(key, 0) + properties.getDouble(key));
            }
        } catch (JSONException ignored) {
            // a value that is not a number is dropped, as the SDK drops it
        }
    }

    public void track(String eventName, JSONObject properties) {
        record(eventName, properties, null);
    }

    public void track(TDUpdatableEvent event) {
        record(event.eventName, event.properties, event.eventId);
    }

    private synchronized void record(String eventName, JSONObject properties, String eventId) {
        try {
            JSONObject all = new JSONObject(superProperties.toString());
            merge(properties, all, false);
            events.add(new JSONObject().put("event", eventName).put("account_id", accountId)
                    .put("event_id", eventId == null ? JSONObject.NULL : eventId).put("properties", all));
        } catch (JSONException ignored) {
            // the properties were built as JSON, so they copy
        }
    }

    private static void merge(JSONObject from, JSONObject into, boolean onlyNew) {
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!onlyNew || !into.has(key)) {
                    into.put(key, from.get(key));
                }
            }
        } catch (JSONException ignored) {
            // keys come from the object itself
        }
    }
}
