/*
 * Covers a message type's list, reached from the messages tab, against a freshly reset test
 * backend. Opening a message must mark it read in the store and hide its unread mark, and deleting
 * must remove the stored record. Ignore-all must read only the open type's messages, and the tab
 * badge must drop after a read and a delete. People reminders must offer review to this admin and
 * open the applicant. An approved applicant who taps the approval message must lose the stored
 * token and land on login. MessageSteps does the navigation and the row lookups.
 */
package com.zenbevia.acaide.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.account.AccountSteps;
import com.zenbevia.acaide.account.AuthorInformationActivity;
import com.zenbevia.acaide.account.LoginAndRigisterActivity;
import com.zenbevia.acaide.main.setting.UcSteps;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.work.problems.ProblemProgressAcivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A type's message list: open (marks read), delete, ignore all; the counts follow. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void openMarksReadAndDeleteRemovesAndTheTabCountFollows() {
        Activity main = AppRun.login("13800000001", "123456");
        TextView tabNum = main.findViewById(R.id.tv_message_num);
        // The badge on the messages tab starts at 5 for this user.
        assertEquals("5", tabNum.getText().toString());
        Activity list = MessageSteps.openType(main, "工作提醒");
        assertTrue(AppRun.screenText(list).contains("工作提醒"));
        View work4 = MessageSteps.row(list, "普外科床栏消毒问题待确认");
        // A visible read_img marks the row as unread.
        assertEquals(View.VISIBLE, work4.findViewById(R.id.read_img).getVisibility());

        // Opening goes through the row's ll_main area, while ll_menu is the delete control used
        // further down.
        work4.findViewById(R.id.ll_main).performClick();
        AppRun.settle();
        // Once the message is opened, the store keeps readState as the string "1".
        assertEquals("1", MessageSteps.message(1003).get("readState"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProblemProgressAcivity.class.getName(), opened.getComponent().getClassName());
        // Looks the row up again rather than reusing work4, since the list may rebind its rows
        // after the read.
        assertEquals(View.GONE, MessageSteps.row(list, "普外科床栏消毒问题待确认").findViewById(R.id.read_img).getVisibility());

        // Deleting takes the row's ll_menu and then the dialog's OK button; afterwards no stored
        // message has that title and the list no longer shows it.
        MessageSteps.row(list, "督导本编号：1\n").findViewById(R.id.ll_menu).performClick();
        MessageSteps.confirm(R.id.btn_dialog_ok);
        assertNull(TestServer.store().first("messages", "msgTitle", "督导问题待整改"));
        assertFalse(AppRun.screenText(list).contains("督导问题待整改"));

        // the next list opened (its onResume sends update_message_num) brings the tab count down by
        // the read and the deleted message
        list.finish();
        // The second list is closed at once because only its onResume matters here: 5 minus the
        // one read and the one deleted leaves 3.
        MessageSteps.openType(main, "学习考试任务提醒").finish();
        assertEquals("3", tabNum.getText().toString());
    }

    @Test
    public void rowsShowTheDataOfTheirRecords() {
        Activity main = AppRun.login("13800000001", "123456");
        Activity work = MessageSteps.openType(main, "工作提醒");
        // MessageSteps.text joins the row's texts with newlines, so contains checks that the row
        // shows its record's fields, such as the supervision book number.
        String problem = MessageSteps.text(MessageSteps.row(work, "普外科床栏消毒问题待确认"));
        assertTrue(problem, problem.contains("督导本编号：DDB202405090002"));
        work.finish();
        String study = MessageSteps.text(MessageSteps.row(MessageSteps.openType(main, "学习考试任务提醒"), "医院感染诊断标准"));
        // The publisher line must be filled in, with no "null" coming from a missing field.
        assertTrue(study, study.contains("感染管理科 张明 发布了学习任务") && !study.contains("null"));
    }

    @Test
    public void ignoreAllReadsEveryMessageOfTheType() {
        Activity main = AppRun.login("13800000001", "123456");
        Activity list = MessageSteps.openType(main, "工作提醒");
        // On this type submit is the ignore-all button, and btn_query confirms it in the dialog.
        AppRun.click(list, R.id.submit);
        MessageSteps.confirm(R.id.btn_query);
        assertEquals("1", MessageSteps.message(1003).get("readState"));
        assertEquals("1", TestServer.store().first("messages", "msgTitle", "督导问题待整改").get("readState"));
        // Message 1004 is of another type, so it stays unread.
        assertEquals("0", MessageSteps.message(1004).get("readState"));
        assertEquals(View.GONE, MessageSteps.row(list, "督导问题待整改").findViewById(R.id.read_img).getVisibility());
    }

    @Test
    public void peopleRemindersOfferReviewToAdminsAndOpenTheApplicant() {
        Activity list = MessageSteps.openType(AppRun.login("13800000001", "123456"), "人员提醒");
        // For this user the same submit button is the review entry.
        assertTrue(list.findViewById(R.id.submit).isShown());
        assertEquals("待审核", ((TextView) list.findViewById(R.id.submit)).getText().toString());
        MessageSteps.row(list, "赵敏提交了认证申请").findViewById(R.id.ll_main).performClick();
        AppRun.settle();
        Intent applicant = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthorInformationActivity.class.getName(), applicant.getComponent().getClassName());
        // The applicant's user id travels as the string extra "data".
        assertEquals("4", applicant.getStringExtra("data"));
    }

    @Test
    public void theApprovedApplicantTapsTheApprovalMessageAndIsSentToLogin() {
        // the admin opens 赵敏's request from 人员提醒 and approves it
        Activity people = MessageSteps.openType(AppRun.login("13800000001", "123456"), "人员提醒");
        MessageSteps.row(people, "赵敏提交了认证申请").findViewById(R.id.ll_main).performClick();
        AppRun.settle();
        // AppRun.next() is the applicant screen just started, and accept_btn brings up the dialog
        // confirmed next.
        AppRun.click(AppRun.next(), R.id.accept_btn);
        UcSteps.clickInDialog("确认");

        // 赵敏 logs in and taps the unread approval in 系统消息: her data is cleared and login opens
        MyAppliaction.getTools().putValue("token", "");
        Activity system = MessageSteps.openType(AppRun.login("13800000004", "123456"), "系统消息");
        MessageSteps.row(system, "请重新登录").findViewById(R.id.ll_main).performClick();
        AppRun.settle();
        assertEquals("", MyAppliaction.getTools().getValue("token"));
        AccountSteps.nextOf(LoginAndRigisterActivity.class);
    }
}
