/*
 * Robolectric tests for the hand-hygiene observation form. They open a supervision tool from the
 * home, pick a unit, record opportunities with HandRun.record, then check the row text and the
 * running rates. A unit must be picked before records are added, and the form rejects a submit or
 * add with missing input through toasts. Submitting goes through a mobile-network tips screen and
 * stores the task on the test server. Saving instead keeps a draft in the local database and
 * uploads nothing.
 */
package com.zenbevia.work.handwash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.FormCommitSucTipsActivity;
import com.zenbevia.work.task.Tasker;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Record hand-hygiene observations on the form of a supervision tool and upload them. */
@RunWith(RobolectricTestRunner.class)
public class HandWashTasksTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void observationsRecordedOnTheFormAreUploaded() {
        HandHygieneActivity home = HandRun.openFromMessages(AppRun.login("13800000001", "123456"));
        HandWashTasksActivity form = HandRun.startTool(home, "手卫生依从观察-WHO通用");
        HandRun.pickUnit(form, "普外一病区");
        // Two opportunities are recorded: moment 0 is rubbed correctly, and moment 3 is missed.
        // Compliance is 1 of 2, or 50%. Correctness counts only the performed one, 1 of 1, or
        // 100%, as the summary asserts.
        HandRun.record(form, new int[]{0}, R.id.hw_rub, true);
        HandRun.record(form, new int[]{3}, R.id.hw_missed, false);
        // A record row reads person, moment and action with its correctness, separated by " | ".
        HandRun.row(form.findViewById(R.id.hw_records), "A 医疗 | 接触患者前 | 手消毒(正确)");
        assertTrue(AppRun.screenText(form).contains("共2个时机  依从率50%  正确率100%"));

        // Submit first shows a tips screen about the mobile network, and tips_left confirms it.
        // The upload finishes later, so waitFor polls until the screen shows "提交成功".
        AppRun.click(form, R.id.hw_submit);
        Activity tips = AppRun.next();
        assertTrue(tips instanceof FormCommitSucTipsActivity);
        assertTrue(AppRun.screenText(tips).contains("当前使用移动网络"));
        AppRun.click(tips, R.id.tips_left);
        AppRun.waitFor(() -> AppRun.screenText(tips).contains("提交成功"));

        // The uploaded task is read back from the server store. The chosen unit maps to deptId
        // "13", and timers comes back as a long, 2L.
        Map<String, Object> task = TestServer.store().find("handTasks", "userId", 1).get(0);
        assertEquals("13", task.get("deptId"));
        assertEquals("普外一病区", task.get("wardName"));
        assertEquals("50", task.get("complianceRate"));
        assertEquals(2L, task.get("timers"));
        // The missed opportunity at moment 3 is stored in data under "接触患者后" with action 0.
        assertTrue(String.valueOf(task.get("data")).contains("\"timersName\":\"接触患者后\",\"action\":0"));
        assertTrue("uploaded tasks are not kept locally", Tasker.getAllDbTask().isEmpty());
    }

    @Test
    public void pickingTheUnitShowsItsObservationsOfThisMonthByPost() {
        // Dating server task 1 now puts it in the current month, which is what the count dialog
        // totals.
        TestServer.store().byId("handTasks", 1).put("taskTime", TaskUtils.getLoaclTime());
        HandWashTasksActivity form = HandRun.startTool(HandRun.openFromMessages(AppRun.login("13800000001", "123456")), "手卫生依从观察-WHO通用");
        HandRun.pickUnit(form, "普外一病区");
        // The dialog appears only after the unit is picked and its counts arrive, so the test
        // waits for a HandCoutDialog.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HandCoutDialog);
        Dialog count = ShadowDialog.getLatestDialog();
        assertEquals("普外一病区-普外科", ((TextView) count.findViewById(R.id.unit)).getText().toString());
        assertEquals("2", ((TextView) count.findViewById(R.id.totalTv)).getText().toString());
        // texts joins each TextView with a newline, so the post name and its count appear as
        // separate lines.
        HandRun.row(count.findViewById(R.id.details), "护理\n2");
        HandRun.dialogButton(R.id.btn);
        assertFalse(count.isShowing());
    }

    @Test
    public void formChecksItsInputAndKeepsADraft() {
        AppRun.login("13800000001", "123456");
        // The form is opened directly with taskType 1, without going through the home, after
        // login.
        HandWashTasksActivity who = (HandWashTasksActivity) AppRun.open(new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), HandWashTasksActivity.class).putExtra("taskType", 1));
        AppRun.settle();
        // The unit check comes first: submit with no unit gives "请选择单元", and add with no moment
        // gives "请选择手卫生时机".
        AppRun.click(who, R.id.hw_submit);
        assertEquals("请选择单元", ShadowToast.getTextOfLatestToast());
        AppRun.click(who, R.id.hw_add);
        assertEquals("请选择手卫生时机", ShadowToast.getTextOfLatestToast());
        HandRun.record(who, new int[]{3, 4}, R.id.hw_rub, false);
        // after a patient and after its surroundings exclude each other
        HandRun.row(who.findViewById(R.id.hw_records), "A 医疗 | 接触患者周边环境后 | 手消毒(不正确)");

        // The same flow is repeated on the room variant, taskType 2, whose person spinner starts
        // at "A 护理" and has "C 工勤" third.
        HandApplyRoomActivity room = (HandApplyRoomActivity) AppRun.open(new Intent(who, HandApplyRoomActivity.class)
                .putExtra("taskType", 2).putExtra("title", "手卫生依从观察-供应室"));
        AppRun.settle();
        Spinner people = room.findViewById(R.id.hw_person);
        assertEquals("A 护理", people.getAdapter().getItem(0));
        assertEquals("C 工勤", people.getAdapter().getItem(2));
        HandRun.pickUnit(room, "ICU病区");
        AppRun.click(room, R.id.hw_submit);
        // With a unit picked but nothing recorded, submit is refused. Add with moments ticked but
        // no action is refused as well, until hw_wash is chosen.
        assertEquals("请至少记录一个时机", ShadowToast.getTextOfLatestToast());
        HandRun.tick(room, 0, 2);
        AppRun.click(room, R.id.hw_add);
        assertEquals("请选择手卫生行为", ShadowToast.getTextOfLatestToast());
        AppRun.click(room, R.id.hw_wash);
        AppRun.click(room, R.id.hw_add);
        // Saving finishes the form and leaves exactly one local draft instead of uploading.
        AppRun.click(room, R.id.hw_save);
        assertTrue(room.isFinishing());

        List<TaskVo> drafts = Tasker.getAllDbTask();
        assertEquals(1, drafts.size());
        assertEquals(2, drafts.get(0).getStatus());
        assertEquals("2", drafts.get(0).getTaskType());
        assertEquals("12", drafts.get(0).getDeptId());
        // Moments 0 and 2 are stored in the draft as timers "10,12". Status 2, taskType "2" and
        // deptId "12" come from the room form and the ICU unit.
        assertTrue(drafts.get(0).getData(), drafts.get(0).getData().contains("\"timers\":\"10,12\""));
        assertFalse(TestServer.store().table("handTasks").size() > 1);
    }
}
