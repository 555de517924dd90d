/*
 * Reads up to three identifier strings from a content provider and reports whether that source can
 * be used. getFirstId and getSecondId pass a shared suffix to queryProvider, getThirdId passes
 * none, and queryProvider maps a decoded key to a URI, queries the content resolver and reads one
 * column from the first row. isAvailable asks NativeStringBridge to transform a decoded string and
 * compares the result with a decoded constant. start only registers this instance with
 * ServiceRegistry, so no provider access happens until a getter is called. Every literal comes
 * from the static decrypt helper, either at class load or on each call.
 */
package cn.zenbedex.android.device.service.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import cn.zenbedex.android.core.probe.NativeStringBridge;
import cn.zenbedex.android.device.service.ErrorReport;
import cn.zenbedex.android.device.service.ServiceCallback;
import cn.zenbedex.android.device.service.ServiceRegistry;

/**
 * 通过provider来获取数据.
 *
 */
public class ProviderQuery extends ErrorReport {
    /**
     * These constants are decoded once at class load; because decrypt catches its own exceptions,
     * a malformed value becomes an empty string rather than failing initialization.
     */
    private static final String TEXT_119 = decrypt("7d373f3a",119);
    private static final String TEXT_89 = decrypt("7f151803081203570c1955151b5a4106060058410207447e342d3b04000614180e447f34181203041616150e223452600e111402", 89);
    private static final String TEXT_106 = decrypt("7f262b303b2130643f2a66262869723535336b723134774d071e08373335272b3d774c072b2130372525263d110761442a222731",106);
    private static final String TEXT_54 = decrypt("7f7a776c677d6c3863763a7a74352e69696f372e6d682b115b42546b6f697b77612b105b777d6c6b79797a614d5b3d16787e7b",54);

    public ProviderQuery(Context ctx, ServiceCallback callback) {
        super(ctx, callback);
    }

    private static final String TEXT_65 = decrypt("6a160c1811",65);
    private static final String TEXT_22 = decrypt("73585e5b",22);
    private static final String TEXT_93 = decrypt("4b031a18170e",93);
    private static final String TEXT_47 = decrypt("6a786762",47);

    private String buildKey() {
        return NativeStringBridge.decrypt(decrypt("6e277b622525237b7b266762292d3b203c3b",122));
    }

    private String queryProvider(String k) {
        return queryProvider(k, "");
    }

    private String getSuffix() {
        return decrypt("2d78797b7a7d7c7e77",57);
    }

    /**
     * Three decoded keys are accepted; the first branch ignores suffix, while the other two append
     * it to their base URI.
     */
    private String queryProvider(String k, String suffix) {

        String url = "";
        if (k.equals(decrypt("73363035",120))) {
            url = decrypt("7f424f545f4554005b4e02424c0d165151570f1655501329637a6c535751434f591328634f455453414142597563052e404643",14);
        } else if (k.equals(decrypt("7d5d5550",29))) {
            url = decrypt("7f08051e150f1e4a1104480806475c1b1b1d455c1f1a5963293026191d1b090513596229050f1e190b0b08133f294f6a040c091f",68) + suffix;
        } else if (k.equals(decrypt("6a3a2520",109))) {
            url = decrypt("7f606d767d677622796c20606e2f347373752d347772310b41584e717573616d7b310a416d6776716363607b574127157b646177",44) + suffix;
        } else {
            // An unrecognised key is recorded through ErrorReport and yields null without touching
            // the resolver.
            record(decrypt("5f103d32332966743b282938767b3f76663f3b27",114));
            return null;
        }

        Uri uri = Uri.parse(url);
        String result = null;

        Cursor cursor = null;
        // Any exception from the query is swallowed, leaving cursor null, so the method falls
        // through to return null.
        try {
            cursor = context.getContentResolver().query(uri,
                    null,
                    null,
                    null,
                    null);
        } catch (Throwable ignored) {
        }

        if (cursor != null) {
            // Only the first row is read; an empty cursor is closed below and gives null.
            if (cursor.moveToNext()) {
                try {
                    // Any exception from this read, including one caused by a missing column, is
                    // recorded and logged, and the result becomes null.
                    result = cursor.getString(cursor.getColumnIndex(decrypt("6a1903171e",78)));
                } catch (Throwable e) {
                    record(decrypt("59182f32327d78302224617d382b2a222826686c232e353e2435091839332c353c387d662861",111) + getClass().getSimpleName()
                            + decrypt("164f3d1b0615041d0601541a",64) + e);
                    Log.e(decrypt("4b5c45474851",2), decrypt("7946",27), e);

                    result = null;
                } finally {
                    // Closing here runs on both success and failure before the return that
                    // follows.
                    cursor.close();
                }
                return result;
            }
            cursor.close();
        }
        return null;
    }

