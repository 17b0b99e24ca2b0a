/*
 * Tests the problem detail web screen opened by a problem's share button. It checks that the URL
 * loaded is the detail page the backend serves, and that each call on the page's gk bridge has the
 * effect named. Bridge replies are delivered as javascript: URLs loaded into the web view, so each
 * call is followed by AppRun.idle before WebRun.lastUrl is read.
 */
package com.zenbevia.work.handwash.report;

import android.content.Intent;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.web.CommonWebInter;
import com.zenbevia.web.WebRun;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems.SupRun;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A problem's "分享" opens its detail page from the backend; the page's gk bridge calls do what they say. */
@RunWith(RobolectricTestRunner.class)
public class ReportWebViewDemoTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void theDetailPageLoadsAndItsBridgeReadsWritesAndOpensProblems() throws Exception {
        SupRun.login("13800000001");
        ProblemProgressAcivity progress = SupRun.problem(1);
        progress.findViewById(com.zenbevia.gk.R.id.submit).performClick(); // 分享
        ReportWebViewDemo page = (ReportWebViewDemo) AppRun.next();
        assertEquals(WebUrl.NEED_DUCHA_DETIAL_URL, WebRun.lastUrl(page.webView));
        // The loaded URL is fetched over plain HTTP to prove the backend serves it. Scanner with
        // the \A delimiter reads the whole body as one token.
        HttpURLConnection http = (HttpURLConnection) new URL(WebRun.lastUrl(page.webView)).openConnection();
        assertEquals(200, http.getResponseCode());
        assertTrue(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("need_ducha_detial_url"));

        CommonWebInter.ReportJs gk = (CommonWebInter.ReportJs) WebRun.gk(page.webView);
        gk.request("getData");
        AppRun.idle();
        String data = WebRun.lastUrl(page.webView);
        // The reply to getData is a javascript call to getData carrying JSON with the problem's
        // taskId and hospital.
        assertTrue(data, data.startsWith("javascript:getData('") && data.contains("\"taskId\":\"1\"") && data.contains("\"hospital\":\"1\""));
        // setToolsReport stores a constant that getToolsReport then returns by calling back a page
        // function named after the key.
        gk.setToolsReport("ducha_tab", "2");
        assertEquals("2", MyAppliaction.getConstantValue("ducha_tab"));
        gk.getToolsReport("ducha_tab");
        AppRun.idle();
        assertEquals("javascript:ducha_tab('2')", WebRun.lastUrl(page.webView));
        // This opens problem 2's progress screen and passes the problem as a serialized
        // ProblemDataVo extra.
        gk.goToSupervisorBookDtail("2", "WS");
        AppRun.idle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProblemProgressAcivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, ((ProblemDataVo) open.getSerializableExtra("data")).getId());
        gk.showBack();
        AppRun.idle();
        assertTrue(page.isFinishing());
    }
}
