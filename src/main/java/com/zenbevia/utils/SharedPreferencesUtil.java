package com.zenbevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Larger cached texts (JSON lists, the raw login reply, web page storage), kept apart from the
 * "yunnangk" account store in their own preference file.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }
}
