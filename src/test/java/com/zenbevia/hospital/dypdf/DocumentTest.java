/*
 * Opens the web work screen from the home tab and plays the page's part. A download link fed to
 * the WebView's DownloadListener must end in DyPdfActivity showing the saved file, and a showImgs
 * call through the gk bridge must open ImagePagerActivity. Started intents are popped from a
 * queue, so each check consumes what it reads and later checks see only newer screens.
 */
package com.zenbevia.hospital.dypdf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;
import com.zenbevia.resource.ImagePagerActivity;
import com.zenbevia.version.WebUrl;
import com.zenbevia.web.CommonWebInter;
import com.zenbevia.web.WebRun;
import com.zenbevia.web.WorkWebActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A document that the web page links to is downloaded and shown; the page's images open full screen. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void linkedDocumentOpensAndPageImagesShowFullScreen() throws Exception {
        Activity main = AppRun.login("13800000001", "123456");
        AppRun.click(main, R.id.more_ll);
        Activity screen = AppRun.next();
        while (!(screen instanceof WorkWebActivity)) {
            screen = AppRun.next();
        }
        WorkWebActivity web = (WorkWebActivity) screen;

        String link = WebUrl.PIC_DOWNLOAD_URL + "hand-hygiene-guide.pdf";
        // The arguments follow DownloadListener.onDownloadStart: the URL, the user agent, the
        // content disposition, the MIME type and the content length.
        WebRun.page(web.webView).getDownloadListener().onDownloadStart(link, "Mozilla", "", "application/pdf", 441);
        // This is a one-slot array so that the polled lambda can hand the matching intent out;
        // waitFor repeats the lambda until it returns true.
        Intent[] opened = new Intent[1];
        AppRun.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Every other intent started meanwhile is dropped from the queue here; only the one
            // for the PDF screen is kept.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(DyPdfActivity.class.getName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        Activity document = AppRun.open(opened[0]);
        assertTrue(String.valueOf(document), document instanceof DyPdfActivity);
        // The intent's data URI points at the downloaded copy, and its bytes must equal the
        // server's stored file byte for byte.
        File saved = new File(document.getIntent().getData().getPath());
        assertArrayEquals(TestServer.store().file("hand-hygiene-guide.pdf"), Files.readAllBytes(saved.toPath()));
        assertEquals("详情", ((TextView) document.findViewById(R.id.pdf_title)).getText().toString());
        // PdfRenderer has no implementation under Robolectric: the screen offers the file to another app
        assertEquals("hand-hygiene-guide.pdf", ((TextView) document.findViewById(R.id.pdf_name)).getText().toString());

        ((CommonWebInter.MainWorkjs) WebRun.gk(web.webView)).showImgs(1, new String[]{"banner1", "banner2"});
        Activity images = AppRun.next();
        assertTrue(String.valueOf(images), images instanceof ImagePagerActivity);
        assertEquals("2/2", ((TextView) images.findViewById(R.id.indicator)).getText().toString());
    }
}
