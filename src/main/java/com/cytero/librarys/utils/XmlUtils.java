/*
 * Reads and writes strings in the private SharedPreferences file named after the app's package.
 * Each getInstance call builds a new wrapper, but every wrapper opens that same file, so a value
 * saved through one is read by any other.
 */
package com.cytero.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value strings kept in the app's SharedPreferences.
 */
public class XmlUtils {
    private final SharedPreferences preferences;

    private XmlUtils(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static XmlUtils getInstance(Context context) {
        return new XmlUtils(context);
    }

    public String getKeyStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveKey(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
