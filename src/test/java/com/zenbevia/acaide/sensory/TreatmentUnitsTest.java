/*
 * Tests the treatment-units tab of the QC-centre tree: units grouped by district under a selected
 * city, a unit's personnel, and the grade and type filter screen that a second tap on the tab
 * opens. The filter's result intent is handed back to the tree by hand with receiveResult, after
 * which the units are drawn again from the filtered reply. Two tests cover the all-grades header
 * and reset. One ticked grade must not read as all grades, and both an all-then-none selection and
 * reset send an empty grade list.
 */
package com.zenbevia.acaide.sensory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;
import com.zenbevia.view.ScreenAdrssActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Treatment units by city and district, a unit's people, and the filter by the hospital dictionaries. */
@RunWith(RobolectricTestRunner.class)
public class TreatmentUnitsTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void unitsByCityAndDistrictThenFiltered() {
        Activity tree = QcCentreTest.openTree("13800000001");
        // The first tap switches the tree to its units tab. The wait below is for the first city's
        // districts to load.
        AppRun.click(tree, R.id.btn_treatment_units);
        View units = tree.findViewById(R.id.recyclerview_son);
        AppRun.waitFor(() -> HomeRun.text(units).contains("盘龙区"));
        String shown = HomeRun.text(units);
        // Counts company 1's users in the store; the tab shows this number as 昆明市第一人民医院's people.
        int staff = TestServer.store().find("users", "comId", 1).size();
        // Text runs district, unit count, then each unit with its people count, districts in
        // order.
        assertTrue(shown, shown.startsWith("五华区\n2家单位\n昆明市第一人民医院\n" + staff + "人\n昆明医科大学第一附属医院\n1人\n盘龙区\n"));
        assertTrue(shown, shown.contains("盘龙区\n1家单位\n昆明市儿童医院\n1人\n"));
        // Picking 曲靖市 in the city list replaces the districts shown in recyclerview_son.
        HomeRun.tap(tree.findViewById(R.id.recyclerview), "曲靖市");
        shown = HomeRun.text(units);
        assertEquals("麒麟区\n2家单位\n曲靖市第一人民医院\n1人\n曲靖市麒麟区中医医院\n0人\n", shown);

        HomeRun.tap(units, "曲靖市第一人民医院");
        Activity people = HomeRun.next();
        assertTrue(HomeRun.rowsWith(HomeRun.list(people, R.id.personnel_lv), "刘洋").contains("刘洋 感控专职 曲靖市第一人民医院"));

