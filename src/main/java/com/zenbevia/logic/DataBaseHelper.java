package com.zenbevia.logic;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * The app's local database (drafts, tasks, modules, departments).
 */
public class DataBaseHelper {

    public static final String DB_NAME = "yunnangk.db";

    /** One DbUtils per database file; DbUtils.create hands back the open one. */
    public static DbUtils getDbUtilsInstance(Context context) {
        return DbUtils.create(context, DB_NAME);
    }
}
