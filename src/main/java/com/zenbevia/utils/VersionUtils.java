package com.zenbevia.utils;

import android.app.Activity;

public class VersionUtils {

    /**
     * True the first time this is asked for the installed version (versionCode); the version is
     * then remembered in the "yunnangk" store.
     */
    public static boolean isFisrtLogin(Activity activity) {
        Tools tools = new Tools(activity, "yunnangk");
        String version = String.valueOf(DateUtil.getPackageInfo(activity));
        if (version.equals(tools.getValue("login_version"))) {
            return false;
        }
        tools.putValue("login_version", version);
        return true;
    }
}
