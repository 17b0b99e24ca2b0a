/*
 * Drives the supervision screens with Robolectric and checks both what they show and what the test
 * server stores. Each test starts from the server's seeded data. The reminder test opens the
 * reminders tab and checks which problems are listed. It then deletes by long-press, where only a
 * record the signed-in user created is removed. The draft test saves an unfinished record into the
 * local cache with the back key, finds it in the history tab, resumes and submits it, and checks
 * the cache empties. The last test submits an analysis on a screen opened over the reminders and
 * checks no progress dialog is left showing.
 */
package com.zenbevia.work.problems;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;
import com.zenbevia.logic.ToolsCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Reminders and deleting a record; history with a local draft that is kept, resumed and submitted. */
@RunWith(RobolectricTestRunner.class)
public class ProblemListsTest {
    @Before
    public void backend() {
        // Resets the seeded data before each test, so a problem deleted or created in one test
        // does not show up in the next.
        TestServer.fresh();
    }

    private static ListView list(Activity a) {
        // Both list screens wrap their ListView in a pull-to-refresh view, so rows and adapter
        // counts are read from the inner view.
        return ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
    }

    /** 13800000005's 改进提醒, from the supervision home. */
    private static Activity reminders() {
        // Logging in comes first because the home screen's lists depend on the user; tab 0 then
        // starts the reminder screen, which is taken as the next started activity.
        SupRun.login("13800000005");
        SupervisorHomeActivity home = (SupervisorHomeActivity) SupRun.open(SupervisorHomeActivity.class);
        SupRun.tab(home.tablelay, 0); // 改进提醒
        return AppRun.next();
    }

    @Test
    public void remindersListOpenProblemsAndTheCreatorDeletesOne() {
        Activity remind = reminders();
        assertTrue(remind instanceof ProblemRemindActivity);
        // The list arrives in the background, so the test waits for problem 1's code before
        // reading the whole screen text once.
        String shown = SupRun.waitText(remind, "DDB202405080001");
        assertTrue(shown, shown.contains("DDB202405080001") && shown.contains("DDB202405090002"));
        assertFalse(shown, shown.contains("DDB202405020003")); // ended: no reminder

        // Long-press offers deletion; confirming it on a record someone else created only shows
        // the refusal toast and leaves problem 1 stored.
        SupRun.longRow(remind, list(remind), "DDB202405080001"); // recorded by someone else
        SupRun.dialog(R.id.btn_dialog_ok);
        assertEquals("只能删除自己的督导记录", ShadowToast.getTextOfLatestToast());
        assertNotNull(TestServer.store().byId("problems", 1));

        // The user's own record, problem 2, is deleted on the server; the screen is laid out again
        // so the removed row is also gone from the screen text.
        SupRun.longRow(remind, list(remind), "DDB202405090002");
        SupRun.dialog(R.id.btn_dialog_ok);
        assertNull(TestServer.store().byId("problems", 2));
        SupRun.layout(remind);
        assertFalse(SupRun.text(remind).contains("DDB202405090002"));
    }

    @Test
    public void aDraftIsKeptListedFirstResumedAndGoneOnceSubmitted() {
        // Tab 3 adds a supervision; the prepare screen's next button opens a new progress screen
        // whose first page records the problem.
        SupRun.login("13800000005");
        SupervisorHomeActivity home = (SupervisorHomeActivity) SupRun.open(SupervisorHomeActivity.class);
        SupRun.tab(home.tablelay, 3);
        AppRun.click(AppRun.next(), R.id.btn_next);
        ProblemProgressAcivity progress = (ProblemProgressAcivity) AppRun.next();
        SupRun.layout(progress);
        SupRun.write(SupRun.page(progress, DiscoverProblemsFragment.class), R.id.tv_exist_answer, "洗手池下有积水");
        // Back with an unsaved description asks whether to keep it; saving leaves exactly one
        // draft in the local cache.
        progress.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        SupRun.dialog(R.id.btn_tips_enter); // 保存
        assertEquals(1, ToolsCacheUtil.getAllCathe(RuntimeEnvironment.getApplication()).size());

        SupRun.tab(home.tablelay, 1); // 历史记录
        Activity history = AppRun.next();
        assertTrue(history instanceof ProblemHistoryActivity);
        SupRun.waitText(history, "DDB202405020003");
        // With a header and a footer the adapter holds six rows: the draft plus three stored
        // problems, plus two.
        assertEquals(4, list(history).getAdapter().getCount() - 2); // the draft + 3 stored problems (header, footer)
        // The draft's row is the one marked as not uploaded; tapping it reopens the progress
        // screen with the saved description filled in again.
        SupRun.row(history, list(history), "未上传");
        ProblemProgressAcivity resumed = (ProblemProgressAcivity) AppRun.next();
        SupRun.layout(resumed);
        assertTrue(SupRun.text(resumed).contains("洗手池下有积水"));

        android.support.v4.app.Fragment record = SupRun.page(resumed, DiscoverProblemsFragment.class);
        // The chosen type returns as the type screen's activity result, which is handed to the
        // resumed screen by hand before next can go on.
        SupRun.click(record, R.id.ll_problem_type);
        Activity types = AppRun.next();
        SupRun.row(types, types.findViewById(R.id.recyclerview_son), "物表清洁消毒");
        AppRun.click(types, R.id.comfirm_btn);
        SupRun.result(types, resumed);
        // Next moves the pager on; the screen is laid out again so the analysis page is among the
        // fragments when it is looked up.
        SupRun.click(record, R.id.btn_next);
        SupRun.layout(resumed);
        android.support.v4.app.Fragment analysis = SupRun.page(resumed, ReasonAnalysisFragment.class);
        SupRun.write(analysis, R.id.the01, "排水不畅");
        SupRun.write(analysis, R.id.the02, "报修并每日检查");
        SupRun.click(analysis, R.id.btn_comit);
        // Submitting stores exactly one problem with the draft's description and removes the
        // draft, so the cache is back to empty.
        assertEquals(1, TestServer.store().find("problems", "existAnswer", "洗手池下有积水").size());
        assertEquals(0, ToolsCacheUtil.getAllCathe(RuntimeEnvironment.getApplication()).size());
    }

    @Test
    public void aProblemSubmittedFromAMessageLeavesNoProgressDialogOnTheReminders() {
        // Problem 1 is opened by id on top of the reminders, as a message would open it, so the
        // reminder screen stays underneath.
        Activity remind = reminders();
        SupRun.waitText(remind, "DDB202405080001");

        // over the reminders, a message opens a problem and the unit's staff submits its analysis
        ProblemProgressAcivity progress = SupRun.problem(1);
        android.support.v4.app.Fragment analysis = SupRun.page(progress, ReasonAnalysisFragment.class);
        SupRun.write(analysis, R.id.the01, "床栏消毒频次不足");
        SupRun.write(analysis, R.id.the02, "每班次擦拭消毒");
        SupRun.click(analysis, R.id.btn_comit);
        // The stored state of problem 1 is 3 once the analysis is sent.
        assertEquals(3L, ((Number) TestServer.store().byId("problems", 1).get("superState")).longValue());

        // back on the reminders, no progress dialog blocks the screen
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
