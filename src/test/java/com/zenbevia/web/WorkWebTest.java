/*
 * Drives the two web screens through their JS bridge objects, as a page would. openFromHome logs
 * in and follows the home tab to WorkWebActivity. Each test then calls gk methods directly and
 * checks either the javascript: URL loaded back into the WebView or the next intent started on the
 * application. started pops that intent queue, so each check consumes one started screen and the
 * order of calls matters.
 */
package com.zenbevia.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandRun;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems.ProblemRemindActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page opened from the home tab, and what its JS bridge "gk" does when the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WorkWebTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    /**
     * Walks the started screens until it reaches the web screen; a null from next() means the
     * screen never opened.
     */
    private static WorkWebActivity openFromHome() {
        Activity main = AppRun.login("13800000001", "123456");
        AppRun.click(main, R.id.more_ll);
        Activity screen = AppRun.next();
        while (screen != null && !(screen instanceof WorkWebActivity)) {
            screen = AppRun.next();
        }
        assertNotNull("web screen opened", screen);
        return (WorkWebActivity) screen;
    }

    @Test
    public void pageGetsUserDataAndAnAttachedPhoto() throws Exception {
        WorkWebActivity web = openFromHome();
        assertEquals(WebUrl.SDGK_URL, WebRun.lastUrl(web.webView));
        // The test backend also serves the page URL, so a real connection to it must answer 200
        // with a body that contains sdgk_url.
        HttpURLConnection page = (HttpURLConnection) new URL(WebUrl.SDGK_URL).openConnection();
        assertEquals(200, page.getResponseCode());
        // The delimiter \A makes the Scanner return the whole stream as a single token.
        assertTrue(new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("sdgk_url"));

        CommonWebInter.MainWorkjs gk = (CommonWebInter.MainWorkjs) WebRun.gk(web.webView);
        // The answer comes back as a javascript: call of the requested name, with JSON that
        // carries the current token.
        gk.request("getData");
        AppRun.idle();
        String js = WebRun.lastUrl(web.webView);
        assertTrue(js, js.startsWith("javascript:getData('{") && js.contains(MyAppliaction.getConstantValue("token")));

        // This grants camera and storage before the page asks for a photo, so the album row opens
        // the album.
        WebRun.putPhoto("ward.png", Color.RED);
        gk.getPhotoCallback("");
        AppRun.idle();
        WebRun.tapDialogRow("从相册选择");
        WebRun.pickFirstPhoto(web);
        // showPhoto is loaded only after the upload finishes, so this waits for it.
        AppRun.waitFor(() -> WebRun.lastUrl(web.webView).startsWith("javascript:showPhoto("));
        String shown = WebRun.lastUrl(web.webView);
        List<Map<String, Object>> uploads = TestServer.store().table("uploads");
        // The last argument must be the fileId that the backend gave to the newest upload.
        assertTrue(shown, shown.endsWith("','path','" + uploads.get(uploads.size() - 1).get("fileId") + "')"));
    }

    @Test
    public void unitChosenForThePageGoesBackToIt() {
        WorkWebActivity web = openFromHome();
        ((CommonWebInter.MainWorkjs) WebRun.gk(web.webView)).selectTheUnit("", "", "", true);
        // selectTheUnit opens the unit picker for a result. The picker's result is delivered back
        // through receiveResult, in the same way pickFirstPhoto does it.
        ShadowActivity.IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
        Activity units = AppRun.open(started.intent);
        // Tapping a row of the child list makes the choice. The row is found by its full text,
        // including the count suffix.
        WebRun.tapRow(units.findViewById(R.id.recyclerview_son), "感染管理科 兼职-0人");
        shadowOf(web).receiveResult(started.intent, shadowOf(units).getResultCode(), shadowOf(units).getResultIntent());
        AppRun.idle();
        String js = WebRun.lastUrl(web.webView);
        // The chosen unit comes back as a JSON array whose first entry has the id 11 and the
        // tapped name.
        assertTrue(js, js.startsWith("javascript:chooseKs('[{\"id\":\"11\",\"name\":\"感染管理科\""));
    }

    @Test
    public void bridgeOpensNativeScreensKeepsPageValuesAndCalls() throws Exception {
        WorkWebActivity web = openFromHome();
        // This fails if any MainWorkjs method lacks @JavascriptInterface, because a page could not
        // reach that method.
        WebRun.assertPageReachesAll(web.webView, CommonWebInter.MainWorkjs.class);
        CommonWebInter.MainWorkjs gk = (CommonWebInter.MainWorkjs) WebRun.gk(web.webView);
        // hand-hygiene report: no indexLibId, 2, 3, other > 0
        gk.generateReport("{\"toolsId\":\"5\"}");
        // A report with only a toolsId opens the hand-hygiene screen; for toolsId 5 the tool code
        // passed along is WHOHH.
        Intent report = started();
        assertEquals(HandHygieneActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("WHOHH", report.getStringExtra("toolCode"));
        // indexLibId 2 and 3 each have their own screen. 7 takes the remaining branch, which
        // passes indexLibName on as the title.
        gk.generateReport("{\"indexLibId\":2,\"indexLibName\":\"病房\"}");
        assertEquals(HandApplyRoomActivity.class.getName(), started().getComponent().getClassName());
        gk.generateReport("{\"indexLibId\":3,\"indexLibName\":\"全院\"}");
        assertEquals(HandWashTasksAllHosActivity.class.getName(), started().getComponent().getClassName());
        gk.generateReport("{\"indexLibId\":7,\"indexLibName\":\"科室\"}");
        Intent tasks = started();
        assertEquals(HandWashTasksActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals("科室", tasks.getStringExtra("title"));
        // problem and supervision book
        gk.goToSupervisorBookDtail("42", "WHOHH");
        // The problem screen is started only after the looper runs, and the id 42 arrives inside a
        // ProblemDataVo.
        AppRun.idle();
        Intent problem = started();
        assertEquals(ProblemProgressAcivity.class.getName(), problem.getComponent().getClassName());
        assertEquals(42, ((ProblemDataVo) problem.getSerializableExtra("data")).getId());
        gk.goToSupervisorBook("SSI");
        Intent book = started();
        assertEquals(ProblemRemindActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("SSI", book.getStringExtra("toolsShort"));
        // values the page keeps
        gk.saveCache("WHOHH", "draft", "abc");
        // getCache answers by loading a javascript: call named after the key, with the saved value
        // as its argument: key draft with value abc gives draft('abc').
        gk.getCache("WHOHH", "draft");
        AppRun.idle();
        assertEquals("javascript:draft('abc')", WebRun.lastUrl(web.webView));
        gk.setToolsReport("reportKey", "v1");
        // Tools report values follow the same pattern, but they are keyed without a tool code.
        gk.getToolsReport("reportKey");
        AppRun.idle();
        assertEquals("javascript:reportKey('v1')", WebRun.lastUrl(web.webView));
        // phone: confirm, then the call
        gk.onTell("13912345678");
        AppRun.idle();
        // The call intent is started only after the confirm row is tapped.
        WebRun.tapDialogRow("拨打");
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13912345678", call.getDataString());
        // share opens the share sheet
        gk.showShareView("", "标题", "内容");
        AppRun.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // back closes the page
        gk.showBack();
        // showBack finishes the activity at once, without a looper run.
        assertTrue(web.isFinishing());
    }

    @Test
    public void studyPageFromTheHomeGridLeadsBackToMessages() throws Exception {
        Activity main = AppRun.login("13800000001", "123456");
        android.widget.GridView grid = main.findViewById(R.id.type_gv);
        // Position 1 of the home grid opens the study page.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Activity screen = AppRun.next();
        while (screen != null && !(screen instanceof WebMainActivity)) {
            screen = AppRun.next();
        }
        WebMainActivity web = (WebMainActivity) screen;
        assertNotNull("study page opened", web);
        // The study URL is the base address with a query string appended.
        assertTrue(WebRun.lastUrl(web.webView).startsWith(WebUrl.SHANDONG_UNIVERSITY + "?"));
        WebRun.assertPageReachesAll(web.webView, CommonWebInter.StudyJs.class);
        CommonWebInter.StudyJs gk = (CommonWebInter.StudyJs) WebRun.gk(web.webView);
        gk.jumpMessagePage();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void handHygieneOpenedByThePageKnowsItsTool() {
        WorkWebActivity web = openFromHome();
        ((CommonWebInter.MainWorkjs) WebRun.gk(web.webView)).generateReport("{\"toolsId\":400340}");
        // Tab 3 of the hand-hygiene screen opens a screen whose url extra carries the tool code
        // taken from the page's toolsId.
        Activity know = HandRun.bottomTab((HandHygieneActivity) AppRun.next(), 3); // 应知应会
        String url = know.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("toolsCode=400340"));
    }

    private static Intent started() {
        // Pops the next intent started on the application; a null means nothing started and fails
        // the test.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        return intent;
    }
}
