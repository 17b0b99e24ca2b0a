/*
 * A password login by 13800000401 is answered with a demand for an SMS check, so the app opens
 * MessageAuthenticationActivity with the phone number and saves no token yet. A wrong code is
 * refused and starts no screen. The right code then finishes the login as user 401. After that the
 * device is known, so a later password login goes straight to MainActivity.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A password login from a new device (backend answers 403) is completed by the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class NewDeviceTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void rightCodeCompletesTheLoginAndAWrongOneIsRefused() {
        Activity login = AccountSteps.loginScreen();
        AppRun.type(login, R.id.userName, "13800000401");
        AppRun.type(login, R.id.password, "123456");
        AppRun.click(login, R.id.sumbmit);
        Activity check = AccountSteps.nextOf(MessageAuthenticationActivity.class);
        // The phone number is passed as an extra, so the check screen asks for a code for the
        // number that tried to log in.
        assertEquals("13800000401", check.getIntent().getStringExtra("phone"));
        assertTrue(MyAppliaction.getConstantValue("token").isEmpty());
        AppRun.click(check, R.id.btn_msg_code);
        String code = AccountSteps.code("13800000401");
        // Picks a code that surely differs from the real one, the same way as in the other account
        // tests.
        AppRun.type(check, R.id.edt_msg_code, code.equals("000000") ? "111111" : "000000");
        AppRun.click(check, R.id.sumbmit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(MyAppliaction.getConstantValue("token").isEmpty());
        // Nothing is started after a wrong code: the check screen stays open, and the second
        // attempt uses it.
        assertNull(AppRun.next());

        // A new code is requested and read back again, instead of reusing the one fetched before.
        AppRun.click(check, R.id.btn_msg_code);
        AppRun.type(check, R.id.edt_msg_code, AccountSteps.code("13800000401"));
        AppRun.click(check, R.id.sumbmit);
        AccountSteps.nextOf(MainActivity.class);
        assertFalse(MyAppliaction.getConstantValue("token").isEmpty());
        // The session now belongs to user 401, the account whose password login triggered the
        // check.
        assertEquals("401", MyAppliaction.getConstantValue("user_id"));

        // the device is known now: the next password login needs no SMS check
        UserUtis.clearEditorRes(RuntimeEnvironment.getApplication());
        assertTrue(AppRun.login("13800000401", "123456") instanceof MainActivity);
    }
}
