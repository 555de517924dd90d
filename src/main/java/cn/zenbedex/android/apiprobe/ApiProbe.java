package cn.zenbedex.android.apiprobe;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.location.Location;
import android.location.LocationManager;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class ApiProbe {

    /**
     * This is a single static, mutable list shared by every caller. Its contents are fixed once
     * class initialization finishes.
     */
    public static final List PROBES = new ArrayList();

    static {
        // The list order decides which id findId reports when several entries match the same text,
        // so add new entries with that in mind. Ids are not in list order, and 2 and 63 sit inside
        // the version block further down.
        PROBES.add(new ApiProbe(0, Settings.System.class.getName(), decode("153e2d1b1b3a273b35", 16), new Class[]{ContentResolver.class, String.class}));
        PROBES.add(new ApiProbe(1, SharedPreferences.Editor.class.getName(), decode("022a2e080829342826", 3), new Class[]{String.class, String.class}));
        PROBES.add(new ApiProbe(3, TelephonyManager.class.getName(), decode("1554477170414746474d5d51416d7b", 122), new Class[]{}));
        PROBES.add(new ApiProbe(4, TelephonyManager.class.getName(), decode("1563705944666a351e5a796e6676", 77), new Class[]{}));
        PROBES.add(new ApiProbe(5, TelephonyManager.class.getName(), decode("157b6849586a66737f5554", 85), new Class[]{}));
        PROBES.add(new ApiProbe(6, TelephonyManager.class.getName(), decode("151704372c131f133d391d10372e0d1a1202", 57), new Class[]{}));
        PROBES.add(new ApiProbe(7, TelephonyManager.class.getName(), decode("15687b4d506e545c7d716267485172656d7d", 70), new Class[]{}));
        PROBES.add(new ApiProbe(8, TelephonyManager.class.getName(), decode("150f1c37261c0e15101425211716170b063d3711", 33), new Class[]{}));
        PROBES.add(new ApiProbe(9, TelephonyManager.class.getName(), decode("15293a11003a283336320f143e3c383e303617042723", 7), new Class[]{}));
        PROBES.add(new ApiProbe(10, TelephonyManager.class.getName(), decode("15687b4d506e48557f7d797f717756456662", 70), new Class[]{}));
        PROBES.add(new ApiProbe(11, TelephonyManager.class.getName(), decode("15382b1e023d3b310b17332f", 22), new Class[]{}));
        PROBES.add(new ApiProbe(12, TelephonyManager.class.getName(), decode("15180b20310b190207032537130f", 54), new Class[]{}));
        PROBES.add(new ApiProbe(13, TelephonyManager.class.getName(), decode("15706345547b7252517e70676f7473", 94), new Class[]{}));
        PROBES.add(new ApiProbe(14, TelephonyManager.class.getName(), decode("155c4f6e7f4d4154586862574c5d484d496d6d495f44585f", 114), new Class[]{}));
        PROBES.add(new ApiProbe(15, WifiInfo.class.getName(), decode("15382b031638181f3a2c2d2c3a", 22), new Class[]{}));
        PROBES.add(new ApiProbe(16, WifiInfo.class.getName(), decode("152f3c10141c082d3b3a3b2d", 1), new Class[]{}));
        PROBES.add(new ApiProbe(17, WifiInfo.class.getName(), decode("15223107203a2d", 12), new Class[]{}));
        PROBES.add(new ApiProbe(18, WifiInfo.class.getName(), decode("1533200720312b3c", 29), new Class[]{}));
        PROBES.add(new ApiProbe(19, WifiManager.class.getName(), decode("153a290f143938333e2f253e391f1f3031", 20), new Class[]{}));
        PROBES.add(new ApiProbe(20, WifiManager.class.getName(), decode("154d5e7f63445c76684746", 99), new Class[]{}));
        PROBES.add(new ApiProbe(21, WifiManager.class.getName(), decode("155c4f796e5c5162694858474659", 114), new Class[]{}));
        PROBES.add(new ApiProbe(22, NetworkInterface.class.getName(), decode("155d4e65744e5c4742467d78454e484b585d5949", 115), new Class[]{}));

        PROBES.add(new ApiProbe(23, Proxy.class.getName(), decode("15081b362d160d", 38), new Class[]{Context.class}));
        PROBES.add(new ApiProbe(24, Proxy.class.getName(), decode("152132071c3e25", 15), new Class[]{Context.class}));

        PROBES.add(new ApiProbe(25, System.class.getName(), decode("154e5d686e5153595b4a41", 96), new Class[]{String.class}));

        PROBES.add(new ApiProbe(26, PackageManager.class.getName(), decode("1540537f655f45574f424b556073404a484440696d4e4a", 110), new Class[]{String.class}));
        PROBES.add(new ApiProbe(27, PackageManager.class.getName(), decode("155f4c796c5f55575b5f717a5554", 113), new Class[]{String.class, int.class}));
        PROBES.add(new ApiProbe(28, PackageManager.class.getName(), decode("1542517d675d47554d404941747142484a464256", 108), new Class[]{int.class}));

        PROBES.add(new ApiProbe(29, File.class.getName(), decode("157f6c485e6c617e647c6c484c6861", 81), new Class[]{}));
        PROBES.add(new ApiProbe(30, ActivityManager.class.getName(), decode("151e0d3a3b071c1b1b152f290e0404", 48), new Class[]{int.class}));
        PROBES.add(new ApiProbe(31, ComponentName.class.getName(), decode("1540536673404a484440696d4e4a", 110), new Class[]{}));
        PROBES.add(new ApiProbe(32, Modifier.class.getName(), decode("1b4d6a78424a4844", 123), new Class[]{int.class}));

        PROBES.add(new ApiProbe(33, Debug.class.getName(), decode("1b597462445451434154726f42434845545242", 111), new Class[]{}));
        PROBES.add(new ApiProbe(34, android.os.Process.class.getName(), decode("1f4578685c", 125), new Class[]{}));

        PROBES.add(new ApiProbe(35, TimeZone.class.getName(), decode("154c5f687d5876674e5b585f", 98), new Class[]{}));
        PROBES.add(new ApiProbe(36, TimeZone.class.getName(), decode("15342706213131042129313f22", 26), new Class[]{}));

        PROBES.add(new ApiProbe(37, Locale.class.getName(), decode("1574674e5b797f64627074", 90), new Class[]{}));

        PROBES.add(new ApiProbe(38, Intent.class.getName(), decode("150d1e3228151e0415", 35), new Class[]{String.class}));
        // Ids 39, 2 and 63 are registered only below Android P. On newer releases findId can never
        // return them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            PROBES.add(new ApiProbe(39, Intent.class.getName(), decode("157467474b7a7065", 90), new Class[]{String.class}));
            PROBES.add(new ApiProbe(2, decode("13111408031813545f0243633414190f16233c03010b0918031208", 50), decode("153c2f", 18), new Class[]{String.class, String.class}));
            PROBES.add(new ApiProbe(63, decode("13010418130803444f1253732404091f06332c13111b1908130218", 34), decode("152132", 15), new Class[]{String.class}));
        }
        PROBES.add(new ApiProbe(40, Intent.class.getName(), decode("157f6c4b507d7e7479725640717b6e", 81), new Class[]{String.class, boolean.class}));
        PROBES.add(new ApiProbe(41, Intent.class.getName(), decode("15100324291f03322f1e1401", 62), new Class[]{String.class, byte.class}));
        PROBES.add(new ApiProbe(42, Intent.class.getName(), decode("1510033529150f14232f1e1401", 62), new Class[]{String.class, short.class}));
        PROBES.add(new ApiProbe(43, Intent.class.getName(), decode("150516302c0e14303a0b0114", 43), new Class[]{String.class, char.class}));
        PROBES.add(new ApiProbe(44, Intent.class.getName(), decode("1521321e0439121e2f2530", 15), new Class[]{String.class, int.class}));
        PROBES.add(new ApiProbe(45, Intent.class.getName(), decode("1545567f64464e657a4b4154", 107), new Class[]{String.class, long.class}));
        PROBES.add(new ApiProbe(46, Intent.class.getName(), decode("15293a190128253e1a16272d38", 7), new Class[]{String.class, float.class}));
        PROBES.add(new ApiProbe(47, Intent.class.getName(), decode("157764455e6f627b7c5548797366", 89), new Class[]{String.class, double.class}));
        PROBES.add(new ApiProbe(48, Intent.class.getName(), decode("1574675151706d717f544b7a7065", 90), new Class[]{String.class}));

        PROBES.add(new ApiProbe(49, Display.class.getName(), decode("154a596b76455854", 100), new Class[]{}));
        PROBES.add(new ApiProbe(50, Display.class.getName(), decode("154c5f726342404152", 98), new Class[]{}));

        PROBES.add(new ApiProbe(51, BluetoothAdapter.class.getName(), decode("15736044547167666771", 93), new Class[]{}));
        PROBES.add(new ApiProbe(52, Settings.Secure.class.getName(), decode("15312214143528343a", 31), new Class[]{ContentResolver.class, String.class}));
        PROBES.add(new ApiProbe(53, ActivityManager.class.getName(), decode("1567745c4d6d67786e55426d6c", 73), new Class[]{ActivityManager.MemoryInfo.class}));
        PROBES.add(new ApiProbe(54, StatFs.class.getName(), decode("154a597e664b444070725b57", 100), new Class[]{}));
        PROBES.add(new ApiProbe(55, StatFs.class.getName(), decode("1515062139141b1f2f2d04083e34161e", 59), new Class[]{}));
        PROBES.add(new ApiProbe(56, StatFs.class.getName(), decode("1574674058757a7e5e5a6c6d6c", 90), new Class[]{}));
        PROBES.add(new ApiProbe(57, StatFs.class.getName(), decode("151e0d2a321f10143430060706243f1d15", 48), new Class[]{}));
        PROBES.add(new ApiProbe(58, StatFs.class.getName(), decode("15796a4e4c6c737e767875725c5578777363", 87), new Class[]{}));
        PROBES.add(new ApiProbe(59, StatFs.class.getName(), decode("151b082c2e0e111c141a17103e371a151101263a1810", 53), new Class[]{}));

        PROBES.add(new ApiProbe(60, Location.class.getName(), decode("156e7d54417971716d7d6d", 64), new Class[]{}));
        PROBES.add(new ApiProbe(61, Location.class.getName(), decode("1536250c17353d3a29352535", 24), new Class[]{}));
        PROBES.add(new ApiProbe(62, InetAddress.class.getName(), decode("1b55706c4f505d4c4d47656a4f5958594f", 99), new Class[]{}));
        PROBES.add(new ApiProbe(64, LocationManager.class.getName(), decode("150b1831241b0e362c0811102b2a050b1c140f08", 37), new Class[]{String.class}));
        PROBES.add(new ApiProbe(65, Camera.class.getName(), decode("014f487d7b4e4a46554b7a684455585e4e", 117), new Class[]{SurfaceTexture.class}));
        PROBES.add(new ApiProbe(66, Camera.class.getName(), decode("015354616752565a4957716748454b46474d797b58596f7256454652", 105), new Class[]{Camera.PreviewCallback.class}));
        PROBES.add(new ApiProbe(67, Camera.class.getName(), decode("130d082f2a0508060b0a00213f1b080b1f", 36), new Class[]{byte[].class}));
        PROBES.add(new ApiProbe(68, Camera.class.getName(), decode("014740757346424e5d4365735c515f525359", 125), new Class[]{Camera.PreviewCallback.class}));
        PROBES.add(new ApiProbe(69, Camera.class.getName(), decode("01787f554f65585569754a4c797d71627c5a4c636e606d6c66", 66), new Class[]{Camera.PreviewCallback.class}));
        PROBES.add(new ApiProbe(70, Camera.class.getName(), decode("0626393d060a3924323424", 31), new Class[]{Camera.ShutterCallback.class}));
        PROBES.add(new ApiProbe(71, Camera.class.getName(), decode("017e6c6a7f5d5b6e6a66756b", 85), new Class[]{}));
        PROBES.add(new ApiProbe(72, Camera.class.getName(), decode("012621141227232f3c22031d2a332c3d28", 28), new Class[]{SurfaceHolder.class}));
        // Ids 73 to 76 exist only from Lollipop on, the level that introduced the camera2 classes
        // named here. Loading these Class literals on older devices would fail, which is why they
        // stay inside this guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PROBES.add(new ApiProbe(73, CameraManager.class.getName(), decode("1d6e647a5c537d796662", 93), new Class[]{String.class, CameraDevice.StateCallback.class, Handler.class}));
            PROBES.add(new ApiProbe(74, CameraManager.class.getName(), decode("1d727866404f61657a7e", 65), new Class[]{String.class, Executor.class, CameraDevice.StateCallback.class}));
            PROBES.add(new ApiProbe(75, CaptureRequest.Builder.class.getName(), decode("13383d0d082e283f2c", 17), new Class[]{Surface.class}));
            PROBES.add(new ApiProbe(76, CaptureRequest.Builder.class.getName(), decode("100f041d10", 52), new Class[]{}));
        }
    }

    // Hex-decodes the string, then undoes a chained XOR keyed by the given value.
    private static String decode(String s, int key) {
        try {
            // Only the low byte of the key survives this cast. Any two keys that agree in their
            // low 8 bits after the XOR decode identically.
            key = (byte) (key ^ 0x2c);
            // Two hex characters make one byte. With an odd length, the trailing character is
            // ignored.
            int n = s.length() / 2;
            char[] szHex = s.toCharArray();
            byte[] buf = new byte[n];
            for (int i = 0; i < n; i++) {
                // Only lowercase hex digits are recognised. Any other character makes indexOf
                // return -1, and that -1 sets every bit of the byte instead of throwing.
                buf[i] = (byte) (("0123456789abcdef".indexOf(szHex[i * 2]) << 4) | "0123456789abcdef".indexOf(szHex[i * 2 + 1]));
            }
            // The first byte uses its own fixed mask and not the key.
            buf[0] = (byte) (buf[0] ^ 0x72);
            byte prev = buf[0];
            for (int i = 1; i < n; i++) {
                // Each byte is unmasked with the previous decoded byte plus the key. Editing one
                // pair in an encoded string therefore changes every character after it, not just
                // one.
                buf[i] = (byte) (prev ^ buf[i] ^ key);
                prev = buf[i];
            }

            // Any failure, including an out-of-range index on input shorter than one byte, is
            // caught here. The method then returns an empty string instead of throwing.
            return new String(buf, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Returns the id of the first probe whose method, class and parameter types all occur in the text, or -1.
    public static int findId(String stack) {
        for (Object obj : PROBES) {
            ApiProbe probe = (ApiProbe) obj;
            if (stack.contains(probe.methodName)) {
                if (stack.contains(probe.className)) {
                    // For probes with no parameters, typesString returns an empty string, which
                    // every text contains. Those probes therefore match on method and class name
                    // alone.
                    if (stack.contains(typesString(probe.paramTypes))) {
                        return probe.id;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Joins the parameter type names in declaration order with a decoded separator, so that the
     * result can be found inside the text passed to findId. An empty array yields an empty string.
     */
    private static String typesString(Class[] types) {
        StringBuilder sb = new StringBuilder();
        for (Class cls : types) {
            if (sb.length() > 0) {
                sb.append(decode("5e", 44));
            }
            // Class.getName gives the binary name, so nested types appear with '$' and arrays in
            // descriptor form. For example, byte[] becomes "[B". A probe only matches text that
            // uses the same spelling.
            sb.append(cls.getName());
        }
        return sb.toString();
    }

    /**
     * These fields are public and mutable. findId reads them on every call, so changing them on an
     * entry in PROBES changes its matches.
     */
    public int id;
    public String className;
    public String methodName;
    public Class[] paramTypes;

    /**
     * This constructor leaves every field null. An instance built this way must not be placed in
     * PROBES, because findId would throw on its null names.
     */
    public ApiProbe() {
    }

    public ApiProbe(int id, String className, String methodName, Class[] paramTypes) {
        this.id = id;
        this.className = className;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
    }

    /**
     * Maps each distinct text to the set of probe ids seen with it. This state belongs to the
     * instance and is separate from the shared static PROBES list.
     */
    private Map records = new HashMap();

    @Override
    public String toString() {
        // Each set value is serialized as a JSON array of ids. Because the map is a HashMap, key
        // order in the output is not stable between runs.
        return new JSONObject(records).toString();
    }

    /**
     * This clears only the recorded ids. The static probe list is left untouched.
     */
    public void clear() {
        records.clear();
    }

    /**
     * The same text recorded with the same id twice keeps a single entry, because the ids are held
     * in a set. The int id is boxed to Integer for storage.
     */
    public void record(String stack, int id) {
        if (records.containsKey(stack)) {
            Set probeIds = (Set) records.get(stack);
            // If a key is present but mapped to null, new ids for that key are dropped instead of
            // starting a new set.
            if (probeIds != null) {
                probeIds.add(id);
            }
        } else {
            Set probeIds = new HashSet();
            probeIds.add(id);
            records.put(stack, probeIds);
        }
    }
}
