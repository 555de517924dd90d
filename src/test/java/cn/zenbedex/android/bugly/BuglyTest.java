package cn.zenbedex.android.bugly;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.zenbedex.android.bugly.appinfo.AppInfoHelper;
import cn.zenbedex.android.bugly.crash.CrashHandler;
import cn.zenbedex.android.bugly.crash.CrashLogFiles;
import cn.zenbedex.android.bugly.upload.ReportUploader;
import cn.zenbedex.android.common.util.ContextHolder;

import java.io.File;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuglyTest {
    private Context context;
    private String pkg;

    @Before public void init() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets versionName so the uploaded form can be checked for "1.2".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2";
        AppInfoHelper.init(app, "app-id", "app-secret");
        context = ContextHolder.getContext();
        pkg = AppInfoHelper.getPackageName();
        // Deletes crash files left by earlier tests so each test counts from zero.
        for (Object f : CrashLogFiles.findFiles(CrashLogFiles.getCacheDirPath(context), pkg)) ((File) f).delete();
    }

    private List crashFiles() {
        return CrashLogFiles.findFiles(CrashLogFiles.getCacheDirPath(context), pkg);
    }

    /**
     * Only the top frame is set, so its class alone decides which package the crash belongs to.
     */
    private static Throwable thrownIn(String cls) {
        Throwable t = new IllegalStateException("boom");
        t.setStackTrace(new StackTraceElement[]{new StackTraceElement(cls, "run", "X.java", 7)});
        return t;
    }

    @Test public void ownCrashIsWrittenToACrashFile() {
        new CrashHandler().handle(thrownIn(pkg + ".Game"));
        List files = crashFiles();
        assertEquals(1, files.size());
        assertTrue(CrashLogFiles.readFile((File) files.get(0)).contains(pkg + ".Game.run"));
    }

    @Test public void otherPackageIsWrittenOnlyWhenDebuggable() {
        // A crash outside the app's package writes nothing unless the app is debuggable.
        new CrashHandler().handle(thrownIn("org.other.Lib"));
        assertTrue(crashFiles().isEmpty());
        ApplicationInfo info = context.getApplicationInfo();
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            new CrashHandler().handle(thrownIn("org.other.Lib"));
        } finally {
            // Cleared in finally so later tests see a non-debuggable app even if handle throws.
            info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        }
        assertEquals(1, crashFiles().size());
    }

    @Test public void uploadPostsTheFormAndAnswersTheStatus() throws Exception {
        // The file createCacheFile makes must be one that findFiles lists as a crash file.
        File file = CrashLogFiles.createCacheFile(context, pkg);
        assertEquals(file, crashFiles().get(0));

        String base = StandInServer.start();
        StandInServer.route("crash", request -> "{}");
        assertTrue(ReportUploader.uploadWithKeyA(base + "crash", "trace line"));
        Map<String, String> form = StandInServer.last("crash").params;
        // The form has 15 fields; the app id, secret and version appear as plain values.
        assertEquals(15, form.size());
        assertTrue(form.containsValue("app-id") && form.containsValue("app-secret") && form.containsValue("1.2"));
        assertEquals("app-id", AppInfoHelper.getAppId());
        assertEquals("app-secret", AppInfoHelper.getAppSecret());
        // Base64Codec's alphabet: lower case first, with two pairs swapped.
        String own = "abcdefghijklmnoqprstuvwxyzABCDEFGHJIKLMNOPQRSTUVWXYZ", std = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        boolean payload = false;
        for (String v : form.values()) {
            StringBuilder b = new StringBuilder();
            // Characters outside the own alphabet, such as digits and padding, pass through
            // unchanged.
            for (char c : v.toCharArray()) b.append(own.indexOf(c) < 0 ? c : std.charAt(own.indexOf(c)));
            try {
                payload |= new String(Base64.getDecoder().decode(b.toString()), "UTF-8").contains("trace line");
            } catch (IllegalArgumentException notBase64) {
            }
        }
        assertTrue(payload);

        // A path the server has no route for makes the upload return false.
        assertFalse(ReportUploader.uploadWithKeyB(base + "no-such-path", "trace line"));
    }
}
