package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's SHARE_MEDIA (the share SDK is not served): the share platforms.
 */
public enum SHARE_MEDIA {
    SMS, SINA, WEIXIN, QQ, QZONE, WEIXIN_CIRCLE
}
