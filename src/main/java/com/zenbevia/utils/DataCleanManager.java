package com.zenbevia.utils;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes everything in the app's internal and external cache folders (this includes the
     * WebView cache).
     */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
