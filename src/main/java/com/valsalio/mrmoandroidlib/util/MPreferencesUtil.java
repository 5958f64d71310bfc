/*
 * Typed get and set wrappers over the private SharedPreferences file named m_preferences; every
 * instance opens that same file.
 */
package com.valsalio.mrmoandroidlib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings kept in one SharedPreferences file.
 */
public class MPreferencesUtil {
    private SharedPreferences preferences;

    private MPreferencesUtil(Context context) {
        preferences = context.getSharedPreferences("m_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call; it holds no state besides the preferences handle.
     */
    public static MPreferencesUtil getInstance(Context context) {
        return new MPreferencesUtil(context);
    }

    public String getValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getValue(String key, int defValue) {
        // Reading a key that was stored under another type makes SharedPreferences throw
        // ClassCastException.
        return preferences.getInt(key, defValue);
    }

    public boolean getValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setValue(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, without
        // reporting success.
        preferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
