/*
 * Tests the user tab's about list. Item 2 opens the VIP page, and item 3 opens the points mall as
 * a web screen titled "橄榄商城". The mall URL carries the user id and credits. The screen's submit
 * button opens the points ledger, whose rows are checked for their text and order.
 */
package com.zenbevia.work.olive_mall;

import android.app.Activity;
import android.widget.ListView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.shop.VipTipsActivity;
import com.zenbevia.gk.R;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The points mall opens at the address the backend signs in with; its ledger lists the logged points; the VIP page opens. */
@RunWith(RobolectricTestRunner.class)
public class OliveMallTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void mallAndLedger() {
        Activity main = AppRun.login("13800000001", "123456");
        AppRun.click(main, R.id.tab_user);
        ListView about = main.findViewById(R.id.lv_about_item);
        // The about rows are clicked by position with a null view.
        about.performItemClick(null, 2, 2);
        AppRun.settle();
        assertTrue(AppRun.next() instanceof VipTipsActivity);

        about.performItemClick(null, 3, 3);
        AppRun.settle();
        Activity mall = AppRun.next();
        assertTrue(mall instanceof ReportWebViewDemo);
        String url = mall.getIntent().getStringExtra("url");
        // The port varies from run to run, so the regex accepts any digits, but uid and credits
        // must match exactly.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/h5/duiba_mall\\.html\\?uid=1&credits=120"));
        assertEquals("橄榄商城", mall.getIntent().getStringExtra("title"));

        AppRun.click(mall, R.id.submit);
        Activity ledger = AppRun.next();
        AppRun.settle();
        assertTrue(ledger instanceof OliveMallDetailsActivity);
        String shown = AppRun.screenText(ledger);
        // A spending entry shows its reason, item, time and a negative amount as consecutive
        // lines.
        assertTrue(shown, shown.contains("积分兑换\n医用外科口罩(10只)\n2024-05-08 14:20:00\n-10"));
        // The study-task entry must come before the daily-login entry, and some entry shows
        // "+100".
        assertTrue(shown, shown.indexOf("完成学习任务\n") < shown.indexOf("每日登录\n") && shown.contains("+100"));
    }
}
