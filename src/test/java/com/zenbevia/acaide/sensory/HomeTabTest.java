/*
 * Logs in and checks the home tab against the seeded backend: the notice order, the banner dots,
 * and the screen each notice, banner, "more" link and tile starts. Started screens are read as
 * intents from the application shadow, not opened. A notice URL is also fetched over HTTP to check
 * that the backend serves its page. get is shared with other tests for such fetches.
 */
package com.zenbevia.acaide.sensory;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab shows the backend's banners and notices; a notice, a banner, "more" and the tiles open their screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void homeTabShowsNoticesAndBannersAndOpensThem() throws Exception {
        Activity main = HomeRun.login("13800000001", "123456");
        // Waits for both the notice text and two banner dots, as either may fill after login
        // returns.
        AppRun.waitFor(() -> AppRun.screenText(main).contains("多重耐药菌防控指南解读")
                && ((ViewGroup) main.findViewById(R.id.group)).getChildCount() == 2);
        String shown = AppRun.screenText(main);
        // pinned notice first, then newest first
        assertTrue(shown, shown.indexOf("关于开展2024年手卫生宣传周活动的通知") < shown.indexOf("医院感染管理专项培训班报名"));
        assertTrue(shown, shown.contains("多重耐药菌防控指南解读") && shown.contains("感控同行") && shown.contains("调查问卷"));
        // two banners of position 3 for every hospital: two dots
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.group)).getChildCount());

        // Discards the next queued started intent, so the one read after the tap belongs to the
        // notice.
        HomeRun.started();
        HomeRun.tap(main.findViewById(R.id.list_of_provinces_lv), "医院感染管理专项培训班报名");
        Intent notice = HomeRun.started();
        assertEquals(WebMainActivity.class.getName(), notice.getComponent().getClassName());
        String url = notice.getStringExtra("url");
        // The notice URL carries the notice's id 2 and signUp=1.
        assertTrue(url, url.contains("/h5/province_show_url.html") && url.contains("id=2") && url.contains("signUp=1"));
        // Fetches the page from the test backend to check that it shows the notice's title.
        assertTrue(get(url).contains("医院感染管理专项培训班报名"));

        ViewPager banner = main.findViewById(R.id.supervision_image_vp);
        Intent ad = null;
        // Pager children are clicked in turn until one starts a screen; children that start
        // nothing leave ad null and the loop goes on.
        for (int i = 0; ad == null && i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            ad = HomeRun.started();
        }
        assertEquals(ReportWebViewDemo.class.getName(), ad.getComponent().getClassName());
        // Either banner, id 1 or 2, may be the child that was clicked.
        assertTrue(ad.getStringExtra("url"), ad.getStringExtra("url").matches("http://.*/h5/banner.html\\?id=[12]"));

        AppRun.click(main, R.id.more_ll);
        assertEquals(WorkWebActivity.class.getName(), HomeRun.started().getComponent().getClassName());
        AbsListView tiles = main.findViewById(R.id.type_gv);
        HomeRun.tapRow(tiles, 0); // quality inspection is switched off (WebUrl.isOpenZLXC)
        assertEquals("功能正在开发中...", ShadowToast.getTextOfLatestToast());
        // Tiles are tapped by adapter position, so no laid-out views are needed.
        HomeRun.tapRow(tiles, 1);
        assertTrue(HomeRun.started().getStringExtra("url").contains("/h5/shandong_university.html"));
        HomeRun.tapRow(tiles, 2);
        assertEquals(OrganizationFilesActivity.class.getName(), HomeRun.started().getComponent().getClassName());
        HomeRun.tapRow(tiles, 3);
        assertEquals(QuestionnaireActivity.class.getName(), HomeRun.started().getComponent().getClassName());
    }

    /**
     * Fails the test unless the response is 200. The \A delimiter makes Scanner return the whole
     * body as one token, and an empty body gives "".
     */
    static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