        // a second tap on the selected tab opens the filter; pick grade 二级甲等 and type 民营
        AppRun.click(tree, R.id.btn_treatment_units);
        // The filter is taken as a started intent and opened by hand, so its result can be read
        // from its shadow.
        Intent filter = HomeRun.started();
        assertEquals(ScreenAdrssActivity.class.getName(), filter.getComponent().getClassName());
        Activity screen = AppRun.open(filter);
        // Waits for both dictionaries, which fill the grade and the type grids.
        AppRun.waitFor(() -> HomeRun.find(screen.getWindow().getDecorView(), "二级甲等") != null
                && HomeRun.find(screen.getWindow().getDecorView(), "民营") != null);
        HomeRun.tap(screen.findViewById(R.id.gv_grade), "二级甲等");
        HomeRun.tap(screen.findViewById(R.id.gv_nature), "民营");
        AppRun.click(screen, R.id.comfirm_btn);
        Intent result = shadowOf(screen).getResultIntent();
        // The picks come back as serializable lists, one code each here.
        assertEquals("[34]", String.valueOf((List<?>) result.getSerializableExtra("gradeList")));
        assertEquals("[11]", String.valueOf((List<?>) result.getSerializableExtra("comTypeList")));
        // The tree gets the filter's result through receiveResult, with the intent that started
        // the filter.
        shadowOf(tree).receiveResult(filter, Activity.RESULT_OK, result);
        // Waits for the Kunming units to leave, the sign that the filtered reply has been drawn.
        AppRun.waitFor(() -> !HomeRun.text(tree.findViewById(R.id.ll_content)).contains("昆明"));
        shown = HomeRun.text(tree.findViewById(R.id.ll_content));
        // Only one 曲靖 unit matches both picks. ll_content shows the cities above the districts and
        // units.
        assertEquals("曲靖市\n麒麟区\n1家单位\n曲靖市麒麟区中医医院\n0人\n", shown);
        assertFalse(shown.contains("昆明"));
    }

    @Test
    public void oneGradeIsNotAllGradesAndResetClearsEveryGrade() {
        Activity tree = QcCentreTest.openTree("13800000001");
        Activity screen = filter(tree); // the user ticks only 二级甲等 and confirms
        HomeRun.tap(screen.findViewById(R.id.gv_grade), "二级甲等");
        AppRun.click(screen, R.id.comfirm_btn);
        // The filter's own intent stands in as the request intent.
        shadowOf(tree).receiveResult(screen.getIntent(), Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        AppRun.waitFor(() -> !HomeRun.text(tree.findViewById(R.id.ll_content)).contains("昆明"));

        // opened again, the filter does not show all grades ticked for that one grade
        AppRun.click(tree, R.id.btn_treatment_units);
        Intent again = HomeRun.started();
        Activity second = AppRun.open(again);
        AppRun.waitFor(() -> HomeRun.find(second.getWindow().getDecorView(), "一级医院") != null);
        // A single ticked grade must not show the all-grades header ticked when the filter opens
        // again.
        assertFalse("医院等级（全选） is ticked", ((CheckBox) second.findViewById(R.id.cb_grade)).isChecked());

        // the user ticks all grades, presses 重置 and 确定: no grade is sent and every unit shows again
        AppRun.click(second, R.id.cb_grade);
        // Reset comes after the all-grades tick, so it must clear every grade that the header
        // ticked.
        AppRun.click(second, R.id.reset_btn);
        AppRun.click(second, R.id.comfirm_btn);
        Intent result = shadowOf(second).getResultIntent();
        assertEquals("[]", String.valueOf((List<?>) result.getSerializableExtra("gradeList")));
        shadowOf(tree).receiveResult(again, Activity.RESULT_OK, result);
        // With no grade sent, the Kunming units return.
        AppRun.waitFor(() -> HomeRun.text(tree.findViewById(R.id.ll_content)).contains("昆明"));
        String shown = HomeRun.text(tree.findViewById(R.id.ll_content));
        // Both cities head the content, above the districts.
        assertTrue(shown, shown.startsWith("昆明市\n曲靖市\n五华区\n2家单位\n"));
    }

    @Test
    public void theAllGradesHeaderTappedAgainClearsEveryGrade() {
        Activity screen = filter(QcCentreTest.openTree("13800000001"));
        AppRun.click(screen, R.id.cb_grade); // 医院等级（全选）: every grade, then none
        AppRun.click(screen, R.id.cb_grade);
        AppRun.click(screen, R.id.comfirm_btn);
        assertEquals("[]", String.valueOf((List<?>) shadowOf(screen).getResultIntent().getSerializableExtra("gradeList")));
    }

    /** The tree's treatment units, then the filter that a second tap on their tab opens, with its grades loaded. */
    private static Activity filter(Activity tree) {
        // The units are waited for between the two taps, so the second tap lands on a tab already
        // showing.
        AppRun.click(tree, R.id.btn_treatment_units);
        AppRun.waitFor(() -> HomeRun.text(tree.findViewById(R.id.recyclerview_son)).contains("盘龙区"));
        AppRun.click(tree, R.id.btn_treatment_units);
        Activity screen = AppRun.open(HomeRun.started());
        // Returns only once the grade grid shows 一级医院, so callers can tap grades at once.
        AppRun.waitFor(() -> HomeRun.find(screen.getWindow().getDecorView(), "一级医院") != null);
        return screen;
    }
}
