/*
 * Covers the SMS-code paths that start on the login screen: logging in with a code, resetting a
 * lost password, and the refusals along the way. Each test taps btn_msg_code to make the backend
 * send a code, then reads it back through AccountSteps.code, which waits until a validCodes row
 * exists for that mobile. The session is checked through the MyAppliaction constants token and
 * user_id, and backend rows through TestServer.store().
 */
package com.zenbevia.acaide.account;

import android.app.Activity;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in with an SMS code; find a lost password, after which the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void smsCodeLogsIn() {
        Activity login = AccountSteps.loginScreen();
        AppRun.click(login, R.id.tv_code_login);
        Activity screen = AccountSteps.nextOf(CodeLoginActivity.class);
        AppRun.type(screen, R.id.et_phone, "13800000002");
        AppRun.click(screen, R.id.btn_msg_code);
        // code() has to come after the btn_msg_code click, because it waits for the validCodes row
        // that the request creates.
        AppRun.type(screen, R.id.edt_msg_code, AccountSteps.code("13800000002"));
        AppRun.click(screen, R.id.sumbmit);
        AccountSteps.nextOf(MainActivity.class);
        assertFalse(MyAppliaction.getConstantValue("token").isEmpty());
        // The saved user_id must be 2, so the session belongs to the account of 13800000002 and
        // not just any account.
        assertEquals("2", MyAppliaction.getConstantValue("user_id"));
    }

    @Test
    public void lostPasswordIsReplacedByTheNewOne() {
        Activity login = AccountSteps.loginScreen();
        AppRun.click(login, R.id.refound_pwd);
        Activity screen = AccountSteps.nextOf(FindPasswordActivity.class);
        AppRun.type(screen, R.id.et_phone, "13800000003");
        AppRun.click(screen, R.id.btn_msg_code);
        AppRun.type(screen, R.id.edt_msg_code, AccountSteps.code("13800000003"));
        AppRun.type(screen, R.id.password, "newpass99");
        AppRun.type(screen, R.id.password_comit, "newpass99");
        AppRun.click(screen, R.id.sumbmit);
        // The toast and the finishing screen show that a successful reset sends the user back to
        // log in again.
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The backend row holds the new password exactly as typed, so it can be compared as a
        // plain string.
        assertEquals("newpass99", TestServer.store().first("users", "mobile", "13800000003").get("password"));
        // Clears the saved session, so that the launch inside AppRun.login finds no token and
        // opens the login screen again.
        UserUtis.clearEditorRes(RuntimeEnvironment.getApplication());
        assertTrue(AppRun.login("13800000003", "newpass99") instanceof MainActivity);
    }

    @Test
    public void wrongCodeAndMismatchedPasswordsAreRefused() {
        Activity login = AccountSteps.loginScreen();
        AppRun.click(login, R.id.refound_pwd);
        Activity screen = AccountSteps.nextOf(FindPasswordActivity.class);
        AppRun.type(screen, R.id.et_phone, "13800000003");
        AppRun.click(screen, R.id.btn_msg_code);
        String code = AccountSteps.code("13800000003");
        AppRun.type(screen, R.id.edt_msg_code, code);
        AppRun.type(screen, R.id.password, "newpass99");
        // The confirmation differs from the password, so the submit is refused with the mismatch
        // toast.
        AppRun.type(screen, R.id.password_comit, "newpass98");
        AppRun.click(screen, R.id.sumbmit);
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        AppRun.type(screen, R.id.password_comit, "newpass99");
        // This picks a code that surely differs from the real one: 000000 unless the real code is
        // 000000, and 111111 in that case. For example, a real code of 482913 gives 000000.
        AppRun.type(screen, R.id.edt_msg_code, code.equals("000000") ? "111111" : "000000");
        AppRun.click(screen, R.id.sumbmit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After both refusals the stored password is still the original one.
        assertEquals("abc12345", TestServer.store().first("users", "mobile", "13800000003").get("password"));
        // code login of a number with no account
        AppRun.click(login, R.id.tv_code_login);
        // The login screen is still open behind the reset screen, so its code-login link can be
        // clicked again.
        Activity codeLogin = AccountSteps.nextOf(CodeLoginActivity.class);
        AppRun.type(codeLogin, R.id.et_phone, "13900000999");
        AppRun.click(codeLogin, R.id.btn_msg_code);
        AppRun.type(codeLogin, R.id.edt_msg_code, AccountSteps.code("13900000999"));
        // A number with no account still gets a code, but the login is refused with the
        // not-registered toast, and no token is saved.
        AppRun.click(codeLogin, R.id.sumbmit);
        assertEquals("该账号未注册", ShadowToast.getTextOfLatestToast());
        assertTrue(MyAppliaction.getConstantValue("token").isEmpty());
    }
}
