package com.zenbevia.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.gk.R;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a page and the device do around the web screens: the page's view of the X5 WebView, the album. */
public final class WebRun {
    private WebRun() {
    }

    /** The platform WebView under the X5 one (Robolectric records what it loads). */
    public static ShadowWebView page(com.tencent.smtt.sdk.WebView x5) {
        return shadowOf((android.webkit.WebView) x5.getView());
    }

    /** The object the page reaches as window.gk. */
    public static Object gk(com.tencent.smtt.sdk.WebView x5) {
        return page(x5).getJavascriptInterface("gk");
    }

    /** A page reaches only the @JavascriptInterface methods: each method of the contract must be one. */
    public static void assertPageReachesAll(com.tencent.smtt.sdk.WebView x5, Class<?> contract) throws Exception {
        Object gk = gk(x5);
        for (java.lang.reflect.Method m : contract.getMethods()) {
            java.lang.reflect.Method impl = gk.getClass().getMethod(m.getName(), m.getParameterTypes());
            assertTrue(m.getName(), impl.isAnnotationPresent(android.webkit.JavascriptInterface.class));
        }
    }

    public static String lastUrl(com.tencent.smtt.sdk.WebView x5) {
        return page(x5).getLastLoadedUrl();
    }

    /** A user without a hospital: me tab, "my hospital", create one: the form with the badge photo. */
    public static Activity hospitalForm(String phone, String password) {
        Activity main = AppRun.login(phone, password);
        AppRun.click(main, R.id.tab_user);
        GridView grid = main.findViewById(R.id.gv_hosption_item);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        AppRun.settle();
        Activity quiry = AppRun.next();
        while (quiry != null && !(quiry instanceof HospitalQuiryActivity)) {
            quiry = AppRun.next();
        }
        assertNotNull("hospital search opened", quiry);
        AppRun.click(quiry, R.id.btn_create);
        Activity form = AppRun.next();
        assertTrue(String.valueOf(form), form instanceof EstablishingHospitalActivity);
        return form;
    }

    /** Puts a picture into the device's Pictures folder, as a camera would, and grants the storage and camera permissions. */
    public static File putPhoto(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        return file;
    }

    /** Taps a row of the latest dialog by its text. */
    public static void tapDialogRow(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View row = find(dialog.getWindow().getDecorView(), text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        row.performClick();
        AppRun.idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the row of a list (RecyclerView) that shows the text. */
    public static void tapRow(android.support.v7.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRun.idle();
            android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, text) != null) {
                holder.itemView.performClick();
                AppRun.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The album that the caller started: ticks its first picture, confirms, and hands the result back to the caller. */
    public static void pickFirstPhoto(Activity caller) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        Activity album = AppRun.open(started.intent);
        GridView grid = album.findViewById(R.id.gv_select_photo);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        AppRun.click(album, R.id.tv_select_done);
        Intent result = shadowOf(album).getResultIntent();
        shadowOf(caller).receiveResult(started.intent, shadowOf(album).getResultCode(), result);
        AppRun.idle();
    }
}
