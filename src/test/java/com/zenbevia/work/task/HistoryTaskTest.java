package com.zenbevia.work.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandRun;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.problems.SupRun;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task history lists server and local tasks; it resumes, submits and deletes them and reports failures. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTaskTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    /** Hand hygiene opened by 13800000001, after a WHO observation of 普外一病区 is saved as a draft. */
    private static HandHygieneActivity homeWithADraft() {
        HandHygieneActivity home = HandRun.openFromMessages(AppRun.login("13800000001", "123456"));
        HandWashTasksActivity form = HandRun.startTool(home, "手卫生依从观察-WHO通用");
        HandRun.pickUnit(form, "普外一病区");
        HandRun.record(form, new int[]{0}, R.id.hw_rub, true);
        AppRun.click(form, R.id.hw_save);
        return home;
    }

    @Test
    public void historyResumesADraftSubmitsItAndDeletesATask() {
        HandHygieneActivity home = homeWithADraft();

        Activity history = HandRun.bottomTab(home, 1);
        ListView rows = HandRun.list(history);
        assertTrue(HandRun.row(rows, "未上传") < HandRun.row(rows, "李娜 自查 2个时机"));

        HandRun.click(rows, HandRun.row(rows, "未上传"));
        HandWashTasksActivity resumed = (HandWashTasksActivity) AppRun.next();
        AppRun.settle();
        assertTrue(AppRun.screenText(resumed).contains("共1个时机  依从率100%  正确率100%"));
        HandRun.record(resumed, new int[]{1}, R.id.hw_missed, false);
        AppRun.click(resumed, R.id.hw_submit);
        Activity tips = AppRun.next();
        AppRun.click(tips, R.id.tips_left);
        AppRun.waitFor(() -> AppRun.screenText(tips).contains("提交成功"));
        Map<String, Object> sent = TestServer.store().find("handTasks", "userId", 1).get(0);
        assertEquals("50", sent.get("complianceRate"));

        history = HandRun.bottomTab(home, 1);
        rows = HandRun.list(history);
        HandRun.row(rows, "张明 抽查 2个时机");
        HandRun.longClick(rows, HandRun.row(rows, "李娜 自查 2个时机"));
        HandRun.dialogButton(R.id.btn_dialog_ok);
        assertNull(TestServer.store().byId("handTasks", 1));
        assertEquals(1, HandRun.list(history).getAdapter().getCount() - 2);
    }

    @Test
    public void filterWithOnlyAnEndDateKeepsTheTasksOfThatDay() {
        HandHygieneActivity home = homeWithADraft();
        String day = Tasker.getAllDbTask().get(0).getTaskTime().substring(0, 10); // the draft's day

        // 筛选: only the end date is picked, the draft's day, then 确定
        Activity history = HandRun.bottomTab(home, 1);
        ((CommonTopView) history.findViewById(R.id.topView)).getRightTextView().performClick();
        Activity filter = AppRun.next();
        assertTrue(filter instanceof FeedbackFilterActivity);
        AppRun.click(filter, R.id.end_time);
        DatePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.dp_pick_date);
        picker.updateDate(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(5, 7)) - 1, Integer.parseInt(day.substring(8)));
        HandRun.dialogButton(R.id.btn_dialog_ok);
        assertEquals(day, ((TextView) filter.findViewById(R.id.end_time)).getText().toString());
        SupRun.button(filter, R.id.comfirmBtn);
        SupRun.result(filter, history);

        // the draft of that day is still listed
        HandRun.row(HandRun.list(history), "未上传");
    }

    @Test
    public void pendingTaskOnWifiFailsUntilItsLogCanBeReported() {
        AppRun.login("13800000001", "123456");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        TaskVo pending = new TaskVo();
        pending.setStatus(1);
        pending.setFailNum(4);
        pending.setTaskType("1");
        pending.setType("1");
        pending.setDeptId("99");
        pending.setDeptName("已撤销的单元");
        pending.setTimers(1);
        pending.setTaskTime("2024-05-09 09:00:00");
        TaskUtils.onUpdateTaskById(pending);

        Activity history = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), HistoryTaskActivity.class));
        AppRun.settle();
        ListView rows = HandRun.list(history);
        HandRun.longClick(rows, HandRun.row(rows, "待上传"));
        HandRun.dialogButton(R.id.btn_dialog_ok);
        assertEquals("正在同步的任务暂时无法删除", ShadowToast.getTextOfLatestToast());

        HandRun.click(rows, HandRun.row(rows, "待上传"));
        HandRun.dialogButton(R.id.btn_tips_cancel);
        Activity tips = HandRun.awaitNext();
        assertTrue(AppRun.screenText(tips).contains("上传失败"));
        TaskVo failed = Tasker.getAllDbTask().get(0);
        assertEquals(4, failed.getStatus());
        assertEquals(5, failed.getFailNum());

        history = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), HistoryTaskActivity.class));
        AppRun.settle();
        rows = HandRun.list(history);
        HandRun.click(rows, HandRun.row(rows, "上传失败"));
        HandRun.dialogButton(R.id.btn_tips_enter);
        AppRun.waitFor(() -> !TestServer.store().table("handFailLogs").isEmpty());
        assertTrue(String.valueOf(TestServer.store().table("handFailLogs").get(0).get("log")).contains("\"deptId\":\"99\""));
        HandRun.click(rows, HandRun.row(rows, "上传失败"));
        HandRun.dialogButton(R.id.btn_tips_cancel);
        assertTrue(Tasker.getAllDbTask().isEmpty());
    }
}
