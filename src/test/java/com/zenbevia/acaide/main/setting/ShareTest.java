/*
 * Opens the share screen from the user tab and decodes its QR code image with ZXing; it must hold
 * the download link. The same link must be in the QR dialog opened from the right-hand menu.
 * Sharing to WeChat friends must write a points log and set the user's points.
 */
package com.zenbevia.acaide.main.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The share screen's QR code holds the download link; a finished share earns points. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void qrCodeAndSharePoints() throws Exception {
        Activity main = AppRun.login("13800000002", "123456");
        AppRun.click(main, R.id.tab_user);
        ListView about = main.findViewById(R.id.lv_about_item);
        // Entry 0 of the about list opens the share screen.
        about.performItemClick(null, 0, 0);
        Activity share = AppRun.next();
        assertTrue(share instanceof ShareActivity);
        assertEquals("http://download.example/app.html", decode((ImageView) share.findViewById(R.id.share_iv)));

        AppRun.click(share, R.id.rightButton);
        UcSteps.clickInDialog("二维码");
        assertEquals("http://download.example/app.html",
                decode((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code)));

        AppRun.click(share, R.id.rightButton);
        UcSteps.clickInDialog("微信好友");
        // Points are granted by an asynchronous request after the share, so the test polls until a
        // log row exists.
        AppRun.waitFor(() -> !TestServer.store().find("integralLogs", "userId", 2).isEmpty());
        List<Map<String, Object>> logs = TestServer.store().find("integralLogs", "userId", 2);
        assertEquals("分享", logs.get(0).get("eventName"));
        // User 2's points must read exactly 5 after this one share.
        assertEquals(5L, TestServer.store().byId("users", 2).get("integral"));
    }

    /**
     * Copies the image's ARGB pixels row by row, with the stride equal to the width. ZXing's
     * luminance source and binarizer turn them into a binary image, and the QR reader decodes its
     * text. The decode throws if the image holds no readable code.
     */
    static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
