/*
 * Opens the two picture viewers directly with intents and reads their position labels, which show
 * a one-based position over the count. Then it builds an ImageDownLoad against the test server and
 * waits for both the saved file and the toast before checking them.
 */
package com.zenbevia.resource;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;
import com.zenbevia.img.ShowNetWorkImageActivity;
import com.zenbevia.server.ImageDownLoad;
import com.zenbevia.version.WebUrl;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Rules of the full-screen picture viewers: where they start, and saving a picture to the album folder. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void viewersStartAtTheChosenPicture() {
        String[] urls = {WebUrl.PIC_DOWNLOAD_URL + "banner1", WebUrl.PIC_DOWNLOAD_URL + "banner2", WebUrl.PIC_DOWNLOAD_URL + "cert1"};
        Intent attachments = new Intent(RuntimeEnvironment.getApplication(), ShowNetWorkImageActivity.class)
                .putExtra("urls", urls).putExtra("nowImage", urls[1]);
        // nowImage names urls[1], so the viewer starts at the second of the three pictures and
        // shows 2/3.
        Activity viewer = AppRun.open(attachments);
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.tv_show_image_index)).getText().toString());

        Intent pictures = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_LOAD_TYPE, ImagePagerActivity.IMAGE_LOAD_TYPE_NATIVE_RES)
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_NATIVE_RES, new int[]{R.drawable.share_logo, R.drawable.ic_checkimg})
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
        // With the native-resource load type, the two drawables are counted rather than the three
        // URLs, and the pager starts at the first: 1/2.
        Activity pager = AppRun.open(pictures);
        assertEquals("1/2", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
    }

    @Test
    public void savedPictureLandsInTheAppFolder() throws Exception {
        // External storage is marked as mounted before the download is started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity viewer = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ShowNetWorkImageActivity.class));
        // No reference is kept, because constructing the object is enough to start the save; the
        // save completes later.
        new ImageDownLoad(viewer, WebUrl.FULL_PIC + "cert1", "感控工作间", "保存到本地");
        // The server name cert1 is saved with a .jpg suffix inside the app's folder at the root of
        // storage.
        File saved = new File(Environment.getExternalStorageDirectory(), ImageDownLoad.DOWNLOAD_FOLDER_NAME + "/cert1.jpg");
        // Both the file and the toast must appear before the bytes and the message are checked.
        AppRun.waitFor(() -> saved.isFile() && ShadowToast.getTextOfLatestToast() != null);
        assertArrayEquals(TestServer.store().file("cert1"), Files.readAllBytes(saved.toPath()));
        assertEquals("图片保存于手机存储的根目录中的感控工作间文件夹下", ShadowToast.getTextOfLatestToast());
    }
}
