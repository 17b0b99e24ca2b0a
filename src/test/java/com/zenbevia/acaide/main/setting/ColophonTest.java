/*
 * Opens the version history from the settings list and checks its contents. Every backend version
 * must appear with its description, newest first, and the first row must open a web page for that
 * version.
 */
package com.zenbevia.acaide.main.setting;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.gk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The version history lists the backend's versions with their descriptions; a row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ColophonTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void versionsAreListedNewestFirst() {
        Activity main = AppRun.login("13800000001", "123456");
        AppRun.click(main, R.id.tab_user);
        ListView settings = main.findViewById(R.id.lv_security_item);
        // Settings entry 2 opens the version history; settle runs the click before the next screen
        // is taken.
        settings.performItemClick(null, 2, 2);
        AppRun.settle();
        Activity versions = AppRun.next();
        AppRun.settle();
        assertTrue(versions instanceof ColophonActivity);
        String shown = AppRun.screenText(versions);
        assertTrue(shown, shown.contains("1.2.0 版本主要更新") && shown.contains("2024年04月20日\n1. 新增橄榄商城\n2. 系统模块可开关工具"));
        // Order is checked by position in the text: 1.2.0 must come before 1.1.0, and 1.1.0 before
        // 1.0.0.
        assertTrue(shown, shown.indexOf("1.2.0") < shown.indexOf("1.1.0") && shown.indexOf("1.1.0") < shown.indexOf("1.0.0"));
        ListView rows = ((PullToRefreshListView) versions.findViewById(R.id.colophon_elv)).getRefreshableView();
        // Position 1 of the list is clicked. The page it opens must carry id=3 and the app_update
        // path in its URL.
        rows.performItemClick(null, 1, 1);
        Activity page = AppRun.next();
        assertTrue(page instanceof WebMainActivity);
        String url = page.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("id=3") && url.contains("app_update"));
    }
}
