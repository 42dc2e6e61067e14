/*
 * Keeps one process-wide handle on a private preferences file and offers typed writes and reads on
 * it. getInstance builds the helper lazily from the application object, so every caller shares the
 * same SharedPreferences. Each write opens its own editor and finishes with apply, which updates
 * memory at once and writes to disk in the background.
 */
package com.belbefen.ai.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbefen.ai.appconfig.PlusMinusApplication;

/**
 * The app's settings store (the selected home, account, city, language, Wi-Fi passwords and
 * such), kept in one private preferences file of the application.
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "belbefen_settings";
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * helper.
     */
    private static volatile SharedPreferencesHelper instance;
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        // The application context is used rather than the given one, so the singleton keeps no
        // activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance() {
        // Checked once without the lock for the common case and again inside it, so two threads
        // racing on first use still create only one helper.
        if (instance == null) {
            synchronized (SharedPreferencesHelper.class) {
                if (instance == null) {
                    instance = new SharedPreferencesHelper(PlusMinusApplication.getApplication());
                }
            }
        }
        return instance;
    }

    /**
     * Stores the value under its own type: Boolean, Integer, Long and Float as such, anything else
     * as its text (so getString reads it back); null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is stored as its toString text and can then be read
            // back only through getString.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Each getter falls back to defValue when the key is absent; a key written under another type
     * makes the platform getter throw ClassCastException.
     */
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
