/*
 * Wraps one private SharedPreferences file with save and get methods for strings and booleans.
 */
package com.selroto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selroto.MyApplication;

/**
 * The app's stored values (session, user, wallet, chosen market) in one SharedPreferences file.
 */
public class SharedPreferenceUtility {
    private final SharedPreferences preferences;

    private SharedPreferenceUtility(Context context) {
        preferences = context.getSharedPreferences("selroto", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on every call from MyApplication.context, so it must not run before the
     * application's onCreate. All wrappers open the same named file.
     */
    public static SharedPreferenceUtility getInstance() {
        return new SharedPreferenceUtility(MyApplication.context);
    }

    public void save(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // it sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void save(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
