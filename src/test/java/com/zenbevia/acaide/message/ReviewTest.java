/*
 * Covers reviewing a stored join request. An admin goes from the people reminders list to
 * PersonnelReviewedActivity, opens the applicant and then approves or refuses. Approving sets
 * isAuth to 1 and, once the review list gets the result, drops the applicant from it. Refusing
 * stores isAuth 3 and the typed reason. A user without review rights sees no review entry, and the
 * backend answers the same action with a toast and changes nothing.
 */
package com.zenbevia.acaide.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.account.AccountSteps;
import com.zenbevia.acaide.account.AuthorInformationActivity;
import com.zenbevia.acaide.main.setting.UcSteps;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A stored join request is listed for review; approving or refusing it changes the user's state. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    /**
     * Logs in with phone, opens the people reminders and taps submit; for an admin this leads to
     * the review list.
     */
    private static Activity reviewList(String phone) {
        Activity list = MessageSteps.openType(AppRun.login(phone, "123456"), "人员提醒");
        AppRun.click(list, R.id.submit); // 待审核
        return AccountSteps.nextOf(PersonnelReviewedActivity.class);
    }

    private static AuthorInformationActivity open(Activity reviewed, int row) {
        ListView lv = ((PullToRefreshListView) reviewed.findViewById(R.id.listview)).getRefreshableView();
        // Builds the row from the adapter and clicks that position, so the row needn't be laid out
        // on screen.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        return AccountSteps.nextOf(AuthorInformationActivity.class);
    }

    @Test
    public void approvingARequestCertifiesTheUser() {
        Activity reviewed = reviewList("13800000001");
        String text = AccountSteps.text(reviewed);
        assertTrue(text, text.contains("赵敏\n申请认证时间："));
        AuthorInformationActivity info = open(reviewed, 1);
        String shown = AccountSteps.text(info);
        assertTrue(shown, shown.contains("赵敏\n性别\n女\n职称\n护师\n拒绝\n通过"));
        AppRun.click(info, R.id.accept_btn);
        UcSteps.clickInDialog("确认");
        assertEquals("已通过", ShadowToast.getTextOfLatestToast());
        assertEquals("1", String.valueOf(TestServer.store().byId("users", 4L).get("isAuth")));
        assertTrue(info.isFinishing());
        // The info screen was started for a result. Returning RESULT_OK to the review list makes
        // it reload, and after that the approved user is gone.
        shadowOf(reviewed).receiveResult(shadowOf(reviewed).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        AppRun.settle();
        assertFalse(AccountSteps.text(reviewed).contains("赵敏"));
    }

    @Test
    public void refusalKeepsTheReasonAndOnlyAdminsReview() {
        // Keeps the live stored map, so later reads see the backend's changes without another
        // lookup.
        Map<String, Object> zhao = TestServer.store().byId("users", 4L);
        AuthorInformationActivity info = open(reviewList("13800000001"), 1);
        AppRun.click(info, R.id.refuse_btn);
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.et_dialog_input)).setText("请上传工牌照片");
        UcSteps.clickInDialog("确定");
        // A refusal stores isAuth 3 together with the typed reason.
        assertEquals("3", String.valueOf(zhao.get("isAuth")));
        assertEquals("请上传工牌照片", zhao.get("reason"));
        // user 2 is no admin: no review entry, and the backend refuses a review
        zhao.put("isAuth", 2);
        UserUtis.clearEditorRes(RuntimeEnvironment.getApplication());
        Activity list = MessageSteps.openType(AppRun.login("13800000002", "123456"), "人员提醒");
        assertFalse(AppRun.screenText(list).contains("待审核"));
        // Opens the applicant screen directly, since user 2 has no review entry that leads to it.
        Activity other = AppRun.open(new Intent(list, AuthorInformationActivity.class).putExtra("data", "4"));
        AppRun.click(other, R.id.accept_btn);
        UcSteps.clickInDialog("确认");
        assertEquals("您没有审核权限", ShadowToast.getTextOfLatestToast());
        assertEquals("2", String.valueOf(zhao.get("isAuth")));
    }
}
