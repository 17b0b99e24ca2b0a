/*
 * Logs in, then empties the backend's sessions so the saved token no longer matches, and recreates
 * the main screen so that its requests run again and get code 401. The started screens are then
 * walked until the session-loss dialog appears; its relogin button must open login and clear the
 * saved token.
 */
package com.zenbevia.base;

import android.app.Activity;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.account.LoginAndRigisterActivity;
import com.zenbevia.gk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** A reply with code 401 asks the user to log in again, and the button leads back to login. */
@RunWith(RobolectricTestRunner.class)
public class SessionLossTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void lostTokenLeadsBackToLogin() {
        Activity main = AppRun.login("13800000001", "123456");
        TestServer.store().table("sessions").clear();
        main.recreate();
        AppRun.settle();
        Activity screen = AppRun.next();
        // Other screens may start first. When next() returns null the queue is empty, which means
        // the dialog never opened.
        while (screen != null && !(screen instanceof LosetokenDialogActivity)) {
            screen = AppRun.next();
        }
        assertTrue("session-loss screen opened", screen != null);
        assertTrue(AppRun.screenText(screen).contains("重新登录"));
        AppRun.click(screen, R.id.btn_relogin);
        assertTrue(AppRun.next() instanceof LoginAndRigisterActivity);
        assertTrue(MyAppliaction.getConstantValue("token").isEmpty());
    }
}
