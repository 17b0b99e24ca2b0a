/*
 * Covers the unit picker from the profile form. A single unit is chosen from the list, or found
 * through the search screen, and passed back to the form. Several units picked for a user are
 * stored as that user's manager units and ward names. Robolectric does not deliver activity
 * results by itself, so returnTo hands each finished screen's result to the screen that opened it.
 */
package com.zenbevia.acaide.main.setting;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The unit picked (from the list, or found by searching) comes back to the profile form. */
@RunWith(RobolectricTestRunner.class)
public class SelectedCellTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void pickedAndSearchedUnitsComeBack() {
        Activity main = AppRun.login("13800000002", "123456");
        AppRun.click(main, R.id.tab_user);
        AppRun.click(main, R.id.tv_edit);
        Activity form = AppRun.next();
        AppRun.settle();
        TextView unit = form.findViewById(R.id.defultdeparTv);
        // The form starts with the user's current unit, which later picks must replace.
        assertEquals("普外一病区-普外科", unit.getText().toString());

        Activity picker = openPicker(form);
        RecyclerView units = picker.findViewById(R.id.recyclerview_son);
        // idle lets the RecyclerView load and lay out its rows before one is clicked.
        AppRun.idle();
        UcSteps.clickRow(units, "ICU病区-重症医学科");
        returnTo(form, picker);
        assertEquals("ICU病区-重症医学科", unit.getText().toString());

        picker = openPicker(form);
        AppRun.click(picker, R.id.tv_search);
        Activity search = AppRun.next();
        assertTrue(search instanceof SearchCellActivity);
        AppRun.type(search, R.id.et_search, "呼吸");
        AppRun.idle();
        ListView found = search.findViewById(R.id.auto_list);
        // Typing the keyword must narrow the results to exactly one unit.
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("呼吸内科一病区-呼吸内科", AppRun.screenText(search).split("\n")[1]);
        found.performItemClick(null, 0, 0);
        // Results are handed back in reverse order of opening: search to picker, then picker to
        // form.
        returnTo(picker, search);
        returnTo(form, picker);
        assertEquals("呼吸内科一病区-呼吸内科", unit.getText().toString());
    }

    @Test
    public void unitsPickedForAUserAreStoredAsTheirs() {
        AppRun.login("13800000002", "123456");
        // as ForDeptActivity opens it: several units of one campus for the user
        Activity picker = AppRun.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SelectedCellActivity.class)
                .putExtra("comId", "1").putExtra("branchId", "10").putExtra("selectPostId", 3).putExtra("is_radio", false));
        RecyclerView units = picker.findViewById(R.id.recyclerview_son);
        // Row text is matched exactly, so the trailing space in this unit's name must stay.
        UcSteps.clickRow(units, "感染管理科 ");
        UcSteps.clickRow(units, "ICU病区-重症医学科");
        assertEquals("已选择2个单元", ((TextView) picker.findViewById(R.id.tv_selet_num)).getText().toString());
        AppRun.click(picker, R.id.comfirm_btn);
        assertTrue(picker.isFinishing());
        java.util.List<java.util.Map<String, Object>> mine = TestServer.store().find("managerUnits", "userId", 2);
        assertEquals(2, mine.size());
        // The second stored row is the ICU unit, which must carry iaId 22.
        assertEquals("22", String.valueOf(mine.get(1).get("iaId")));
        // wardNames lists the picked units joined by commas, in the order they were tapped.
        assertEquals("感染管理科,ICU病区", TestServer.store().byId("users", 2).get("wardNames"));
    }

    /**
     * Opens the picker from the form's unit row and fails at once if another screen starts.
     */
    private static Activity openPicker(Activity form) {
        AppRun.click(form, R.id.defultdepartlay);
        Activity picker = AppRun.next();
        assertTrue(picker instanceof SelectedCellActivity);
        return picker;
    }

    /** Hands the result of a finished screen back to the screen that started it, as Android does. */
    private static void returnTo(Activity caller, Activity done) {
        // Only a screen that has called finish has a result ready to hand back.
        assertTrue(done.isFinishing());
        // Each call takes the next start recorded for the caller, so calls must follow the order
        // in which screens were opened.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // The caller's handling of the result may post work to the main looper; idle runs it
        // before the test reads the view.
        AppRun.idle();
    }
}
