/*
 * Produces a device id kept as two encrypted copies, one in shared preferences and one in a file
 * under the app's files directory. collectId reads both copies and decrypts each with a per-slot
 * key from HelperJNI. It then counts votes per distinct id and takes the first entry of a
 * ValueComparator-ordered map, or a fresh random id when nothing decrypts. A background
 * IdPersistTask re-encrypts the chosen id and writes both copies again. The static fields flags,
 * sourceKey and scores describe the last collectId call and are overwritten by each call.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.device.crypto.CipherUtil;
import cn.zenbedex.android.core.probe.FileUtils;
import cn.zenbedex.android.core.probe.StringUtils;
import cn.zenbedex.android.shell.common.ErrorLog;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.common.util.PrefsStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class DeviceIdStore {
    /**
     * Holds the preference copy and the file copy joined by a decoded separator. It is set only
     * when at least one copy decrypted.
     */
    private static String sourceKey;
    private static int flags;

    /**
     * Returns null when HelperJNI gives no key for the slot, when the stored value is empty, or
     * when decryption throws. Only the last case sets a flag bit.
     */
    private static String decryptValue(int type, String value) {
        String decryptKey = (String) HelperJNI.call(3, new Object[]{Integer.valueOf(type)});
        if (decryptKey == null) {
            return null;
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String result = null;
        try {
            byte[] decrypted = CipherUtil.decrypt(value.getBytes(decode("14190a530d", 43)), decryptKey.getBytes(decode("1416055c02", 36)));
            result = new String(decrypted, decode("140a19401e", 56));
        }catch (Throwable e) {
                ErrorLog.log(ErrorLog.Code.DECRYPT_ID, e.getMessage());
                // Type 1 sets bit 5 (value 32) and type 2 sets bit 6 (value 64).
                flags |= 16<<type;
        }
        return result;
    }

    /**
     * A null or empty result is treated by collectId as a missing copy.
     */
    private static String readIdFile(Context context) {
        return FileUtils.readFile(new File(context.getFilesDir().getAbsolutePath(), decode("4f4e045d0a", 39)));
    }

    private static void saveValue(Context context, String value) {
        PrefsStore.putString(context, decode("15085156171d141302415c155106", 43), value);
    }

    public static String getSourceKey() {
        return sourceKey;
    }

    /**
     * Encrypts the id for storage with the key for the given type. Any exception yields null,
     * which is then stored as is.
     */
    private static String encryptSilently(int type, String value) {
        if (value == null) {
            return null;
        }
        String key = (String) HelperJNI.call(3, new Object[]{Integer.valueOf(type)});
        if (key == null) {
            return null;
        }
        String result = null;
        try {
            byte[] encrypted = CipherUtil.encrypt(value.getBytes(decode("1461722b75", 83)), key.getBytes(decode("141f0c550b", 45)));
            result = new String(encrypted, decode("14190a530d", 43));
        } catch (Exception e) {
            // failures yield null
        }
        return result;
    }

    private static String readValue(Context context) {
        String value = PrefsStore.getString(context, decode("1511484f0e040d0a1b58450c481f", 50), "");
        // The empty default becomes null so collectId counts the preference copy as missing.
        return "".equals(value) ? null : value;
    }


    private static String newRandomId() {
        // The id is whatever HelperJNI returns for a fresh random UUID string.
        return (String) HelperJNI.call(2, new Object[]{UUID.randomUUID().toString()});
    }

    private static void writeIdFile(final Context context, final String key) {
        File file = new File(context.getFilesDir().getAbsolutePath(), decode("4f501a4314", 57));
        FileUtils.writeFile(file, key);
    }

    // bit flags: missing stored copies, decryption failures and copies that disagree with the chosen id
    static int getFlags() {
        return flags;
    }

    /**
     * Vote count per distinct decrypted id. It is replaced only on the path where a copy
     * decrypted, so the all-empty path leaves the previous map.
     */
    static Map scores;

    public static String collectId(final Context context) {
        // Reset so the bits describe only this call.
        flags = 0;
        String[] ids = new String[3];
        String[] encryptValues;

        // Slot 0 stays empty so that indexes 1 and 2 match decrypt types 1 and 2 and the flag
        // shifts.
        encryptValues = new String[]{"", readValue(context), readIdFile(context)};

        for (int i = 1; i < 3; i++) {
            String value = encryptValues[i];
            if (value == null || value.length() == 0) {
                // A missing preference copy sets bit 1 (value 2) and a missing file copy sets bit
                // 2 (value 4).
                flags |= 1<<i;
            }
        }
        ids[1] = decryptValue(1, encryptValues[1]);
        ids[2] = decryptValue(2, encryptValues[2]);
        // Neither copy decrypted, so a new id is made and persisted, and sourceKey keeps any
        // earlier value.
        if (StringUtils.isAllEmpty(ids)) {
            final String id = newRandomId();
            // Writing on a separate thread lets collectId return before the preference and file
            // writes finish.
            Thread thread = new Thread(new IdPersistTask(context, id));
            thread.setName(decode("15011b13190b0145", 41));
            thread.start();
            return id;
        } else {
            scores = new HashMap();

            for (int i = 0; i < 3; i++) {
                String v = ids[i];
                if (!(TextUtils.isEmpty(v) || decode("0f434158", 107).equals(v))) {
                    // If both copies are "A", scores is {A=2}; if they are "A" and "B", scores is
                    // {A=1, B=1}.
                    scores.put(v, scores.containsKey(v) ? ((Integer) scores.get(v)) + 1 : 1);
                }
            }

            // The order comes from ValueComparator over the vote counts, and firstKey picks the
            // chosen id. If every decrypted copy equals the sentinel, a fresh random id is taken.
            TreeMap<String, Integer> map = new TreeMap(new ValueComparator());
            map.putAll(scores);
            // The isEmpty check is needed because TreeMap.firstKey throws on an empty map.
            final String id = map.isEmpty() ? newRandomId() : (String) map.firstKey();
            Thread thread = new Thread(new IdPersistTask(context, id));
            thread.setName(decode("15677d757f6d6723", 79));
            thread.start();
            // A copy that decrypted but lost the vote sets bit 9 (512) for the preference copy or
            // bit 10 (1024) for the file copy.
            if (ids[1] != null && !id.equals(ids[1])) {
                flags |= 1<<9;
            }
            if (ids[2] != null && !id.equals(ids[2])) {
                 flags |= 1<<10;
            }
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(ids[1])) {
                stringBuilder.append(ids[1]);
            }
            // The separator is always appended, so when only the preference copy decrypted to "A",
            // sourceKey is "A" followed by the separator.
            stringBuilder.append(decode("42", 24));
            if (!TextUtils.isEmpty(ids[2])) {
                stringBuilder.append(ids[2]);
            }
            sourceKey = stringBuilder.toString();
            return id;
        }
    }

     /**
      * Encrypts the id separately with the slot 1 and slot 2 keys and writes the preference copy
      * first, then the file copy. A failed encryption stores null, and any exception is swallowed
      * so the thread ends quietly.
      */
     static class IdPersistTask implements Runnable {
        private String key;
        private Context context;

        IdPersistTask(Context context, String key) {
            this.key = key;
            this.context = context;
        }

        @Override
        public void run() {
            try {
                DeviceIdStore.saveValue(context, DeviceIdStore.encryptSilently(1, key));
                DeviceIdStore.writeIdFile(context, DeviceIdStore.encryptSilently(2, key));
            } catch (Exception e) {
            }
        }
    }

    // decodes an obfuscated hex string
    private static String decode(String str, int number)
    {
        try{
            // Each pair of lowercase hex digits becomes one byte, so an odd-length input drops its
            // last character.
            byte[] srcBytes = new byte[str.length() / 2];
            char[] chars = str.toCharArray();
            byte[] destBytes = new byte[srcBytes.length];
            for(int i=0;i<srcBytes.length;i++){
            srcBytes[i] = (byte)("0123456789abcdef".indexOf(chars[i*2])<<4|
            "0123456789abcdef".indexOf(chars[i*2+1]));
            }

            // The first byte is XORed with 0x61, and each later byte with the previous output byte
            // and with number XOR 0x33. An empty input throws at destBytes[0] and returns "".
            byte d = (byte)(number^0x33);
            destBytes[0] = (byte)(srcBytes[0] ^ 0x61);
            for(int k = 1; k < srcBytes.length; k++)
            {
                destBytes[k] = (byte)(destBytes[k - 1] ^ srcBytes[k] ^ d);
            }
            return new String(destBytes, "UTF-8");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }
}
