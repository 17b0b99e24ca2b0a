/*
 * Drives the app through login, opens the task-reminder message type, taps one day's message, and
 * checks three things: the reminder list it opens, the read flag stored in the test backend, and
 * the hand-hygiene screen a reminder row starts. The backend is reset before each test, so the
 * seeded messages and their read states start the same every time.
 */
package com.zenbevia.acaide.message;

import android.app.Activity;
import android.content.Intent;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;
import com.zenbevia.work.handwash.HandHygieneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A task message opens the task reminders of its day; a hand-hygiene reminder opens the hand-hygiene tool. */
@RunWith(RobolectricTestRunner.class)
public class TaskReminderTest {
    @Before
    public void backend() {
        // Resets the test backend so each test sees the seeded data whatever an earlier test
        // changed.
        TestServer.fresh();
    }

    @Test
    public void taskMessageListsTheRemindersOfItsDay() {
        Activity main = AppRun.login("13800000001", "123456");
        Activity list = MessageSteps.openType(main, "感控工作任务提醒");
        MessageSteps.row(list, "您今天有2项手卫生观察任务待完成").findViewById(R.id.ll_main).performClick();
        // Lets the click's work run before the started screen is taken.
        AppRun.settle();
        Activity reminders = AppRun.next();
        assertTrue(reminders instanceof TaskReminderListActivity);
        AppRun.settle();
        String shown = AppRun.screenText(reminders);
        assertTrue(shown, shown.contains("请到重症医学科完成本周手卫生依从性观察"));
        assertTrue(shown.contains("请到普外一病区完成本周手卫生依从性观察"));
        // 检验科 belongs to a reminder of another day, so its absence shows the list keeps to the
        // tapped message's day.
        assertFalse("another day's reminder", shown.contains("检验科"));
        // Opening the message marks it read in the store: the first TASK_HAND message's readState
        // is "1".
        assertEquals("1", TestServer.store().first("messages", "msgTag", "TASK_HAND").get("readState"));

        MessageSteps.row(reminders, "重症医学科").findViewById(R.id.ll_main).performClick();
        // The hand-hygiene screen is read as a started intent, not opened, so only its class and
        // its toolCode extra are checked.
        Intent hand = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HandHygieneActivity.class.getName(), hand.getComponent().getClassName());
        assertEquals("WHOHH", hand.getStringExtra("toolCode"));
    }
}
