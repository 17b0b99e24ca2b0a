/*
 * Follows a hospital from the my tab's hospital grid: a user with no hospital creates one, an
 * admin edits it, and a member leaves it. On the create form, the region pickers, option dialogs
 * and photo sources return their results to the form through Steps helpers. The backend rows are
 * then read through Store to check the saved codes, names, upload and the isVerify flag. When an
 * admin changes a required field, the app first asks in a dialog, and isVerify drops to 0 only
 * after confirming; other fields save at once with isVerify left at 1.
 */
package com.zenbevia.acaide.hospital;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.account.AreaProvinceActivity;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create a hospital; view, edit and leave it. */
@RunWith(RobolectricTestRunner.class)
public class EstablishingHospitalTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void newUserCreatesAHospitalWithRegionDictionariesAndPhoto() throws Exception {
        // Storage permissions are granted up front, so the gallery path can read the JPEG written
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = Steps.myTab("13800000003", "abc12345");
        // User 3 has no hospital, so row 0 opens the search screen, which offers btn_create.
        Steps.tapRow(main, R.id.gv_hosption_item, 0);
        Activity quiry = Steps.next();
        assertTrue(quiry instanceof HospitalQuiryActivity);
        AppRun.click(quiry, R.id.btn_create);
        Activity form = Steps.next();
        assertTrue(form instanceof EstablishingHospitalActivity);

        AppRun.type(form, R.id.et_hospital_full_name, "曲靖市妇幼保健院");
        AppRun.type(form, R.id.et_contact_person, "王强");
        AppRun.type(form, R.id.et_contact_cell_phone, "13800000003");
        AppRun.click(form, R.id.ll_region);
        Activity province = Steps.next();
        Steps.tapRow(province, R.id.type_list, 7); // 云南省
        Activity city = Steps.next();
        Steps.tapRow(city, R.id.type_list, 1); // 曲靖市
        Activity district = Steps.next();
        assertTrue(district instanceof AreaProvinceActivity);
        Steps.tapRow(district, R.id.type_list, 0); // 麒麟区
        // Results go back from the innermost screen outward, district to city to province to form,
        // as each picker finishing in turn would deliver them.
        Steps.returnResult(city, district);
        Steps.returnResult(province, city);
        Steps.returnResult(form, province);
        // The region line is the text right after the 所在地区 label: the three picked names joined by
        // spaces.
        assertEquals("云南省 曲靖市 麒麟区", AppRun.screenText(form).split("所在地区\n")[1].split("\n")[0]);
        // pickers and picks are paired by index; each click opens an option dialog, and the row
        // with that text is tapped.
        int[] pickers = {R.id.ll_nature_of_hospital, R.id.ll_type_of_hospital, R.id.ll_hospital_rank, R.id.ll_contact_position};
        String[] picks = {"民营", "专科医院", "三级乙等", "副院长"};
        for (int i = 0; i < pickers.length; i++) {
            AppRun.click(form, pickers[i]);
            Steps.tapDialogRow(picks[i]);
        }
        AppRun.click(form, R.id.btn_submission_and_trial); // no photo yet: refused
        // The refused submit stored nothing under the new name.
        assertEquals(0, TestServer.store().find("companies", "comName", "曲靖市妇幼保健院").size());
        AppRun.click(form, R.id.image_work_photo);
        Steps.tapInDialog("从相册选择");
        // A small JPEG is written to the cache dir and returned as the gallery's result, a list of
        // paths under "result".
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "badge.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Steps.answer(form, Activity.RESULT_OK, new Intent().putExtra("result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The upload finishes after the result is handled, so the test waits for the uploads table
        // to grow past two rows, then settles before submitting.
        AppRun.waitFor(() -> TestServer.store().table("uploads").size() > 2);
        AppRun.settle();
        AppRun.type(form, R.id.et_hospital_full_name, "昆明市第一人民医院");
        AppRun.click(form, R.id.btn_submission_and_trial); // a hospital that exists is refused
        // The name of an existing hospital is refused, and the user is pointed to search and apply
        // instead.
        assertEquals("该医院已存在，请搜索后申请加入", ShadowToast.getTextOfLatestToast());
        AppRun.type(form, R.id.et_hospital_full_name, "曲靖市妇幼保健院");
        AppRun.click(form, R.id.btn_submission_and_trial);

