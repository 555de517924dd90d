package cn.zenbedex.mobrisk;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

import cn.zenbedex.mobrisk.captcha.CaptchaState;
import cn.zenbedex.mobrisk.captcha.CountryResolver;
import cn.zenbedex.mobrisk.util.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TDRiskTest {
    private static boolean loggedMissing(String country) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // True when any log message ends with the country. A mapped country must log no such
            // line.
            if (item.msg != null && item.msg.endsWith(country)) return true;
        }
        return false;
    }

    // What System.err receives while the captcha launches (a failed SDK lookup prints its trace).
    private static String launchAndCaptureErr(Activity activity, TDRiskOption option, List<String> results) {
        PrintStream old = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Autoflush ensures everything printed is in the buffer when it is read.
        System.setErr(new PrintStream(err, true));
        try {
            CaptchaState.launch(activity, option, new TDRiskCaptchaCallback() {
                public void onReady() { results.add("ready"); }
                public void onSuccess(String token) { results.add(token); }
                public void onFailed(int code, String message) { results.add(code + message); }
            });
        } finally {
            // Restored in finally, so a launch that throws cannot leave System.err redirected for
            // later tests.
            System.setErr(old);
        }
        return err.toString();
    }

    @Test public void initWithOptionsStoresTheContextAndSurvivesAnAbsentEngine() {
        Application app = RuntimeEnvironment.getApplication();
        TDRisk.Builder builder = new TDRisk.Builder().partnerCode("partner").appName("app").appKey("key")
                .country(TDRisk.COUNTRY_CN);
        TDRisk.initWithOptions(app, builder);
        // The engine is absent under test, yet init must still keep the application context.
        assertSame(app, AppContext.getContext());
    }

    @Test public void countryResolverMapsEveryCountryAndLogsAMissingOne() {
        ShadowLog.clear();
        for (String country : new String[] {TDRisk.COUNTRY_CN, TDRisk.COUNTRY_SG, TDRisk.COUNTRY_US,
                TDRisk.COUNTRY_FRA, TDRisk.COUNTRY_IDNA}) {
            CountryResolver.run(country);
            assertFalse(country, loggedMissing(country));
        }
        CountryResolver.run("atlantis");
        assertTrue(loggedMissing("atlantis"));
    }

    @Test public void captchaRepeatGuardSkipsLaunchesWithinOneSecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TDRiskOption option = new TDRisk.Builder().build();
        List<String> results = new ArrayList<>();
        launchAndCaptureErr(activity, option, results);
        // With the captcha SDK class absent, the callback gets code -1 followed by the exception
        // text.
        assertTrue(results.get(0).startsWith("-1java.lang.ClassNotFoundException"));
        // Set so later launches take the initialized path, where the repeat guard applies. It is
        // reset in finally so other tests see the default.
        CaptchaState.initialized = true;
        try {
            // Under Robolectric this advances the simulated clock. At 500 ms after the first
            // launch, the guard must skip: nothing printed and no callback.
            SystemClock.sleep(500);
            assertEquals("", launchAndCaptureErr(activity, option, results));
            // Now 1100 ms have passed, so the launch runs again and fails the same way.
            SystemClock.sleep(600);
            assertTrue(launchAndCaptureErr(activity, option, results).contains("ClassNotFoundException"));
            // Two results: the first launch and the third. The skipped launch added nothing.
            assertEquals(2, results.size());
        } finally {
            CaptchaState.initialized = false;
        }
    }
}
