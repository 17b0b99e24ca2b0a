/*
 * Registration from the login screen with mobile, SMS code and password. A successful registration
 * opens MainActivity and creates a backend user row, whose id the app saves as user_id. The same
 * phone and password then log in again once the session is cleared. The refusals are a short
 * password, a wrong code and a number that already has an account; each leaves the screen open and
 * creates no user.
 */
package com.zenbevia.acaide.account;

import android.app.Activity;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register with phone, SMS code and password; the new account then logs in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void registeredUserLogsInWithTheSamePassword() {
        Activity login = AccountSteps.loginScreen();
        AppRun.click(login, R.id.tv_rigist);
        Activity reg = AccountSteps.nextOf(MyRegisterActivity.class);
        AppRun.type(reg, R.id.mobile, "13900000777");
        AppRun.click(reg, R.id.btn_msg_code);
        AppRun.type(reg, R.id.edt_msg_code, AccountSteps.code("13900000777"));
        AppRun.type(reg, R.id.password, "pass1234");
        AppRun.click(reg, R.id.sumbmit);
        AccountSteps.nextOf(MainActivity.class);
        Map<String, Object> user = TestServer.store().first("users", "mobile", "13900000777");
        // The new user row gets comId 999, and its id is what the app saved as user_id.
        assertEquals("999", String.valueOf(user.get("comId")));
        assertEquals(String.valueOf(user.get("id")), MyAppliaction.getConstantValue("user_id"));

        UserUtis.clearEditorRes(RuntimeEnvironment.getApplication());
        // The session is cleared first, so this login goes through the login screen with the
        // password chosen at registration.
        assertTrue(AppRun.login("13900000777", "pass1234") instanceof MainActivity);
    }

    @Test
    public void wrongCodeTakenNumberAndShortPasswordAreRefused() {
        Activity login = AccountSteps.loginScreen();
        AppRun.click(login, R.id.tv_rigist);
        Activity reg = AccountSteps.nextOf(MyRegisterActivity.class);
        AppRun.type(reg, R.id.mobile, "13900000778");
        // "12345" has five characters; the password-length toast comes first, even though no code
        // has been requested yet.
        AppRun.type(reg, R.id.password, "12345");
        AppRun.type(reg, R.id.edt_msg_code, "000000");
        AppRun.click(reg, R.id.sumbmit);
        assertEquals(reg.getString(R.string.str_the_password_length), ShadowToast.getTextOfLatestToast());
        AppRun.click(reg, R.id.btn_msg_code);
        String code = AccountSteps.code("13900000778");
        AppRun.type(reg, R.id.password, "pass1234");
        // The same choice of a code that differs from the real one; with a wrong code no user row
        // is created for 13900000778.
        AppRun.type(reg, R.id.edt_msg_code, code.equals("000000") ? "111111" : "000000");
        AppRun.click(reg, R.id.sumbmit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.store().first("users", "mobile", "13900000778"));
        // 13800000002 already has an account. It still gets a code, but registering is refused
        // with the taken-number toast, and no screen is started.
        AppRun.type(reg, R.id.mobile, "13800000002");
        AppRun.click(reg, R.id.btn_msg_code);
        AppRun.type(reg, R.id.edt_msg_code, AccountSteps.code("13800000002"));
        AppRun.click(reg, R.id.sumbmit);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.next());
    }
}