        Store store = TestServer.store();
        Map<String, Object> com = store.first("companies", "comName", "曲靖市妇幼保健院");
        assertNotNull(com);
        // The three picked regions are stored in the company row as province, city and district
        // codes.
        assertEquals("530000 530300 530302", com.get("provinceCode") + " " + com.get("cityCode") + " " + com.get("districtCode"));
        assertEquals("民营 专科医院 三级乙等 副院长", com.get("comTypeName") + " " + com.get("categoryName") + " "
                + com.get("gradeName") + " " + com.get("contactJobName"));
        // The avatar field holds the fileId of a stored upload, so the photo reached the company.
        assertNotNull(store.first("uploads", "fileId", com.get("avatar")));
        // The creator, user 3, now belongs to the new company, and the app saved its id under the
        // hospital constant.
        assertEquals(com.get("id"), store.byId("users", 3).get("comId"));
        assertEquals(String.valueOf(com.get("id")), MyAppliaction.getConstantValue("hospital"));
    }

    @Test
    public void cameraPictureIsUploadedAndShownAsTheBadge() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Steps.tapRow(Steps.myTab("13800000003", "abc12345"), R.id.gv_hosption_item, 0);
        AppRun.click(Steps.next(), R.id.btn_create);
        Activity form = Steps.next();
        AppRun.click(form, R.id.image_work_photo);
        Steps.tapInDialog("拍照");
        // Peeks at the camera request without removing it, to read the file that EXTRA_OUTPUT
        // names.
        Intent camera = shadowOf(form).peekNextStartedActivityForResult().intent;
        // the host's camera writes the picture into the file that EXTRA_OUTPUT names
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().replaceFirst("^/root", ""));
        try (OutputStream out = new FileOutputStream(shot)) {
            // The picture is 900x1200, taller than wide, so the last check can tell it apart from
            // the square placeholder.
            Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        List<Map<String, Object>> uploads = TestServer.store().table("uploads");
        int before = uploads.size();
        // The result carries no data, because the camera's picture is in the file and not in the
        // intent.
        Steps.answer(form, Activity.RESULT_OK, null);
        AppRun.waitFor(() -> uploads.size() > before);
        String name = String.valueOf(uploads.get(uploads.size() - 1).get("name"));
        // The newest upload's name is c_ followed by the shot's file name.
        assertTrue(name, name.startsWith("c_") && name.endsWith(shot.getName())); // compressed copy of the camera's picture
        ImageView badge = form.findViewById(R.id.image_work_photo);
        // Waits until the badge's drawable has a height greater than its width, as 1200 > 900
        // gives.
        AppRun.waitFor(() -> { // shows the 900x1200 picture, not the square placeholder
            Drawable shown = badge.getDrawable();
            return shown != null && shown.getIntrinsicHeight() > shown.getIntrinsicWidth();
        });
    }

    @Test
    public void adminSeesAndEditsTheHospitalAndAChangedRequiredFieldGoesBackToReview() {
        // User 1 administers hospital 1, so row 0 opens its form directly, with a save button.
        Activity main = Steps.myTab("13800000001", "123456");
        Steps.tapRow(main, R.id.gv_hosption_item, 0);
        Activity form = Steps.next();
        String shown = AppRun.screenText(form);
        assertTrue(shown, shown.contains("昆明市第一人民医院") && shown.contains("云南省 昆明市 五华区") && shown.contains("保存"));

        AppRun.type(form, R.id.et_address, "昆明市五华区青年路2号");
        AppRun.click(form, R.id.btn_submission_and_trial);
        Map<String, Object> com = TestServer.store().byId("companies", 1);
        // The address is not a required field: it is saved at once, and isVerify stays 1.
        assertEquals("昆明市五华区青年路2号 1", com.get("address") + " " + com.get("isVerify"));

        AppRun.type(form, R.id.et_hospital_full_name, "昆明市第一人民医院（北院）");
        AppRun.click(form, R.id.btn_submission_and_trial);
        Steps.tapInDialog("确认"); // required field changed: asks before sending it to review
        // com was fetched before this edit; the check relies on it showing the updated row.
        assertEquals("昆明市第一人民医院（北院） 0", com.get("comName") + " " + com.get("isVerify"));
    }

    @Test
    public void adminPickingAnotherGradeIsAskedBeforeTheHospitalGoesBackToReview() {
        Steps.tapRow(Steps.myTab("13800000001", "123456"), R.id.gv_hosption_item, 0);
        Activity form = Steps.next();
        AppRun.click(form, R.id.ll_hospital_rank);
        Steps.tapDialogRow("三级乙等");
        AppRun.click(form, R.id.btn_submission_and_trial);
        // asks first, and nothing is sent until the admin confirms
        Map<String, Object> com = TestServer.store().byId("companies", 1);
        // Before confirming, the grade is still 三级甲等 and isVerify is still 1.
        assertEquals("三级甲等 1", com.get("gradeName") + " " + com.get("isVerify"));
        Steps.tapInDialog("确认");
        // After confirming, the new grade is saved and isVerify drops to 0.
        assertEquals("三级乙等 0", com.get("gradeName") + " " + com.get("isVerify"));
    }

    @Test
    public void memberLeavesTheHospital() {
        // User 2 is a member of the hospital, not its admin, so the form offers to leave it.
        Activity main = Steps.myTab("13800000002", "123456");
        Steps.tapRow(main, R.id.gv_hosption_item, 0);
        Activity form = Steps.next();
        assertTrue(AppRun.screenText(form).contains("退出当前医院"));
        AppRun.click(form, R.id.btn_submission_and_trial);
        Steps.tapInDialog("退出");
        Map<String, Object> user = TestServer.store().byId("users", 2);
        // After leaving, the user's comId is 999 and isAuth is 0.
        assertEquals("999 0", user.get("comId") + " " + user.get("isAuth"));
        Activity quiry = Steps.next();
        assertTrue(quiry instanceof HospitalQuiryActivity);
        AppRun.click(quiry, R.id.tv_back);
        // Resuming the main screen makes the my tab show the user again, now without the hospital.
        Steps.resume(main);
        assertFalse(AppRun.screenText(main).contains("昆明市第一人民医院")); // the "my" tab shows the user without it
        assertEquals("0", MyAppliaction.getConstantValue("state"));
    }
}
