/*
 * Drives the hospital form through its badge-photo flow under Robolectric. WebRun.hospitalForm
 * logs in and reaches the form, WebRun.tapDialogRow picks a row of the chooser dialog, and
 * WebRun.pickFirstPhoto answers the album that the form started. The first test grants camera and
 * storage through WebRun.putPhoto before the form opens. The second test never grants them, so the
 * form's own permission request goes unanswered and the album row is refused.
 */
package com.zenbevia.base;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.gk.R;
import com.zenbevia.web.WebRun;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A photo from the device's album added to a form (BaseAddFileActivity), shown and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AddPhotoTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void albumPhotoIsShownAndUploaded() throws Exception {
        // putPhoto must run before hospitalForm because it also grants camera and storage; the
        // form then finds them granted, and the album row opens the album instead of showing the
        // hint toast.
        File photo = WebRun.putPhoto("badge.png", Color.BLUE);
        Activity form = WebRun.hospitalForm("13800000003", "abc12345");
        AppRun.click(form, R.id.image_work_photo);
        WebRun.tapDialogRow("从相册选择");
        WebRun.pickFirstPhoto(form);
        // The upload finishes later, and the label's new text marks its end, so the uploads table
        // is read only after this wait.
        AppRun.waitFor(() -> "工牌照片".equals(((TextView) form.findViewById(R.id.tv_photo)).getText().toString()));
        List<Map<String, Object>> uploads = TestServer.store().table("uploads");
        // The newest row is the one this test caused; a positive size shows that the PNG bytes
        // arrived and the file part was not empty.
        Map<String, Object> last = uploads.get(uploads.size() - 1);
        assertTrue(((Number) last.get("size")).intValue() > 0);
        assertNotNull(((ImageView) form.findViewById(R.id.image_work_photo)).getDrawable());
    }

    @Test
    public void formAsksForCameraAndStorageOnceThenTheAlbumNeedsThem() {
        Activity form = WebRun.hospitalForm("13800000003", "abc12345");
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        // assertArrayEquals also checks the order, so the form must ask for the three permissions
        // in exactly this sequence.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // denied: the album is refused with a hint, and no album opens
        while (shadowOf(form).getNextStartedActivityForResult() != null) {
            // the permission request itself
        }
        // Nothing granted these permissions, so choosing the album must end in the hint toast,
        // with no activity started for a result.
        AppRun.click(form, R.id.image_work_photo);
        WebRun.tapDialogRow("从相册选择");
        assertEquals("需要开启权限才可以使用此功能!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivityForResult());
        // a second form does not ask again
        Activity again = AppRun.open(new android.content.Intent(form, EstablishingHospitalActivity.class));
        assertNull(shadowOf(again).getLastRequestedPermission());
    }
}
