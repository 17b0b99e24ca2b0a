package com.zenbevia.img;

import android.os.Environment;

import java.io.File;

public class PictureUtil {

    /**
     * The app's album for camera pictures: Pictures/yunnangk on the shared storage, created when
     * missing. Pictures taken there also show up in SelectPhotoActivity.
     */
    public static File getAlbumDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "yunnangk");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
