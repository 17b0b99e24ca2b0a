package com.zenbevia.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Small text files in the app's private files folder.
 */
public class FileSaveAndreadUtil {

    /**
     * The file's text, or "" when it does not exist or cannot be read.
     */
    public static String readFile(Context context, String fileName) {
        try (FileInputStream in = context.openFileInput(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Replaces the file's content with the text.
     */
    public static void saceFile(Context context, String content, String fileName) {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(AbStrUtil.getNotNullStr(content).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
