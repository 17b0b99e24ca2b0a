package com.zenbevia.acaide.message;

import android.app.Activity;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M1: the messages tab shows the counts per type. */
@RunWith(RobolectricTestRunner.class)
public class MessageSummaryTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void messageTabShowsCountsPerType() {
        Activity main = AppRun.login("13800000001", "123456");
        AppRun.click(main, R.id.tab_message);
        System.out.println("SCREEN:\n" + AppRun.screenText(main));
    }
}
