package cn.ralvilix.android;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataConversion {
    private static final String TAG = "ThinkingAnalytics.DataConversion";

    /**
     * Flattens a batched message into the properties object of its first event only; any later
     * entries in "data" are ignored. Returns an empty object when "data" is absent or the first
     * event's properties are null, or when "data" holds no event.
     */
    public static JSONObject conversion(JSONObject message) {
        JSONObject newMessage = new JSONObject();
        JSONObject properties = null;
        JSONArray data = message.optJSONArray("data");
        // This becomes "ts" below and is 0 when "#flush_time" is missing.
        long ts = message.optLong("#flush_time");
        if (data != null && data.length() > 0) {
            try {
                JSONObject dataObjectFirst = data.optJSONObject(0);
                String uuid = dataObjectFirst.optString("#uuid");
                // The early return keeps the empty object, so callers cannot tell this case apart
                // from a message with no data.
                if (dataObjectFirst.isNull("properties")) {
                    return newMessage;
                }
                // The properties object is edited in place and returned. The caller's message is
                // therefore changed too.
                properties = dataObjectFirst.optJSONObject("properties");
                // The source values are read here, before the removal pass further down deletes
                // these "#" keys. Moving the removals above this point would send empty strings
                // instead.
                String manufacturer = properties.optString("#manufacturer");
                String device_model = properties.optString("#device_model");
                String app_version = properties.optString("#app_version");
                String device_id = properties.optString("#device_id");
                properties.putOpt("brand", manufacturer.toLowerCase());
                properties.putOpt("model", device_model);
                properties.putOpt("app_ver", app_version);
                if (!dataObjectFirst.isNull("#event_name")) {
                    String event_name = dataObjectFirst.optString("#event_name");
                    properties.putOpt("event_name", event_name);
                    // Only the app-end event gets the fixed event code and the "ubh" type; every
                    // other event keeps just its name.
                    if ("ta_app_end".equals(event_name)) {
                        properties.putOpt("event_cd", 100109);
                        properties.putOpt("type", "ubh");
                    }
                }
                properties.putOpt("uuid", uuid);
                properties.putOpt("ts", ts);
                properties.putOpt("azid", device_id);
                if (!dataObjectFirst.isNull("#app_id")) {
                    properties.putOpt("app_id", dataObjectFirst.optString("#app_id"));
                }
                // The duration is copied into "prop.usage_duration" only for the app-end event.
                // For other events it is dropped by the removal below without being copied.
                if (!properties.isNull("#duration")) {
                    // A non-numeric duration reads as NaN. Putting NaN throws JSONException, which
                    // ends the conversion at this point.
                    double duration = properties.optDouble("#duration");
                    if ("ta_app_end".equals(dataObjectFirst.optString("#event_name"))) {
                        if (properties.isNull("prop")) {
                            JSONObject propJSONObject = new JSONObject();
                            propJSONObject.putOpt("usage_duration", duration);
                            properties.putOpt("prop", propJSONObject);
                        } else {
                            // This throws JSONException if "prop" exists but is not an object. The
                            // partly converted properties are then returned.
                            properties.getJSONObject("prop").putOpt("usage_duration", duration);
                        }
                    }
                }
                // Each removal is skipped when the key is absent or JSON null. A JSON-null entry
                // therefore survives in the output.
                if (!properties.isNull("#lib_version")) {
                    properties.remove("#lib_version");
                }
                if (!properties.isNull("#carrier")) {
                    properties.remove("#carrier");
                }
                if (!properties.isNull("#os")) {
                    properties.remove("#os");
                }
                if (!properties.isNull("#device_id")) {
                    properties.remove("#device_id");
                }
                if (!properties.isNull("#screen_height")) {
                    properties.remove("#screen_height");
                }
                if (!properties.isNull("#bundle_id")) {
                    properties.remove("#bundle_id");
                }
                if (!properties.isNull("#device_model")) {
                    properties.remove("#device_model");
                }
                if (!properties.isNull("#screen_width")) {
                    properties.remove("#screen_width");
                }
                if (!properties.isNull("#system_language")) {
                    properties.remove("#system_language");
                }
                if (!properties.isNull("#install_time")) {
                    properties.remove("#install_time");
                }
                if (!properties.isNull("#simulator")) {
                    properties.remove("#simulator");
                }
                if (!properties.isNull("#lib")) {
                    properties.remove("#lib");
                }
                if (!properties.isNull("#manufacturer")) {
                    properties.remove("#manufacturer");
                }
                if (!properties.isNull("#os_version")) {
                    properties.remove("#os_version");
                }
                if (!properties.isNull("#app_version")) {
                    properties.remove("#app_version");
                }
                if (!properties.isNull("#fps")) {
                    properties.remove("#fps");
                }
                if (!properties.isNull("#network_type")) {
                    properties.remove("#network_type");
                }
                if (!properties.isNull("#ram")) {
                    properties.remove("#ram");
                }
                if (!properties.isNull("#disk")) {
                    properties.remove("#disk");
                }
                if (!properties.isNull("#device_type")) {
                    properties.remove("#device_type");
                }
                if (!properties.isNull("#zone_offset")) {
                    properties.remove("#zone_offset");
                }
                if (!properties.isNull("#duration")) {
                    properties.remove("#duration");
                }
                if (!properties.isNull("#screen_name")) {
                    properties.remove("#screen_name");
                }
                if (!properties.isNull("#title")) {
                    properties.remove("#title");
                }
                return properties;
            } catch (JSONException e) {
                // a partly converted properties object is still returned
                if (properties != null) {
                    newMessage = properties;
                }
                e.printStackTrace();
            }
        }
        return newMessage;
    }
}
