/*
 * Switches off one tool in the system-module screen opened from settings. The change must reach
 * the in-memory tool state at once and persist to storage. Once that state is cleared and the
 * screen reopened, the tool must still be off while its neighbour stays on.
 */
package com.zenbevia.acaide.main.setting;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A tool switched off stays off after a restart. */
@RunWith(RobolectricTestRunner.class)
public class SystemModuleTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void switchedOffToolStaysOff() {
        Activity main = AppRun.login("13800000001", "123456");
        AppRun.click(main, R.id.tab_user);
        Activity screen = open(main);
        View row = handHygieneRow(screen);
        assertEquals("手卫生", ((TextView) row.findViewById(R.id.txt)).getText().toString());
        Switch toggle = row.findViewById(R.id.btn_switch);
        // The tool starts switched on, so the click below turns it off.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // After the click, the state of group 0, row 1 must read 1 straight away, before the
        // screen closes.
        assertEquals(1, MyAppliaction.getToolsState().get(0).getList().get(1).getOpenState());
        screen.finish();

        MyAppliaction.groupList = null; // a new process reads the stored state again
        screen = open(main);
        assertFalse(((Switch) handHygieneRow(screen).findViewById(R.id.btn_switch)).isChecked());
        // Row 0 of the same group must still be on, so switching one row leaves the others alone.
        assertTrue(((Switch) ((ListView) ((ListView) screen.findViewById(R.id.gv)).getChildAt(0).findViewById(R.id.list_item))
                .getChildAt(0).findViewById(R.id.btn_switch)).isChecked());
    }

    /**
     * Settings entry 1 opens the system-module screen; settle runs the click before the next
     * screen is taken.
     */
    private static Activity open(Activity main) {
        ListView settings = main.findViewById(R.id.lv_security_item);
        settings.performItemClick(null, 1, 1);
        AppRun.settle();
        Activity screen = AppRun.next();
        assertTrue(screen instanceof SystemModuleActivity);
        return screen;
    }

    /** Row 2 of the first group ("基本项目"). */
    private static View handHygieneRow(Activity screen) {
        // getChildAt reads laid-out views, so group and row indexes equal list positions only
        // while the lists are not scrolled.
        View group = ((ListView) screen.findViewById(R.id.gv)).getChildAt(0);
        // The group title is checked so that a change in group order fails here rather than
        // toggling the wrong tool.
        assertEquals("基本项目", ((TextView) group.findViewById(R.id.txt)).getText().toString());
        return ((ListView) group.findViewById(R.id.list_item)).getChildAt(1);
    }
}
