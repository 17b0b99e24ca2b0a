/*
 * Opens the image pager with resolved URLs, and answers connectivity questions from the active
 * network reported by ConnectivityManager.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenbevia.resource.ImagePagerActivity;
import com.zenbevia.version.WebUrl;

public class NetWorkUtils {

    /**
     * Opens the full-screen viewer. A bare file id (no scheme) is turned into its download URL.
     */
    public static void imageBrower(Context context, int index, String[] urls) {
        // A null array becomes an empty one, so the pager receives no URLs instead of failing.
        String[] full = new String[urls == null ? 0 : urls.length];
        for (int i = 0; i < full.length; i++) {
            String u = AbStrUtil.getNotNullStr(urls[i]);
            // Text with a scheme, an absolute path or empty text is kept as it is. Anything else,
            // such as "abc", becomes PIC_DOWNLOAD_URL + "abc".
            full[i] = u.contains("://") || u.startsWith("/") || u.length() == 0 ? u : WebUrl.PIC_DOWNLOAD_URL + u;
        }
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, full);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, index);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isConnect(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiState(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a lack of any active network both give null, which both checks
        // treat as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