    /**
     * Reads param as lowercase hex, two characters per byte, ignoring a trailing odd character.
     * The first output byte is the first input byte XOR 28; each later output byte is the previous
     * output byte XOR the current input byte XOR (key ^ 64). For example, with key 64 the mask is
     * 0, and "1c41" gives 0x1c^28 = 0x00, then 0x00^0x41 = 0x41, i.e. "\0A". The result is decoded
     * as UTF-8.
     */
    private static String decrypt(String param,int key) {

        String decryptStr = "";

        try {
            int length = param.length();
            int encryptLength = length / 2;
            int keyLocalInt = key ^ 64;
            int d = 28;

            char[] encryptCharArray = param.toCharArray();

            byte[] encryptByteArray = new byte[encryptLength];
            byte[] decryptByteArray = new byte[encryptLength];

            int i,value;

            for (i = 0; i < encryptLength; i++) {
                // indexOf returns -1 for uppercase or non-hex characters, which corrupts the byte
                // instead of failing.
                encryptByteArray[i] = (byte) ((("0123456789abcdef").indexOf(encryptCharArray[i * 2]) << 4 | ("0123456789abcdef").indexOf(encryptCharArray[i * 2 + 1])));
            }

            // An empty param makes index 0 out of bounds; the exception is caught and "" is
            // returned.
            d ^= encryptByteArray[0];

            decryptByteArray[0] = (byte) d;
            int preEncryptByte = d;
            for (i = 1; i < encryptLength; i++) {
                value = preEncryptByte;
                value ^= encryptByteArray[i];
                value ^= keyLocalInt;
                decryptByteArray[i] = (byte) value;
                preEncryptByte = value;
            }
            decryptStr = new String(decryptByteArray, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return decryptStr;
    }



    @Override
    public boolean isAvailable() {
        try {
            // A null from the bridge or any exception leads to false, because only an exact match
            // with the decoded constant returns true.
            String decodeStr = NativeStringBridge.decrypt(decrypt("6c4b495f444459040354540319535f5544435151524945531403585b5e4143584f5f", 30));

            if (decrypt("2d",109).equals(decodeStr)) {
                return true;
            }
        } catch (Exception e) {
            // Ignore
        }
        return false;
    }

    @Override
    public String getKey() {
        return buildKey();
    }

    @Override
    public String getFirstId() {
        // The first and second ids share the suffix from getSuffix, while getThirdId uses the
        // one-argument overload with an empty suffix.
        String suffix = getSuffix();
        return queryProvider(decrypt("7d737b7e",51), suffix);
    }

    @Override
    public String getSecondId() {
        String suffix = getSuffix();
        return queryProvider(decrypt("6a544b4e",3), suffix);
    }

    @Override
    public void start(ScheduledThreadPoolExecutor executor) {
        // Registration happens immediately, with no scheduled work.
        ServiceRegistry.register(this);
    }

    @Override
    public String getName() {
        return decrypt("4a707076",47);
    }

    @Override
    public String getThirdId() {
        return queryProvider(decrypt("735b5d58",21));
    }
}
