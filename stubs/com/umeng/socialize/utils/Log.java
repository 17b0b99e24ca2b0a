package com.umeng.socialize.utils;

/**
 * Stand-in for Umeng's Log helper (the share SDK is not served): writes to android.util.Log.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
