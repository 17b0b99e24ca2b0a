/*
 * Checks the reminder button on a problem's progress screen for both waiting sides. A supervisor
 * opens problem 1 from the home list and reminds the unit. The server then holds one unread
 * reminder message per unit staff member, each pointing at problem 1. A unit user then reminds on
 * problem 2, and every reminder message for problem 2 must go to user 1.
 */
package com.zenbevia.work.problems;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A waiting step reminds the party it waits for with a message in their message list. */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void theUnitsStaffAreRemindedOfTheAnalysisAndInfectionControlOfItsConfirmation() {
        SupRun.login("13800000001");
        SupervisorHomeActivity home = (SupervisorHomeActivity) SupRun.open(SupervisorHomeActivity.class);
        // Rows arrive in the background, so the test waits for problem 1's code before reading the
        // list inside the home's first fragment.
        SupRun.waitText(home, "DDB202405080001");
        ListView rows = ((PullToRefreshListView) home.listfragment.get(0).getView().findViewById(R.id.listView)).getRefreshableView();
        SupRun.row(home, rows, "DDB202405080001");
        ProblemProgressAcivity progress = (ProblemProgressAcivity) AppRun.next();
        AppRun.settle();
        SupRun.layout(progress);
        assertTrue(SupRun.text(progress).contains("等待单元确认"));
        // A successful reminder shows a toast and disables the button.
        progress.findViewById(R.id.btn_reminder_department).performClick();
        AppRun.settle();
        assertEquals("成功提醒！", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.findViewById(R.id.btn_reminder_department).isEnabled());
        // Other problems' reminders share the tag, so the list is narrowed to messages whose data
        // points at problem 1.
        List<Map<String, Object>> toUnit = TestServer.store().find("messages", "msgTag", "WORK_004");
        toUnit.removeIf(m -> !Long.valueOf(1).equals(((Map<?, ?>) m.get("msgData")).get("objId")));
        assertEquals(2, toUnit.size()); // 李娜 and 王芳 of 普外科
        // The first of these goes to user 2 and has read state "0".
        assertEquals(2L, ((Number) toUnit.get(0).get("userId")).longValue());
        assertEquals(1L, ((Number) ((Map<?, ?>) toUnit.get(0).get("msgData")).get("objId")).longValue());
        assertEquals("0", toUnit.get(0).get("readState"));

        // problem 2 waits for infection control: the unit's staff reminds the inspectors only
        SupRun.login("13800000005");
        SupRun.open(SupervisorHomeActivity.class);
        ProblemProgressAcivity second = SupRun.problem(2);
        assertTrue(SupRun.text(second).contains("等待感控科确认"));
        second.findViewById(R.id.btn_reminder_department).performClick();
        AppRun.settle();
        int forInspector = 0;
        // Every reminder message for problem 2 must go to user 1; the count of two takes in the
        // seeded message as well.
        for (Map<String, Object> m : TestServer.store().find("messages", "msgTag", "WORK_004")) {
            if (Long.valueOf(2).equals(((Map<?, ?>) m.get("msgData")).get("objId"))) {
                assertEquals(1L, ((Number) m.get("userId")).longValue());
                forInspector++;
            }
        }
        assertEquals(2, forInspector); // the seeded message 1003 and this reminder
    }
}
