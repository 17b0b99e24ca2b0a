package com.zenbevia.acaide.message;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.baidu.android.pushservice.PushConstants;
import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.account.AuthorInformationActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems.SupRun;
import com.zenbevia.work.problems.SupervisorHomeActivity;

import java.util.HashMap;
import java.util.Map;

import backend.MessageApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push stand-in binds the device, a delivered notification sets the badge, a click opens the message and reads it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void boundDeviceGetsBadgeAndClickOpensTheRequest() {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.login("13800000001", "123456");
        String channel = app.getSharedPreferences("baidu_push_standin", 0).getString("channel_id", null);
        Map<String, Object> device = TestServer.store().first("pushDevices", "pushId", channel);
        assertNotNull(device);
        // userId is compared through String.valueOf, so an int or a long stored for it both pass.
        assertEquals("1", String.valueOf(device.get("userId")));

        // a colleague's join request reaches the admin as a message and a push for the bound device
        Map<String, Object> data = new HashMap<>();
        data.put("objId", 3);
        // objId 3 comes back below as the "data" extra of the screen that the click opens.
        Map<String, Object> msg = MessageApi.send(TestServer.store(), 1L, "1", "AUTH_001", "王强申请加入#昆明市第一人民医院#",
                "王强提交了认证申请", "", data);
        // The push is looked up by the new message's id, so it is the one created for this send.
        Map<String, Object> push = TestServer.store().first("pushes", "messageId", msg.get("id"));

        // Makes both the home intent and the badge action resolve, so a badge update has a
        // launcher to go to.
        launcherShowsBadges(app);
        deliver(app, PushConstants.ACTION_NOTIFICATION_ARRIVED, push);
        AppRun.waitFor(() -> badge(app) != null);
        Intent badge = badge(app);
        assertNotNull("badge set", badge);
        // The badge is 6: the 5 unread messages this user has after login plus the request just
        // sent.
        assertEquals(6, badge.getIntExtra("badge_count", -1));

        deliver(app, PushConstants.ACTION_NOTIFICATION_CLICK, push);
        AppRun.waitFor(() -> "1".equals(String.valueOf(msg.get("readState"))) && shadowOf(app).peekNextStartedActivity() != null);
        // started together as a stack: the main screen below the applicant's request (most recent first)
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthorInformationActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", request.getStringExtra("data"));
    }

    @Test
    public void taskPushOpensTheListOfItsType() {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.login("13800000001", "123456");
        // A type "4" message with null data: clicking its push opens the list of that type rather
        // than a single record.
        Map<String, Object> msg = MessageApi.send(TestServer.store(), 1L, "4", "TASK_004", "感控任务提醒",
                "您有#1#项新的感控任务", "", null);
        deliver(app, PushConstants.ACTION_NOTIFICATION_CLICK, TestServer.store().first("pushes", "messageId", msg.get("id")));
        AppRun.waitFor(() -> "1".equals(String.valueOf(msg.get("readState"))) && shadowOf(app).peekNextStartedActivity() != null);
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals("4", list.getStringExtra("messageType"));
        // Opens the started intent for real to check the list, including that the # markers in the
        // body are dropped from the shown text.
        String shown = AppRun.screenText(AppRun.open(list));
        assertTrue(shown, shown.contains("感控工作任务提醒") && shown.contains("您有1项新的感控任务"));
    }

    @Test
    public void aReminderSentFromTheProblemIsPushedAndItsClickReadsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Binds push id 8002 to user 2 directly in the store, so the reminder sent below has a
        // device to be pushed to.
        Map<String, Object> phone = new HashMap<>();
        phone.put("pushId", "8002");
        phone.put("userId", 2L);
        TestServer.store().insert("pushDevices", phone); // 李娜's own phone, bound earlier
        // As user 1, sends the department reminder from the first problem row of the supervisor
        // home screen.
        SupRun.login("13800000001");
        SupRun.open(SupervisorHomeActivity.class);
        SupRun.problem(1).findViewById(R.id.btn_reminder_department).performClick();
        AppRun.settle();
        Map<String, Object> push = TestServer.store().first("pushes", "pushId", "8002");
        Map<String, Object> msg = MessageSteps.message(push.get("messageId"));
        assertEquals("督导本DDB202405080001等待问题分析", push.get("title"));

        // Switches to user 2, the owner of the bound phone, before the click is delivered.
        SupRun.login("13800000002");
        deliver(app, PushConstants.ACTION_NOTIFICATION_CLICK, push);
        // readState is compared here without String.valueOf, so it must be the string "1".
        AppRun.waitFor(() -> "1".equals(msg.get("readState")) && shadowOf(app).peekNextStartedActivity() != null);
        Intent problem = shadowOf(app).getNextStartedActivity();
        assertEquals(ProblemProgressAcivity.class.getName(), problem.getComponent().getClassName());
        // The started screen carries the problem as a serializable ProblemDataVo with id 1.
        assertEquals(1L, ((ProblemDataVo) problem.getSerializableExtra("data")).getId());
    }

    /**
     * Returns the last BADGE_COUNT_UPDATE broadcast sent so far, or null if there is none; each
     * later match overwrites the earlier one.
     */
    private static Intent badge(Application app) {
        Intent badge = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            badge = "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction()) ? i : badge;
        }
        return badge;
    }

    /** The push service hands a notification to the app's push receiver, as a broadcast. */
    private static void deliver(Application app, String action, Map<String, Object> push) {
        // Aims the broadcast at the app's own package and passes the push's title, description and
        // custom content as strings. A missing field arrives as "null" because of String.valueOf.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_TITLE, String.valueOf(push.get("title")))
                .putExtra(PushConstants.EXTRA_DESCRIPTION, String.valueOf(push.get("description")))
                .putExtra(PushConstants.EXTRA_CUSTOM_CONTENT, String.valueOf(push.get("customContent"))));
        AppRun.settle();
    }

    /** A home screen that takes badge broadcasts, as launchers with badges do. */
    private static void launcherShowsBadges(Application app) {
        // One ActivityInfo answers both queries, so the home screen found is also the receiver of
        // badge broadcasts.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        home.activityInfo.name = "com.example.launcher.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ResolveInfo receiver = new ResolveInfo();
        receiver.activityInfo = home.activityInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), receiver);
    }
}
