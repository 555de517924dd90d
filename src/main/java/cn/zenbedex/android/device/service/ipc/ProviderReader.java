/*
 * Reads identifier strings from a content provider and offers them to the service registry.
 * start() calls isAvailable(), which gets a Context through a static method called by reflection
 * and checks a status row from a second provider. The result is cached in initialized, and the
 * reader registers itself whether or not that check passed. Each id getter runs queryValue with
 * its own key only when initialized is true, and readValue copies the first row's value, type and
 * time columns into a ProviderServiceConnection. Provider URIs, column names and keys are held as
 * hex text that decrypt turns back into strings when used.
 */
package cn.zenbedex.android.device.service.ipc;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import cn.zenbedex.android.device.service.ErrorReport;
import cn.zenbedex.android.device.service.ServiceCallback;
import cn.zenbedex.android.device.service.ServiceRegistry;

/**
 * 通过ContentProvider查询值
 */
public class ProviderReader extends ErrorReport {
    /**
     * Holds the result of isAvailable() from start(). It is false until start() runs, so all three
     * id getters return null before then.
     */
    private boolean initialized;
    private static final String RESERVED_TAG = decrypt("07121a1f", 72);
    private static final String RESERVED_LABEL = decrypt("03150011131f09", 82);
    private static final String RESERVED_TOKEN = decrypt("101d07131a", 80);
    private static final String RESERVED_MARK = decrypt("09070104", 83);
    private static final String RESERVED_WORD = decrypt("057a7d77", 44);
    private static final String RESERVED_TERM = decrypt("151f1c1906041f0818", 67);
    private static final String RESERVED_PHRASE = decrypt("051b160d061c0d5902175b1b1554541f1b04184c5f1d02031f5c5608021c101a00001853", 77);
    private static final String RESERVED_SYMBOL = decrypt("10445b5e", 9);

    public ProviderReader(Context context, ServiceCallback callback) {
        super(context, callback);
    }

    /**
     * Passes path as the only selection argument of a query on a fixed provider URI. A failing
     * query is swallowed and leaves cursor null, so readValue returns null and the caller gets
     * null instead of an exception.
     */
    private String queryValue(String path) {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(decrypt("050c011a110b1a4e15004c0c024343080c130f5b480a1514084b411f150b070d17170f44", 90));
            cursor = context.getContentResolver().query(uri, null, null, new String[]{path}, null);
        } catch (Throwable ignored) { }
        ProviderServiceConnection connection = readValue(cursor);
        return connection == null ? null : connection.value;
    }

    /**
     * Returns null for a null or closed cursor. Otherwise it reads the first row into a new holder
     * and closes the cursor in finally, so this method owns and releases the cursor. A read error
     * goes to record, and the holder is still returned with whatever fields were set before the
     * failure.
     */
    private ProviderServiceConnection readValue(Cursor cursor) {
        ProviderServiceConnection connection = new ProviderServiceConnection();
        if (cursor == null) { return null; }
        if (cursor.isClosed()) { return null; }
        try {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(decrypt("107c66727b", 49));
            if (index < 0) { record(decrypt("100812060f1318151e024703030f01", 69)); }
            connection.value = cursor.getString(index);
            index = cursor.getColumnIndex(decrypt("0521262c", 119));
            if (index < 0) { record(decrypt("0500070d49450b060d115410101c12", 86)); }
            connection.type = cursor.getInt(index);
            index = cursor.getColumnIndex(decrypt("03766372707c6a", 49));
            if (index < 0) { record(decrypt("03071203010d1b5e531d101b074206060a04", 64)); }
            connection.time = cursor.getLong(index);
        } catch (Throwable e) {
            record(decrypt("2374524f5c4d544f481d53", 19) + e.toString());
        } finally {
            cursor.close();
        }
        return connection;
    }

    @Override
    public void start(ScheduledThreadPoolExecutor executor) {
        // Availability is checked only once, so the getters do not see later changes.
        initialized = isAvailable();
        ServiceRegistry.register(this);
    }

    @Override
    public String getName() {
        return decrypt("2b5d59465a", 15);
    }

    @Override
    public String getFirstId() {
        return !initialized ? null : queryValue(decrypt("10051a1f", 72));
    }

    @Override
    public String getSecondId() {
        return !initialized ? null : queryValue(decrypt("075d5550", 7));
    }

    @Override
    public String getThirdId() {
        return !initialized ? null : queryValue(decrypt("093d3b3e", 105));
    }

    /**
     * Turns src into bytes, one byte per hex pair, and drops a trailing odd character. It XORs the
     * first byte with 0x66. Each later byte then becomes the XOR of the previous output byte, the
     * input byte and key, and the bytes are read as UTF-8. For salt 72 (0x48) the key is 0x5a ^
     * 0x48 = 0x12. Any exception prints its stack trace and returns an empty string.
     */
    private static String decrypt(String src, int salt) {
        try {
            int length = src.length() / 2;
            char[] chars = src.toCharArray();
            byte[] bytes = new byte[length];
            //16进制hex转字节数组
            for(int i = 0 ; i < length; i++){
                int pos = i * 2;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos]) << 4 | "0123456789abcdef".indexOf(chars[pos+1]));
            }
            //异或加密反转
            byte key = (byte) (0x5a^salt);
            bytes[0] ^= 0x66;
            byte temp = bytes[0];
            for(int i = 1 ; i < length; i++){
                temp = (byte) (temp^bytes[i]^key);
                bytes[i] = temp;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Plain holder for one result row's value, type and time.
     */
    static class ProviderServiceConnection {
        String value;
        int type;
        long time;
    }

    /**
     * Queries a second fixed URI with one selection argument. It returns true only when the first
     * row's status column equals a decoded constant. A null cursor, no rows or a read error give
     * false, and the cursor is closed on every path.
     */
    private boolean checkFlag(Context context) {
        Uri uri = Uri.parse(decrypt("05323f242f3524702b3e72323c7d7d36322d316576342b2a36757f212b3539332929317a", 100));
        Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{decrypt("151310150a08130414", 79)}, null);
        if (cursor != null && cursor.moveToFirst()) {
            try {
                int index = cursor.getColumnIndex(decrypt("102b31252c", 102));
                String status = cursor.getString(index);
                return decrypt("56", 24).equals(status);
            } catch (Throwable t) {
                return false;
            } finally {
                cursor.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * 通过反射获取Context
     */
    @Override
    public boolean isAvailable() {
        // Uses the Context returned by a class loaded by name, not the inherited context field. If
        // loading or the call fails, context stays null and the result is false.
        Context context = null;
        try {
            Class<?> holderClass = Class.forName(decrypt("0765607c776c6720257b6a3405487d77757577674756707d6e6f", 48));
            Method method = holderClass.getMethod(decrypt("0528393e2935240b0f3e223b343c2b23383f", 100));
            method.setAccessible(true);
            // The null receiver makes this a static call.
            context = (Context) method.invoke(null);
        } catch (Throwable ignored) { }
        return context == null ? false : checkFlag(context);
    }
}
