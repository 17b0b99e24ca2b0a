package com.zenbevia.acaide.sensory;

import android.app.Activity;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchHomeTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void dump() {
        Activity main = AppRun.login("13800000001", "123456");
        System.out.println("== MAIN\n" + AppRun.screenText(main));
    }
}
