/*
 * Logs in against a freshly seeded test backend and checks each main tab against the stored data:
 * the home text, the unread badge, the message tab and the user tab.
 */
package com.zenbevia.acaide.main;

import android.app.Activity;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** After login each main tab shows what the backend holds; the message tab carries the unread count. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    @Before
    public void backend() {
        // Each test starts from reseeded tables, so counts and names read from the store match
        // what the app loads.
        TestServer.fresh();
    }

    @Test
    public void tabsShowTheBackendsContent() {
        Activity main = AppRun.login("13800000001", "123456");
        assertTrue(AppRun.screenText(main).contains("关于开展2024年手卫生宣传周活动的通知"));
        // The expected badge is computed from the store, not hard-coded. It counts user 1's
        // messages whose readState prints as "0", whatever its stored type; three such rows must
        // show "3".
        long unread = TestServer.store().find("messages", "userId", 1L).stream()
                .filter(m -> "0".equals(String.valueOf(m.get("readState")))).count();
        assertEquals(String.valueOf(unread), ((TextView) main.findViewById(R.id.tv_message_num)).getText().toString());
        AppRun.click(main, R.id.tab_message);
        assertTrue(AppRun.screenText(main).contains("人员提醒"));
        AppRun.click(main, R.id.tab_user);
        assertTrue(AppRun.screenText(main).contains("张明"));
    }
}
