package com.zaldedor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One store of the app's settings. get returns the type of the default it is given.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "maomao";
    private static SharedPreferencesUtil sInstance;
    private SharedPreferences sp;

    /**
     * Binds the store to the application's preferences. The instance stays the same, so references
     * taken earlier keep working.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new SharedPreferencesUtil();
        }
        sInstance.sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance() {
        return sInstance;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        Object value;
        if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            value = sp.getString(key, (String) defValue);
        }
        return (T) value;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit, not apply: MaomaoApplication.exit() ends the process right after a put.
        editor.commit();
    }

    public void remove(String key) {
        sp.edit().remove(key).commit();
    }
}
