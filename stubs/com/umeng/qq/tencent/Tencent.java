package com.umeng.qq.tencent;

import android.content.Context;

/**
 * Stand-in for the QQ SDK's Tencent class bundled with Umeng (not served): holds the app id the
 * login would use.
 */
public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }
}
