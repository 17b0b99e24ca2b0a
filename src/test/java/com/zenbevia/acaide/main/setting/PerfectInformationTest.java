package com.zenbevia.acaide.main.setting;

import android.app.Activity;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** U2: edit the profile with an avatar and a badge photo from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class PerfectInformationTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void editedProfileIsStoredAndShown() throws Exception {
        Activity main = AppRun.login("13800000002", "123456");
        AppRun.click(main, R.id.tab_user);
        AppRun.click(main, R.id.tv_edit);
        Activity form = AppRun.next();
        assertTrue(form instanceof PerfectInformationActivity);
        System.out.println("FORM>>\n" + AppRun.screenText(form));
        AppRun.type(form, R.id.et_name, "李娜娜");
        UcSteps.pickPhoto(form, R.id.ll_my_photo, 0xff3366cc);
        UcSteps.pickPhoto(form, R.id.image_work_photo, 0xff33cc66);
        AppRun.click(form, R.id.accept_btn);
        AppRun.waitFor(() -> "李娜娜".equals(TestServer.store().byId("users", 2).get("cnName")));
        Map<String, Object> user = TestServer.store().byId("users", 2);
        assertNotNull(TestServer.store().file(String.valueOf(user.get("avatar"))));
        assertNotNull(TestServer.store().file(String.valueOf(user.get("authPhoto"))));
        System.out.println("USER>> " + user);
        Activity back = AppRun.next();
        System.out.println("BACK>> " + back + "\n" + (back == null ? "" : AppRun.screenText(back)));
    }
}
