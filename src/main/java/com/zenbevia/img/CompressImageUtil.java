package com.zenbevia.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.zenbevia.base.MyAppliaction;
import com.zenbevia.utils.ThreadPoolUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks pictures for upload on a worker thread: the longer side is cut to at most 1280 px and
 * the picture is saved as JPEG (quality 80) in the app's cache. A file that cannot be decoded is
 * passed on unchanged. The result goes to the handler as a message with the given what.
 */
public class CompressImageUtil {

    private static final int MAX_SIDE = 1280;
    private static final CompressImageUtil INSTANCE = new CompressImageUtil();

    public static CompressImageUtil getCompressImageUtilInstance() {
        return INSTANCE;
    }

    /** obj of the message: the compressed path (String). */
    public void startCompressImage(final Handler handler, final int what, final String path) {
        ThreadPoolUtil.getInstant().execute(() -> handler.sendMessage(Message.obtain(handler, what, compress(path))));
    }

    /** obj of the message: the compressed paths (List of String), in the same order. */
    public void startCompressImages(final Handler handler, final int what, final List<String> paths) {
        final List<String> input = new ArrayList<>(paths);
        ThreadPoolUtil.getInstant().execute(() -> {
            List<String> result = new ArrayList<>();
            for (String p : input) {
                result.add(compress(p));
            }
            handler.sendMessage(Message.obtain(handler, what, result));
        });
    }

    String compress(String path) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return path;
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return path;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (Math.max(w, h) > MAX_SIDE) {
                float scale = (float) MAX_SIDE / Math.max(w, h);
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            File dir = new File(MyAppliaction.getContext().getCacheDir(), "compress");
            dir.mkdirs();
            File out = new File(dir, "c_" + System.currentTimeMillis() + "_" + new File(path).getName().replaceAll("\\.[^.]*$", "") + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }
            bitmap.recycle();
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }
}
