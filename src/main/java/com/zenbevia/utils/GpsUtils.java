/*
 * Static checks for the GPS location provider, the notification permission and whether a socket's
 * peer still accepts data, plus an instance helper that prompts the user to open the location
 * settings.
 */
package com.zenbevia.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.Toast;

import java.net.Socket;

public class GpsUtils {
    public static boolean isGpsEnable(Context mContext) {
        // LOCATION_PROVIDERS_ALLOWED holds a comma-separated list of enabled providers; GPS counts
        // as on when "gps" appears in it.
        String provider = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        return !provider.contains("gps")
                ? false : true;
    }

    /**
     * 判断应用是否开启【通知】权限
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        return notification.areNotificationsEnabled();
    }

    /**
     * 判断服务器是否关闭
     *
     * @param socket
     * @return
     */
    public static Boolean isServerClose(Socket socket) {
        try {
            // Sends one byte of TCP urgent data; any exception, such as a reset connection, is
            // read as the server being closed.
            socket.sendUrgentData(0);
            //只能发送一个字节，为了不影响大局
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 初始化定位
     *
     */
    private void initGPS(Activity context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Shows the toast and the dialog only when the GPS provider is off. Confirm opens the
        // location settings screen with request code 0, so the result returns to that Activity's
        // onActivityResult.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(context, "请打开GPS", Toast.LENGTH_SHORT).show();
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage("请打开GPS");
            dialog.setPositiveButton("确定", (arg0, arg1) -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivityForResult(intent, 0);
            }).setNeutralButton("取消", (arg0, arg1) -> arg0.dismiss());
            dialog.show();
        }
    }

}
