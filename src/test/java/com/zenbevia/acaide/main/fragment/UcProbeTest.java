package com.zenbevia.acaide.main.fragment;

import android.app.Activity;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UcProbeTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void probe() {
        Activity main = AppRun.login("13800000001", "123456");
        AppRun.click(main, R.id.tab_user);
        System.out.println("SCREEN>>\n" + AppRun.screenText(main));
    }
}
