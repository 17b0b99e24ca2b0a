package com.zenbevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences store. Every value is kept as a string, so a key written as an int
 * can be read with getValue and the other way round. A missing key reads as "".
 */
public class Tools {

    private final SharedPreferences preferences;

    public Tools(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    /**
     * The stored text as an int; a missing or unreadable value gives 0.
     */
    public int getValue_int(String key) {
        return AbStrUtil.getNotNullInt(getValue(key));
    }

    /**
     * True only for a stored "true" or "1".
     */
    public boolean getValue_boolean(String key) {
        String value = getValue(key);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public void putValue(String key, String value) {
        preferences.edit().putString(key, value == null ? "" : value).apply();
    }

    public void putValue(String key, int value) {
        putValue(key, String.valueOf(value));
    }

    public void putValue(String key, boolean value) {
        putValue(key, String.valueOf(value));
    }
}
