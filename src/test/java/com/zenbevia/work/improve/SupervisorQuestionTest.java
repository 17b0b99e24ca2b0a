/*
 * Tests a supervisor question as two different logins see it: its unit confirms it with
 * improvement measures, and its creator ends it with an assessment. Each step reopens the detail
 * screen under the current login, and the asserts read the question's map from the server store.
 * After the unit's confirm, the state is 3 and the unit's submit button is hidden; after the
 * creator ends it, the state is 4.
 */
package com.zenbevia.work.improve;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.work.problems.SupRun;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The unit confirms an older supervisor question with its measures, the creator ends it. */
@RunWith(RobolectricTestRunner.class)
public class SupervisorQuestionTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    private static Activity open() {
        // The bean carries only id 1; the text asserted below is not set here.
        SupervisorQestionVo.DataBean bean = new SupervisorQestionVo.DataBean();
        bean.setId(1);
        Activity a = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SupervisorQesDetitalActivity.class).putExtra("data", bean));
        AppRun.settle();
        return a;
    }

    @Test
    public void theUnitConfirmsThenTheCreatorEnds() {
        // This keeps the store's map for question 1 and reads it again after each submit to see
        // the state and fields the screen wrote.
        Map<String, Object> q = TestServer.store().byId("supervisorQuestions", 1);
        SupRun.login("13800000002"); // 普外科, the question's unit
        Activity detail = open();
        assertTrue(SupRun.text(detail).contains("治疗室台面有污渍"));
        AppRun.type(detail, R.id.reson_sugesstEdt, "台面每班用消毒湿巾擦拭");
        AppRun.click(detail, R.id.sumbmitBtn); // 确认
        // Confirming with measures moves the question to state 3 and stores the typed text as
        // improveMeasures.
        assertEquals(3L, ((Number) q.get("supervisorState")).longValue());
        assertEquals("台面每班用消毒湿巾擦拭", q.get("improveMeasures"));
        Activity tips = AppRun.next();
        assertTrue(tips instanceof SupQueTipsActivity);
        assertTrue(SupRun.text(tips).contains("提交成功"));

        detail = open(); // not the creator: nothing to submit at state 3
        assertEquals(View.GONE, detail.findViewById(R.id.sumbmitBtn).getVisibility());

        SupRun.login("13800000001");
        detail = open();
        AppRun.type(detail, R.id.sugesst_need_change_Edt, "复查合格");
        AppRun.click(detail, R.id.sumbmitBtn); // 结束
        // The creator's submit ends the question at state 4 and stores the assessment as
        // improveResultAssess.
        assertEquals(4L, ((Number) q.get("supervisorState")).longValue());
        assertEquals("复查合格", q.get("improveResultAssess"));
        Activity ended = AppRun.next();
        assertTrue(SupRun.text(ended).contains("督导已结束"));
    }
}
