/*
 * Opens MySupervisorActivity as the logged-in user, follows its additional button to
 * AdditionalQuestionsActivity and presses submit twice. The order of the checks is what matters.
 * An empty form is refused first for the missing reason. Once a reason is typed, the same button
 * is refused for the missing photo.
 */
package com.zenbevia.resource;

import android.app.Activity;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;
import com.zenbevia.work.problems.AdditionalQuestionsActivity;
import com.zenbevia.work.problems.SupRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The follow-up question screen opens from MySupervisorActivity and checks its form (it submits nothing). */
@RunWith(RobolectricTestRunner.class)
public class MySupervisorTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void followUpFormAsksForTheAnalysisThenForAPhoto() {
        SupRun.login("13800000001");
        Activity mine = SupRun.open(MySupervisorActivity.class);
        AppRun.click(mine, R.id.btn_additional);
        Activity more = AppRun.next();
        assertTrue(more instanceof AdditionalQuestionsActivity);
        // Nothing has been typed yet, so the reason check fires before the photo check.
        AppRun.click(more, R.id.btn_comit);
        assertEquals("请填写原因分析与改进措施.", ShadowToast.getTextOfLatestToast());
        AppRun.type(more, R.id.et_reason, "消毒液配比错误，已重新培训");
        AppRun.click(more, R.id.btn_comit);
        assertEquals("请上传问题图片.", ShadowToast.getTextOfLatestToast());
    }
}
