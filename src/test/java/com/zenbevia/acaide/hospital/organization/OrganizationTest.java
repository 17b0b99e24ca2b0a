/*
 * Exercises the organisation admin screens against a fresh TestServer: adding units and sub-units,
 * linking wards to units, and adding and renaming wards and campuses. It also checks the server's
 * rules for non-admins, duplicate names, disabled wards and classifications still in use. Screens
 * are reached through the hub (OrganizationMainActivity) or opened directly by intent. After the
 * UI steps, the tests read the store by table and id, so they depend on the seeded ids: campus 本部
 * is dept 10, 普外科 is dept 13, and the wards are 21 (普外一病区), 22 (ICU病区) and 23 (呼吸内科一病区). A parent
 * screen sees a child's change only after returnResult or resume.
 */
package com.zenbevia.acaide.hospital.organization;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.hospital.Steps;
import com.zenbevia.acaide.main.setting.UcSteps;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;

import java.util.HashMap;
import java.util.Map;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Units, sub-units and their wards; wards and campuses with swipe rename; the organisation's rules. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    /** The hub has no caller in the app: it is started as Android would start it. */
    private static Activity hub() {
        AppRun.login("13800000001", "123456");
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), OrganizationMainActivity.class));
    }

    /** The units of the campus 本部, through the hub's 院区设置. */
    private static Activity campusUnits() {
        // Two screens are opened in turn: the campus list, then the unit list of 本部 after its row
        // is tapped.
        AppRun.click(hub(), R.id.area_set_lay);
        Activity campuses = Steps.next();
        Steps.tapRecyclerRow(campuses, "本部");
        return Steps.next();
    }

    @Test
    public void adminAddsAUnitASubUnitAndLinksWards() {
        Activity hub = hub();
        AppRun.click(hub, R.id.depart_set_lay);
        Activity units = Steps.next();
        // The seeded 普外科 shows one linked ward, ward 21.
        assertTrue(AppRun.screenText(units).contains("普外科\n已关联1个单元"));

        AppRun.click(units, R.id.submit); // 添加单元
        Activity add = Steps.next();
        AppRun.type(add, R.id.depart_name, "儿科");
        AppRun.click(add, R.id.comfirm);
        // The new unit reaches the list only after the result is returned and the screen is
        // resumed. Steps.shown then lays out the swipe list, which has no rows until it has been
        // laid out.
        Steps.returnResult(units, add);
        Steps.resume(units);
        assertTrue(Steps.shown(units).contains("儿科"));
        Store store = TestServer.store();
        // pId 10 places the new unit under campus 本部. The value is compared as a long, as the
        // store holds it.
        assertEquals(10L, store.first("depts", "name", "儿科").get("pId"));

        Steps.tapRecyclerRow(units, "普外科");
        Activity surgery = Steps.next();
        AppRun.click(surgery, R.id.submit); // 添加
        // The submit button opens a choice dialog. Its 添加二级单元 entry starts the sub-unit screen,
        // which shows the parent 普外科.
        Steps.tapInDialog("添加二级单元");
        Activity addSub = Steps.next();
        assertTrue(AppRun.screenText(addSub).contains("普外科"));
        AppRun.type(addSub, R.id.depart_name, "普外一组");
        AppRun.click(addSub, R.id.comfirm);
        Steps.returnResult(surgery, addSub);
        assertTrue(Steps.shown(surgery).contains("普外一组"));
        // pId 13 is 普外科, so the sub-unit hangs under the unit it was added from.
        assertEquals(13L, store.first("depts", "name", "普外一组").get("pId"));

        AppRun.click(surgery, R.id.submit);
        // The ward picker opens with 普外一病区 (21) already ticked. Ticking ward 23 and confirming
        // sets deptId 13 on both wards and finishes the screen.
        Steps.tapInDialog("关联单元"); // wards of 普外科: 普外一病区 ticked, add 呼吸内科一病区
        Steps.tapWard("呼吸内科一病区");
        Steps.tapInDialog("确定");
        assertEquals(13L, store.byId("wards", 23).get("deptId"));
        assertEquals(13L, store.byId("wards", 21).get("deptId"));
        assertTrue(surgery.isFinishing());
    }

    @Test
    public void adminLinksAWardFromACampus() {
        Activity units = campusUnits();
        Steps.tapRecyclerRow(units, "普外科"); // its ward picker
        Steps.tapWard("呼吸内科一病区");
        Steps.tapInDialog("确定");
        assertEquals(13L, TestServer.store().byId("wards", 23).get("deptId"));
        // The latest dialog at this point is the progress dialog of the save. After it closes,
        // 普外科's count goes from 1 to 2.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog
        assertTrue(Steps.shown(units).contains("普外科\n已关联2个单元"));
    }

    @Test
    public void aUnitAddedOnACampusScreenStaysUnderThatCampus() {
        Activity units = campusUnits();
        AppRun.click(units, R.id.submit); // 添加
        Steps.typeInDialog("儿科");
        Steps.tapInDialog(R.id.btn_dialog_ok);
        Map<String, Object> unit = TestServer.store().first("depts", "name", "儿科");
        // A unit added from a campus's unit list gets pId 10 and deptClassType 1. Campuses get 0
        // and 2, as checked further down.
        assertEquals("10 1", unit.get("pId") + " " + unit.get("deptClassType"));
        String shown = Steps.shown(units);
        assertTrue(shown, shown.contains("普外科") && shown.contains("儿科"));
    }

    @Test
    public void wardsTickedForAUnitLeftWithoutConfirmingAreNotLinkedToTheNextUnit() {
        Activity units = campusUnits();
        // Ward 23 is ticked for 普外科, then the picker is left with back. Confirming the picker of
        // 重症医学科 must not link that ward, so wards 22, 21 and 23 keep depts 12, 13 and 14.
        Steps.tapRecyclerRow(units, "普外科"); // ticks a ward, then backs out of the picker
        Steps.tapWard("呼吸内科一病区");
        ShadowDialog.getLatestDialog().onBackPressed();
        AppRun.settle();
        Steps.tapRecyclerRow(units, "重症医学科"); // its own ward stays ticked; confirms
        Steps.tapInDialog("确定");
        Store store = TestServer.store();
        assertEquals("12 13 14", store.byId("wards", 22).get("deptId") + " " + store.byId("wards", 21).get("deptId")
                + " " + store.byId("wards", 23).get("deptId"));
        assertTrue(Steps.shown(units).contains("重症医学科\n已关联1个单元"));
    }

    @Test
    public void adminAddsAndRenamesWardsAndCampuses() {
        Activity hub = hub();
        AppRun.click(hub, R.id.ward_set_lay);
        Activity wards = Steps.next();
        assertTrue(AppRun.screenText(wards).contains("普外一病区\n普外科"));
        AppRun.click(wards, R.id.submit); // 添加单元
        Steps.typeInDialog("儿科病区");
        Steps.tapInDialog(R.id.btn_dialog_ok);
        assertTrue(AppRun.screenText(wards).contains("儿科病区"));
        assertNotNull(TestServer.store().first("wards", "inpatientArea", "儿科病区"));

        // swipeMenu lays out the row, opens its right menu and taps 编辑, which shows the same input
        // dialog used for adding.
        Steps.swipeMenu(wards, "ICU病区", "编辑");
        Steps.typeInDialog("重症监护病区");
        Steps.tapInDialog(R.id.btn_dialog_ok);
        assertEquals("重症监护病区", TestServer.store().byId("wards", 22).get("inpatientArea"));
        assertTrue(AppRun.screenText(wards).contains("重症监护病区"));

        AppRun.click(hub, R.id.area_set_lay);
        Activity campuses = Steps.next();
        assertTrue(AppRun.screenText(campuses).contains("本部"));
        AppRun.click(campuses, R.id.submit); // 添加院区
        Steps.typeInDialog("呈贡院区");
        Steps.tapInDialog(R.id.btn_dialog_ok);
        assertTrue(AppRun.screenText(campuses).contains("呈贡院区"));
        Map<String, Object> campus = TestServer.store().first("depts", "name", "呈贡院区");
        // A campus is stored with pId 0 and deptClassType 2, unlike a unit (10 and 1).
        assertEquals("0 2", campus.get("pId") + " " + campus.get("deptClassType"));
        Steps.swipeMenu(campuses, "本部", "编辑");
        Steps.typeInDialog("本部院区");
        Steps.tapInDialog(R.id.btn_dialog_ok);
        // Renaming updates dept 10 in place rather than adding a row.
        assertEquals("本部院区", TestServer.store().byId("depts", 10).get("name"));
        assertTrue(AppRun.screenText(campuses).contains("本部院区"));
    }

    @Test
    public void organisationListsTheCampusJustAdded() {
        // The main screen is kept so it can be resumed after the campus is added. Row 1 of its
        // grid opens a dialog that lists the campuses, with the new one after 本部.
        Activity main = AppRun.login("13800000001", "123456");
        Activity hub = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), OrganizationMainActivity.class));
        AppRun.click(hub, R.id.area_set_lay);
        Activity campuses = Steps.next();
        AppRun.click(campuses, R.id.submit); // 添加院区
        Steps.typeInDialog("呈贡院区");
        Steps.tapInDialog(R.id.btn_dialog_ok);
        Steps.resume(main); // back on the main screen
        AppRun.click(main, R.id.tab_user);
        Steps.tapRow(main, R.id.gv_hosption_item, 1); // 组织架构
        String rows = UcSteps.dialogText();
        assertTrue(rows, rows.contains("选择分院") && rows.contains("本部\n呈贡院区"));
    }

    @Test
    public void organisationRules() {
        Store store = TestServer.store();
        // User 13800000002 is refused by the server. The refusal shows as a toast, and no ward is
        // stored.
        AppRun.login("13800000002", "123456"); // not an admin: nothing is changed
        Activity wards = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), OrganizationWardActivity.class));
        AppRun.click(wards, R.id.submit);
        Steps.typeInDialog("儿科病区");
        Steps.tapInDialog(R.id.btn_dialog_ok);
        assertEquals("只有本院管理员可以设置组织架构", ShadowToast.getTextOfLatestToast());
        assertNull(store.first("wards", "inpatientArea", "儿科病区"));

        MyAppliaction.getTools().putValue("token", ""); // signs out
        Activity hub = hub(); // the admin: a name in use is refused
        AppRun.click(hub, R.id.ward_set_lay);
        wards = Steps.next();
        AppRun.click(wards, R.id.submit);
        Steps.typeInDialog("ICU病区");
        Steps.tapInDialog(R.id.btn_dialog_ok);
        // A ward name already in use is refused, so only one ward named ICU病区 remains.
        assertEquals("已有同名单元：ICU病区", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.find("wards", "inpatientArea", "ICU病区").size());

        // Changed directly in the store: with ward 22 disabled, 重症医学科 shows 编辑 instead of a linked
        // count, while 普外科 still shows its one ward.
        store.byId("wards", 22).put("state", 0); // a disabled ward is left out of the unit lists
        AppRun.click(hub, R.id.depart_set_lay);
        String units = Steps.shown(Steps.next());
        assertTrue(units, units.contains("重症医学科\n编辑") && units.contains("普外科\n已关联1个单元"));

        // A custom classification (deptClassType 3) under campus 10 is inserted straight into the
        // store. Its id is read back from the map after insert, and ward 23 is pointed at it.
        Map<String, Object> custom = new HashMap<>();
        custom.put("comId", 1);
        custom.put("pId", 10);
        custom.put("name", "感染性疾病科");
        custom.put("deptClassType", 3);
        store.insert("depts", custom);
        store.byId("wards", 23).put("deptId", custom.get("id")); // a classification in use is kept
        // Opened directly for branch "10". Row 0 of the user-defined list is the inserted
        // classification, and its delete is refused because ward 23 still uses it.
        Activity classes = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), UnitCaculateClassyActivity.class)
                .putExtra("branchId", "10"));
        AppRun.settle();
        ListView mine = classes.findViewById(R.id.gv_user_defined);
        mine.getAdapter().getView(0, null, mine).findViewById(R.id.ll_swip_button).performClick();
        AppRun.settle();
        assertEquals("该科室分类下还有单元，不能删除", ShadowToast.getTextOfLatestToast());
        assertNotNull(store.byId("depts", custom.get("id")));
    }
}
