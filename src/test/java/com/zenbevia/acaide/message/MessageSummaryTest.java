/*
 * Checks that the messages tab lists each type with its latest title and, where the type has
 * unread messages, their count, and that the tab badge shows the total for the logged-in user.
 */
package com.zenbevia.acaide.message;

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

/** The messages tab shows each type with its latest title and its unread count. */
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
        String shown = AppRun.screenText(main);
        // The block is matched in order: type name, latest title, then the unread count line. The
        // first type shows no count line.
        assertTrue(shown, shown.contains("系统消息\n欢迎使用感控工作间\n人员提醒\n赵敏申请加入#昆明市第一人民医院#\n1\n"
                + "工作提醒\n督导问题待整改\n2\n学习考试任务提醒\n新的学习任务：医院感染诊断标准\n1\n"));
        assertEquals("5", ((TextView) main.findViewById(R.id.tv_message_num)).getText().toString());
    }
}
