package com.zenbevia.utils;

import android.content.Context;

import com.zenbevia.img.PictureUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoBitmapUtils {

    /**
     * Path of a new (not yet created) camera file "IMG_yyyyMMdd_HHmmss_SSS.jpg" in the app's album.
     */
    public static String getPhotoFileName(Context context) {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(PictureUtil.getAlbumDir(), name).getAbsolutePath();
    }
}
