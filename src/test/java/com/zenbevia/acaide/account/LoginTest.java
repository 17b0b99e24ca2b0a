package com.zenbevia.acaide.account;

import android.app.Activity;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.base.MyAppliaction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A1: log in with phone and password from the launcher. */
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
}
