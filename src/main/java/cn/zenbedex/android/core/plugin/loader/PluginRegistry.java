package cn.zenbedex.android.core.plugin.loader;

import android.text.TextUtils;

import cn.zenbedex.android.core.plugin.Initializable;
import cn.zenbedex.android.core.plugin.EventReporter;
import cn.zenbedex.android.core.plugin.ProcessInfoCollector;
import cn.zenbedex.android.core.plugin.TelephonyInfoCollector;
import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps at most one Initializable per key, filled once when the class is first initialised.
 */
public class PluginRegistry {

    private static final String KEY = decrypt("717e466f6b425850406a6e4b5e525442", 70);
    /**
     * Unsynchronised map: concurrent first calls to createHolder may both create a holder, and the
     * later put wins.
     */
    private static final Map REGISTRY = new HashMap();

    static {
        initRegistry();
    }

    private static void initRegistry() {
        // Capacity 3 / 0.75 + 1 = 5 holds three entries without a resize; insertion order fixes
        // the creation order.
        Map hashMap = new LinkedHashMap((int) ((3 / 0.75f) + 1.0f));
        hashMap.put(decrypt("411f524809131b110309525d1d18040f141f584c03101a1814101b170815154fde7233e1121212121212a07221f3a07233537233537221417221417233e1a07221f312a07233537221fc1d0e", 29), ProcessInfoCollector.class);
        hashMap.put(decrypt("4128657f3e242c26343e656a2a2f333823286f79322120313d22242e6ee94504d6252525252525974516c4974504644504644516764516764504d6974516c425974504644516cb2827", 42), TelephonyInfoCollector.class);
        hashMap.put(decrypt("4179342e6f757d77656f343b7b7e626972793e3863667f61231843667f61", 123), EventReporter.class);
        Set<Map.Entry> entrySet = hashMap.entrySet();
        for (Map.Entry entry : entrySet) {
            // A class that cannot be loaded only skips its own holder; the other entries are still
            // tried.
            try {
                createHolder((Class) entry.getValue(), Class.forName((String) entry.getKey()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * @param type collector type to create
     * @param target loaded class handed to the collector
     * @return the cached or newly created holder, or null for an unknown type
     */
    public static Initializable createHolder(Class type, Class target) {
        InvokeHandler handler;

        String key = null;
        // Compared by exact class, so subclasses of these types fall through to null.
        if (ProcessInfoCollector.class.equals(type)) {
            key = decrypt("41307d67263c343e2c267d7232372b203b3077632c3f35373b3f3438273a3a60f15d1cce3d3d3d3d3d3d8f5d0edc8f5d1c7c5d1c7c5d0e6e5d0e6e5d1cce8f5d0edc3d8f5d1c7c5d0ed33221", 50);
            handler = new ProcessInfoCollectorFactory(target);
        } else if (TelephonyInfoCollector.class.equals(type)) {
            key = decrypt("417538226379717b6963383777726e657e7532246f7c7d6c607f797333b418598b787878787878ca184b99ca185939185939184b2b184b2b18598bca184b9978ca185939184b96757a", 119);
            handler = new TelephonyInfoCollectorFactory(target);
        } else if (EventReporter.class.equals(type)) {
            key = decrypt("41135e44051f171d0f055e511114080318135452090c150b4972290c150b", 17);
            handler = new EventReporterFactory(target);
        } else {
            handler = null;
        }
        if (handler == null) {
            return null;
        }

        // Later calls with the same type return the cached holder and ignore the new target.
        return getOrCreate(key, handler);
    }

    public static Initializable find(String key) {
        // Null and "" both return null without touching the map.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return (Initializable) REGISTRY.get(key);
    }

    private static Initializable getOrCreate(String key, InvokeHandler factory) {
        Initializable holder = (Initializable) REGISTRY.get(key);
        if (holder != null) {
            return holder;
        }
        // A null result is not cached, so the next call invokes the handler again.
        holder = (Initializable) factory.invoke();
        if (holder == null) {
            return holder;
        }
        REGISTRY.put(key, holder);
        return holder;
    }

    // Decodes a hex string whose bytes are XOR-chained with each other and the seed.
    private static String decrypt(String encrypted, int seed) {
        try {
            // An odd trailing hex digit is dropped; empty input makes outByte[0] throw, and the
            // catch returns "".
            int length = encrypted.length() / 2;
            char[] hexChars = encrypted.toCharArray();
            byte[] outByte = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // Expects lowercase hex; any other character gives indexOf -1 and corrupts that
                // byte.
                outByte[i] = (byte) ("0123456789abcdef".indexOf(hexChars[pos]) << 4 | "0123456789abcdef".indexOf(hexChars[pos + 1]));
            }

            byte theKey = (byte) (seed ^ 15);

            // The first byte uses the fixed value 34; each later byte is XORed with the previous
            // decoded byte and seed ^ 15.
            byte last_byte = (byte) (34 ^ outByte[0]);
            outByte[0] = last_byte;
            for (int i = 1; i < length; i++) {
                byte cur_byte = (byte) ((last_byte ^ outByte[i]) ^ theKey);
                outByte[i] = cur_byte;
                last_byte = cur_byte;
            }

            return new String(outByte, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure yields "", never null.
        return "";
    }

    /**
     * Returns null, not an empty list, when nothing is registered.
     */
    public static List getAll() {
        List list = null;
        Set<Map.Entry> entrySet = REGISTRY.entrySet();
        for (Map.Entry entry : entrySet) {
            Initializable holder = (Initializable) entry.getValue();

            if (list == null) {
                list = new ArrayList();
            }
            list.add(holder);
        }
        return list;
    }

}
