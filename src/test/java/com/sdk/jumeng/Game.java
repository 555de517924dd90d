package com.sdk.jumeng;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sdk.jumeng.callback.InitCallBack;
import com.talrevo.base.yuts.YMmkvUtils;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's example: a game's activity starts the JuMeng SDK, then reads the user. With the
 * argument "stored-imei" it starts, as the tests do, from a stored IMEI hash, past the base SDK's
 * isPhoneState check, whose hidden permission name is not decoded here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Game {
    /**
     * Runs this class through JUnitCore so the example starts from a command line. The process
     * exits with 0 only when every test passed, and with 1 otherwise.
     */
    public static void main(String[] args) {
        // The arguments are joined first, so "stored-imei" also matches inside a longer argument.
        System.setProperty("imei.stored", String.valueOf(String.join(",", args).contains("stored-imei")));
        System.exit(JUnitCore.runClasses(Game.class).wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void server() throws Exception {
        System.out.println("server: " + StandInServer.start());
    }

    @Test
    public void run() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // With "stored-imei" a hash is stored. Without it, init ends in onInitFail, which
        // JMSApiTest pins to 40009.
        YMmkvUtils.set("Imei", Boolean.getBoolean("imei.stored") ? "0123456789abcdef0123456789abcdef" : "");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlockingQueue<String> done = new LinkedBlockingQueue<>();

        JMSApi.getInstance().initSdk(activity, new InitCallBack() {
            @Override
            public void onInitSuccess(String smId) {
                done.add("onInitSuccess(" + smId + ")\ngetUser(): " + JMSApi.getInstance().getUser());
            }

            @Override
            public void onInitFail(int code) {
                done.add("onInitFail(" + code + ")");
            }
        });

        // await gives null after about 15 seconds without an answer, and that prints as "null".
        System.out.println(NetworkTest.await(done));
        // Only log lines that mention onInitFail are printed, to show why a start failed.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("onInitFail")) {
                System.out.println("log: " + item.msg);
            }
        }
        for (StandInServer.Request r : StandInServer.received()) {
            System.out.println("server got: " + r.method + " " + r.path);
        }
        // Drains what the SDK still posted to the main thread before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
