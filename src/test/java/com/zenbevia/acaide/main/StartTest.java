/*
 * Starts the app under Robolectric without a stored session. It checks that the launcher is
 * MainActivity, then follows the activities it starts until the login screen appears. On that
 * screen the phone and password fields must be shown, and the phone field must carry its expected
 * hint.
 */
package com.zenbevia.acaide.main;

import android.app.Activity;
import android.widget.EditText;

import com.zenbevia.AppRun;
import com.zenbevia.acaide.account.LoginAndRigisterActivity;
import com.zenbevia.gk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The launcher starts, and with no session stored it leads to the login screen with its fields. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherWithoutTokenLeadsToLogin() {
        Activity launcher = AppRun.launch();
        assertTrue(launcher instanceof MainActivity);
        // Screens are taken one at a time because other screens may start before login. A null
        // from AppRun.next means the chain ended without the login screen, which the assertNotNull
        // below then reports.
        Activity screen = AppRun.next();
        while (screen != null && !(screen instanceof LoginAndRigisterActivity)) {
            screen = AppRun.next();
        }
        assertNotNull("login screen opened", screen);
        EditText phone = screen.findViewById(R.id.userName);
        EditText password = screen.findViewById(R.id.password);
        assertTrue(phone.isShown() && password.isShown());
        assertEquals("请输入手机号", phone.getHint().toString());
    }
}
