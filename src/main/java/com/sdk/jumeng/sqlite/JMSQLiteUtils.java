package com.sdk.jumeng.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sdk.jumeng.JuMengSDKAPP;

/**
 * The SDK's two key/value tables: gd_config (ad counters and eCPMs, keys of GDConfigDB) and
 * user_config (user flags, keys of UserConfigDB).
 */
public class JMSQLiteUtils extends SQLiteOpenHelper {
    private static final String GD_CONFIG = "gd_config";
    private static final String USER_CONFIG = "user_config";
    private static JMSQLiteUtils instance;

    private JMSQLiteUtils() {
        // Needs JuMengSDKAPP's context set first (see JuMengSDKAPP).
        super(JuMengSDKAPP.getContext(), "jumeng_sdk.db", null, 1);
    }

    /**
     * Synchronized, so one helper, and with it one database connection, is shared across threads.
     */
    public static synchronized JMSQLiteUtils getInstance() {
        if (instance == null) {
            instance = new JMSQLiteUtils();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables hold one row per key: the primary key rejects a second row, and put replaces
        // it instead.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + GD_CONFIG + "(key TEXT PRIMARY KEY, value INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + USER_CONFIG + "(key TEXT PRIMARY KEY, value INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long getGDConfig(String key, long defaultValue) {
        return get(GD_CONFIG, key, defaultValue);
    }

    public void addGDConfig(String key, long value) {
        put(GD_CONFIG, key, value);
    }

    /**
     * The value is stored as a long; one outside the int range wraps when cast.
     */
    public int getUserConfig(String key, int defaultValue) {
        return (int) get(USER_CONFIG, key, defaultValue);
    }

    /**
     * Despite the name, this overwrites the stored value; it does not add to it.
     */
    public void addUserConfig(String key, int value) {
        put(USER_CONFIG, key, value);
    }

    private long get(String table, String key, long defaultValue) {
        // try-with-resources closes the cursor even when reading throws.
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"value"}, "key = ?", new String[]{key}, null, null, null)) {
            // A missing key gives the default, never an exception.
            return cursor.moveToFirst() ? cursor.getLong(0) : defaultValue;
        }
    }

    private void put(String table, String key, long value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // CONFLICT_REPLACE makes this an insert-or-overwrite on the key.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
