/*
 * Drives the profile form three ways. First, a full edit with two uploaded photos is stored and
 * shown again after a fresh login with no data kept on the phone. Second, an application to join a
 * hospital is stored, sends its admin a message and confirms who will review it. Third, an
 * approved user changing role must confirm a new review.
 */
package com.zenbevia.acaide.main.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.vo.RowsVo;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Edit the profile (photos uploaded, shown again after a new login); apply to join a hospital. */
@RunWith(RobolectricTestRunner.class)
public class PerfectInformationTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void editedProfileIsStoredAndShownAfterRestart() throws Exception {
        Activity main = AppRun.login("13800000002", "123456");
        AppRun.click(main, R.id.tab_user);
        AppRun.click(main, R.id.tv_edit);
        Activity form = AppRun.next();
        AppRun.settle();
        assertTrue(form instanceof PerfectInformationActivity);
        AppRun.type(form, R.id.et_name, "李娜娜");
        AppRun.click(form, R.id.ll_sex);
        // The sex choice is made in a dialog, while post and post nature are picked from popups.
        UcSteps.clickInDialog("女");
        AppRun.click(form, R.id.ll_post);
        UcSteps.pickInPop("护理");
        AppRun.click(form, R.id.rl_post_nature);
        UcSteps.pickInPop("护士");
        // Each picked photo is filled with its own colour, so the two uploads are distinct images.
        UcSteps.pickPhoto(form, R.id.ll_my_photo, 0xff3366cc);
        // The first submit is refused with a toast because the work-badge photo is still missing.
        AppRun.click(form, R.id.accept_btn);
        assertEquals("亲，请上传工牌照片！", ShadowToast.getTextOfLatestToast());
        UcSteps.pickPhoto(form, R.id.image_work_photo, 0xff33cc66);
        AppRun.click(form, R.id.accept_btn);
        // Saving uploads the photos and then the profile asynchronously, so the test polls until
        // the name reaches the server.
        AppRun.waitFor(() -> "李娜娜".equals(TestServer.store().byId("users", 2).get("cnName")));
        Map<String, Object> user = TestServer.store().byId("users", 2);
        // Both photo fields must name files the test server actually received.
        assertNotNull(TestServer.store().file(String.valueOf(user.get("avatar"))));
        assertNotNull(TestServer.store().file(String.valueOf(user.get("authPhoto"))));
        assertEquals("护士", user.get("postNatureName"));
        // isAuth is compared as text because its stored type may vary; after this edit it must
        // read "1".
        assertEquals("1", String.valueOf(user.get("isAuth")));

        // a new start: nothing kept on the phone, the profile comes back from the backend
        UserUtis.clearEditorRes(RuntimeEnvironment.getApplication());
        main = AppRun.login("13800000002", "123456");
        AppRun.click(main, R.id.tab_user);
        assertEquals("李娜娜", ((TextView) main.findViewById(R.id.name_txt)).getText().toString());
        // The avatar kept in the app's constants after the new login must equal the one the server
        // stored.
        assertEquals(user.get("avatar"), MyAppliaction.getConstantValue("avatar"));
    }

    @Test
    public void applyingToJoinAHospitalWaitsForItsAdmins() throws Exception {
        // The third user is logged in and then applies, so the stored row to check is user 3.
        AppRun.login("13800000003", "abc12345");
        // as EstablishingHospitalActivity's "apply to join" opens it for the hospital found
        RowsVo hospital = new RowsVo();
        // Id 1 is the hospital whose admin, user 1, must receive the request message.
        hospital.setId(1);
        Bundle extras = new Bundle();
        extras.putSerializable("hosption_sech_vo", hospital);
        Activity form = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PerfectInformationActivity.class).putExtras(extras));
        AppRun.settle();
        AppRun.type(form, R.id.et_name, "王强");
        AppRun.click(form, R.id.ll_supervision);
        UcSteps.pickInPop("院领导");
        UcSteps.pickPhoto(form, R.id.image_work_photo, 0xff888888);
        AppRun.click(form, R.id.accept_btn);
        // The submit asks for confirmation before sending, and "确定" accepts it.
        UcSteps.clickInDialog("确定");
        // The application is done once user 3's isAuth reads "2". Their comId and role are checked
        // only after that.
        AppRun.waitFor(() -> "2".equals(String.valueOf(TestServer.store().byId("users", 3).get("isAuth"))));
        Map<String, Object> user = TestServer.store().byId("users", 3);
        assertEquals(1L, user.get("comId"));
        assertEquals("院领导", user.get("postName"));
        List<Map<String, Object>> toAdmin = TestServer.store().find("messages", "userId", 1);
        // The newest message to user 1 must be the application, with the applicant and hospital in
        // its title.
        assertEquals("王强申请加入#昆明市第一人民医院#", toAdmin.get(toAdmin.size() - 1).get("msgTitle"));
        AppRun.waitFor(() -> UcSteps.dialogText().contains("申请已提交该医院管理员张明进行审核"));
    }

    @Test
    public void anApprovedUserChangingRoleIsReviewedAgain() throws Exception {
        Activity main = AppRun.login("13800000002", "123456");
        AppRun.click(main, R.id.tab_user);
        AppRun.click(main, R.id.tv_edit);
        Activity form = AppRun.next();
        AppRun.settle();
        AppRun.click(form, R.id.ll_supervision);
        UcSteps.pickInPop("院领导");
        // After this role is picked the unit row is hidden, so no unit has to be chosen before
        // submitting.
        assertEquals(android.view.View.GONE, form.findViewById(R.id.defultdepartlay).getVisibility());
        UcSteps.pickPhoto(form, R.id.image_work_photo, 0xff444444);
        AppRun.click(form, R.id.accept_btn);
        // An approved user changing role gets this confirmation before anything is sent.
        assertTrue(UcSteps.dialogText().contains("修改了角色和单元需要重新审核,确认提交审核?"));
        UcSteps.clickInDialog("确认");
        // Confirming stores the new role and puts the user back under review, with isAuth reading
        // "2".
        AppRun.waitFor(() -> "2".equals(String.valueOf(TestServer.store().byId("users", 2).get("isAuth"))));
        assertEquals("院领导", TestServer.store().byId("users", 2).get("postName"));
    }
}
