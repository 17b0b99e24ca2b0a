/*
 * Password login from the launcher. A successful login opens MainActivity and saves the token and
 * the mobile. Empty fields and a wrong password keep the user on the login screen, with no token
 * and no backend session. Toasts are read through ShadowToast after each submit.
 */
package com.zenbevia.acaide.account;

import android.app.Activity;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in with phone and password from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void loginSavesTheSessionAndOpensTheMainScreen() {
        Activity main = AppRun.login("13800000001", "123456");
        assertTrue(main instanceof MainActivity);
        assertFalse(MyAppliaction.getConstantValue("token").isEmpty());
        assertEquals("13800000001", MyAppliaction.getConstantValue("mobile"));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsStayOnLogin() {
        // Opens the started screens in order until the login screen is reached; unlike
        // AccountSteps.loginScreen, the screens before it are opened as well.
        AppRun.launch();
        Activity login = AppRun.next();
        while (!(login instanceof LoginAndRigisterActivity)) {
            login = AppRun.next();
        }
        // Empty account and empty password are refused on the device: the sessions table stays
        // empty after both refusals.
        AppRun.click(login, R.id.sumbmit);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        AppRun.type(login, R.id.userName, "13800000001");
        AppRun.click(login, R.id.sumbmit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.store().table("sessions").isEmpty());
        AppRun.type(login, R.id.password, "654321");
        AppRun.click(login, R.id.sumbmit);
        // The wrong password reaches the backend and is refused there with the wrong-password
        // toast.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(MyAppliaction.getConstantValue("token").isEmpty());
        // No screen is started after the refusal, so the user stays on the login screen.
        assertEquals(null, AppRun.next());
        assertTrue(TestServer.store().table("sessions").isEmpty());
    }
}
