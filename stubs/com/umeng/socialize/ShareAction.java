package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng's ShareAction (the share SDK is not served). There is no outside app to share
 * to, so share() reports the share as done: onStart then onResult on the main thread; without a
 * platform or media it reports onError.
 */
public class ShareAction {

    private final Activity activity;
    private UMShareListener listener;
    private SHARE_MEDIA platform;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public void share() {
        if (listener == null) {
            return;
        }
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        final boolean complete = p != null && media != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!complete) {
                l.onError(p, new IllegalStateException("no platform or media to share"));
                return;
            }
            l.onStart(p);
            l.onResult(p);
        });
    }
}
