package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Umeng's UMImage (the share SDK is not served): an image given by address or bitmap.
 */
public class UMImage {

    private final String url;
    private final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.bitmap = bitmap;
    }

    public String toUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
