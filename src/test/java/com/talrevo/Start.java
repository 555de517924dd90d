package com.talrevo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import standin.AdRoutes;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in and the app under Robolectric, opens the activity named by the
 * property "activity", taps the buttons named as arguments (ids, comma-separated; they reach the
 * test through the property "buttons"), prints toasts and log lines and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        // JUnitCore passes no arguments to a test, so the button ids travel through a system
        // property.
        System.setProperty("buttons", String.join(",", args));
        // The exit code is 0 only when the run succeeded, which lets a script check the run.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void server() throws Exception {
        // Log lines go to standard output so they appear next to the taps.
        ShadowLog.stream = System.out;
        System.out.println("server: " + StandInServer.start());
        // The app's placements (luck MainActivity) as its ad dashboard holds them.
        AdRoutes.unit("YOUR_APP_ID", "p648bee001d8f4", "3", "tp-insert", 12.5, false);
        AdRoutes.unit("YOUR_APP_ID", "p648bee00207ee", "1", "tp-reward", 20, true);
        AdRoutes.unit("YOUR_APP_ID", "p648bee0019a75", "4", "tp-splash", 8, false);
    }

    @Test
    public void run() throws Exception {
        settle();
        String name = System.getProperty("activity", "com.talrevo.luck.main.MainActivity");
        Activity act = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        for (String button : System.getProperty("buttons", "").split(",")) {
            // Running with no arguments gives one empty string from split, and that string is
            // skipped.
            if (button.isEmpty()) {
                continue;
            }
            System.out.println("tap: " + button);
            // A missing id or a throwing click handler is printed, and the remaining taps still
            // run.
            try {
                act.findViewById(act.getResources().getIdentifier(button, "id", act.getPackageName())).performClick();
            } catch (RuntimeException e) {
                System.out.println("tap failed: " + e);
            }
            // The toast printed is the latest one after this tap's server answers were handled.
            settle();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (StandInServer.Request r : StandInServer.received()) {
            System.out.println("server got: " + r.method + " " + r.path + " "
                    + (r.body.startsWith("{") ? r.body : "(" + r.body.length() + " chars)"));
        }
        View root = act.getWindow().getDecorView();
        // A zero width or height, meaning the decor view was not laid out, makes createBitmap
        // throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The target directory must already exist, or opening the file fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + root.getWidth() + "x" + root.getHeight() + " -> target/screen.png");
    }

    /** Lets the server calls started so far answer, then runs what they posted to the main thread. */
    private static void settle() throws InterruptedException {
        // A server answer slower than 1.5 s is not handled in this round.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
