/*
 * Opens problem 2 twice as the same user, so the first screen goes stale. The fresh screen
 * confirms with the confirm-only menu entry, which moves the stored state to 6 and records who
 * confirmed. The same step on the stale screen is refused with a tip. Its confirm button then
 * finishes that screen, and the stored state stays 6.
 */
package com.zenbevia.work.problems;

import com.zenbevia.TestServer;
import com.zenbevia.gk.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A step that someone else has already done is refused (104002) and the screen closes; "仅确认" skips the suggestion. */
@RunWith(RobolectricTestRunner.class)
public class StepRulesTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void confirmationOnlyGoesToEvaluationAndAStaleOneIsRefused() {
        SupRun.login("13800000001");
        ProblemProgressAcivity stale = SupRun.problem(2);
        ProblemProgressAcivity fresh = SupRun.problem(2);
        // Submit opens a menu dialog, and dialogText taps its entry by exact text.
        SupRun.click(SupRun.page(fresh, ConfirmationOfHospitalFeeling.class), R.id.btn_comit);
        SupRun.dialogText("仅确认，不填写建议/管理要求");
        Map<String, Object> p = TestServer.store().byId("problems", 2);
        assertEquals(6L, ((Number) p.get("superState")).longValue());
        assertEquals("张明", p.get("infectionDeptFeedbackUserName"));

        SupRun.click(SupRun.page(stale, ConfirmationOfHospitalFeeling.class), R.id.btn_comit);
        SupRun.dialogText("仅确认，不填写建议/管理要求");
        android.widget.TextView tip = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("该问题已被他人处理，内容已更新", tip.getText().toString());
        SupRun.dialog(R.id.btn_query); // 确定 on "该问题内容有更新"
        assertTrue(stale.isFinishing());
        assertEquals(6L, ((Number) p.get("superState")).longValue());
    }
}
