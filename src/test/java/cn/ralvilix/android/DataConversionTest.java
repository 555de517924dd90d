package cn.ralvilix.android;

import static org.junit.Assert.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class DataConversionTest {
    private static JSONObject message(String eventName) throws Exception {
        // Mixes '#' preset keys with one custom key (level) to show which are renamed, dropped or
        // kept.
        JSONObject props = new JSONObject().put("#manufacturer", "Google").put("#device_model", "Pixel")
                .put("#app_version", "1.0.2").put("#device_id", "dev-1").put("#os", "Android")
                .put("#duration", 12.5).put("level", 3);
        JSONObject event = new JSONObject().put("#uuid", "u-1").put("#event_name", eventName).put("properties", props);
        return new JSONObject().put("#flush_time", 1700000000000L).put("data", new JSONArray().put(event));
    }

    @Test public void flattensTheFirstEvent() throws Exception {
        JSONObject out = DataConversion.conversion(message("level_up"));
        // brand is the manufacturer lower-cased: "Google" becomes "google", while model keeps its
        // case.
        assertEquals("google", out.getString("brand"));
        assertEquals("Pixel", out.getString("model"));
        assertEquals("1.0.2", out.getString("app_ver"));
        assertEquals("level_up", out.getString("event_name"));
        assertEquals("u-1", out.getString("uuid"));
        // ts comes from the message's #flush_time, not from the event.
        assertEquals(1700000000000L, out.getLong("ts"));
        assertEquals("dev-1", out.getString("azid"));
        assertEquals(3, out.getInt("level"));
        assertFalse(out.has("#manufacturer") || out.has("#os") || out.has("#duration") || out.has("#device_id"));
        // Events other than ta_app_end carry neither event_cd nor prop.
        assertFalse(out.has("event_cd") || out.has("prop"));
    }

    @Test public void appEndGetsItsCodeAndDuration() throws Exception {
        JSONObject out = DataConversion.conversion(message("ta_app_end"));
        // ta_app_end maps to code 100109 and type "ubh", and its #duration moves into
        // prop.usage_duration.
        assertEquals(100109, out.getInt("event_cd"));
        assertEquals("ubh", out.getString("type"));
        assertEquals(12.5, out.getJSONObject("prop").getDouble("usage_duration"), 0);
    }

    @Test public void emptyDataGivesAnEmptyObject() throws Exception {
        // No events gives an object with no keys at all, not one filled with defaults.
        assertEquals(0, DataConversion.conversion(new JSONObject().put("data", new JSONArray())).length());
    }
}
