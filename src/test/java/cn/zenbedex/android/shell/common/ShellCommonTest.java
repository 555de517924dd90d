package cn.zenbedex.android.shell.common;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import cn.zenbedex.android.common.util.IoUtils;
import cn.zenbedex.android.common.util.LogUtils;
import cn.zenbedex.android.common.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShellCommonTest {
    /** The name of the array field the sanitizer trims, as the sanitizer itself asks for it. */
    private static String trimmedField() {
        // A one-element array lets the anonymous subclass hand the requested name back out.
        final String[] asked = new String[1];
        JsonSanitizer.sanitize(new JSONObject() {
            @Override public String optString(String name) {
                asked[0] = name;
                return "";
            }
        }, 0);
        // Only the name asked for matters here. The sanitized result is discarded.
        return asked[0];
    }

    /** A payload whose array field is stored as text, so that the first trim (re-put as an array) shrinks it. */
    private static JSONObject payload(String field) throws Exception {
        JSONArray entries = new JSONArray();
        // The 20 entries hold 160 quotes in all. In text form each quote is escaped twice and
        // takes four characters, against two once re-put as an array.
        for (int i = 0; i < 20; i++) entries.put(new JSONObject().put("q", "\"\"\"\"\"\"\"\""));
        return new JSONObject().put(field, entries.toString());
    }

    @Test public void sanitizeTrimsThePayloadToItsLimit() throws Exception {
        String field = trimmedField();
        // Both sizes use the same 4/3 scaling, so a 300-character payload counts as 400. The
        // limits below are chosen relative to these two figures.
        int before = payload(field).toString().length() * 4 / 3;
        // With a limit of Integer.MAX_VALUE the payload is returned unchanged. Re-putting the
        // field as a parsed array gives the size after the first trim.
        int afterFirstTrim = new JSONObject(JsonSanitizer.sanitize(payload(field), Integer.MAX_VALUE)).put(field, new JSONArray(payload(field).getString(field))).toString().length() * 4 / 3;
        assertTrue(afterFirstTrim < before);

        // The midpoint limit is satisfied by the first trim alone, so the field stays with all 20
        // entries.
        JSONObject once = new JSONObject(JsonSanitizer.sanitize(payload(field), (before + afterFirstTrim) / 2));
        assertEquals(20, once.getJSONArray(field).length());
        // One under the first-trim size forces the next step, which drops the field entirely.
        JSONObject twice = new JSONObject(JsonSanitizer.sanitize(payload(field), afterFirstTrim - 1));
        assertFalse(twice.has(field));
    }

    @Test public void securityConfigReadsFlagsAndStoredValues() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(SecurityConfig.isDebuggable(context));
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(SecurityConfig.isDebuggable(context));
        // Cleared again so later checks see the flag as it was.
        context.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;

        assertNull(SecurityConfig.getValue(context, "k"));
        PrefsStore.putString(context, "k", "v");
        assertEquals("v", SecurityConfig.getValue(context, "k"));
        PrefsStore.putString(context, "k", "");
        // An empty stored value must read back as null, just like an absent one.
        assertNull(SecurityConfig.getValue(context, "k"));
        assertNull(SecurityConfig.getPrimaryValue(null));
    }

    @Test public void commonLogsAndClosesQuietly() {
        LogUtils.info("started");
        LogUtils.error("failed");
        // The info and error lines must be the last two log entries, in that order.
        assertEquals(Log.INFO, ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 2).type);
        assertEquals("failed", ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).msg);
        // Neither a null closeable nor one that throws on close may propagate.
        IoUtils.closeQuietly(null);
        IoUtils.closeQuietly(() -> {
            throw new IllegalStateException("closed twice");
        });
    }
}
