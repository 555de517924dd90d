package cn.zenbedex.android.apiprobe;

import static org.junit.Assert.*;

import cn.zenbedex.android.core.probe.MethodSignature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiProbeTest {
    @Test public void signaturesOfProbedMethodsAreIdentified() throws Exception {
        int one = 0, several = 0;
        for (Object o : ApiProbe.PROBES) {
            ApiProbe probe = (ApiProbe) o;
            java.lang.reflect.Method method;
            // Probes without parameters are left out of this check.
            if (probe.paramTypes.length == 0) continue;
            try {
                method = Class.forName(probe.className).getDeclaredMethod(probe.methodName, probe.paramTypes);
            } catch (NoSuchMethodException onlyPartOfTheSignature) {
                continue;
            }
            assertEquals(probe.id, ApiProbe.findId(MethodSignature.toSignature(method)));
            if (probe.paramTypes.length == 1) one++;
            else several++;
        }
        // Both single- and multi-parameter signatures must have been checked, so the loop cannot
        // pass by skipping everything.
        assertTrue(one > 0 && several > 0);
        // A signature no probe lists gives -1.
        assertEquals(-1, ApiProbe.findId(MethodSignature.toSignature(Object.class.getMethod("equals", Object.class))));
    }

    @Test public void recordsIdsPerText() throws Exception {
        ApiProbe records = new ApiProbe();
        records.record("t", 3);
        records.record("t", 3);
        records.record("t", 5);
        // A repeated id under one text is kept once: three records give two entries.
        assertEquals(2, new org.json.JSONObject(records.toString()).getJSONArray("t").length());
        records.clear();
        assertEquals("{}", records.toString());
    }
}
