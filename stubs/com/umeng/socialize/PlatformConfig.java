package com.umeng.socialize;

/**
 * Stand-in for Umeng's PlatformConfig (the share SDK is not served): keeps the platform keys.
 */
public class PlatformConfig {

    private static String weixinId;
    private static String qqZoneId;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
    }

    public static void setQQZone(String appId, String appKey) {
        qqZoneId = appId;
    }

    public static String getWeixinId() {
        return weixinId;
    }

    public static String getQQZoneId() {
        return qqZoneId;
    }
}
