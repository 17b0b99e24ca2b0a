/*
 * Covers the campus unit tree (OrganizationUnitActivity), reached from the "my" tab. Each child
 * row there is a ward or unit whose button switches it between enabled and disabled. The tests
 * also cover the editor that adds or renames a unit, with a classification chosen on
 * UnitCaculateClassyActivity. Each test starts from a fresh TestServer and checks the store by
 * table and id after the taps. Rows are looked up again after each change, so the checks read the
 * tree as it is redrawn and not a view taken earlier.
 */
package com.zenbevia.acaide.hospital.organization;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.hospital.Steps;
import com.zenbevia.gk.R;
import com.zenbevia.vo.BaseDataVo;

import java.util.Map;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The unit tree of a campus, enable or disable a unit; add or edit a unit with its classification. */
@RunWith(RobolectricTestRunner.class)
public class UnitTreeTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    /** "组织架构" on the "my" tab: the admin check, then the tree of the only campus. */
    private static Activity tree() {
        // For the admin user, row 1 of gv_hosption_item on the "my" tab opens the tree screen,
        // which the next assert checks.
        Activity main = Steps.myTab("13800000001", "123456");
        Steps.tapRow(main, R.id.gv_hosption_item, 1);
        Activity tree = Steps.next();
        assertTrue(tree instanceof OrganizationUnitActivity);
        return tree;
    }

    /** The row of the tree that reads "text" ("ward-unit"), as the list draws it. */
    private static View row(Activity tree, String text) {
        // Builds each child view through the adapter and compares its R.id.txt label. Group rows
        // are not searched, and the first match wins. Returns null when no row matches.
        ExpandableListView list = tree.findViewById(R.id.list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                if (text.equals(((TextView) row.findViewById(R.id.txt)).getText().toString())) {
                    return row;
                }
            }
        }
        return null;
    }

    private static String button(View row) {
        // Reads 禁用 while the row is enabled and 启用 after it has been disabled, as the asserts
        // below show.
        return ((TextView) row.findViewById(R.id.buttonPanel)).getText().toString();
    }

    @Test
    public void adminDisablesAndEnablesAUnit() {
        Activity tree = tree();
        assertEquals("本部", ((TextView) tree.findViewById(R.id.tv_top_title)).getText().toString());
        View row = row(tree, "普外一病区-普外科");
        assertEquals("禁用", button(row));
        // The toggle on a ward row writes that ward's state. state is compared through
        // String.valueOf so the check does not depend on the stored type.
        row.findViewById(R.id.ll_swip_button).performClick();
        AppRun.settle();
        assertEquals("0", String.valueOf(TestServer.store().byId("wards", 21).get("state")));
        assertEquals("启用", button(row(tree, "普外一病区-普外科")));

        row(tree, "普外一病区-普外科").findViewById(R.id.ll_swip_button).performClick();
        AppRun.settle();
        assertEquals("1", String.valueOf(TestServer.store().byId("wards", 21).get("state")));
        assertEquals("禁用", button(row(tree, "普外一病区-普外科")));
    }

    @Test
    public void adminDisablesAUnitWithoutWards() {
        Activity tree = tree();
        assertEquals("禁用", button(row(tree, "感染管理科")));
        row(tree, "感染管理科").findViewById(R.id.ll_swip_button).performClick();
        AppRun.settle();
        // A unit that has no wards is toggled through its own dept row (11), not through a ward.
        assertEquals("0", String.valueOf(TestServer.store().byId("depts", 11).get("state")));
        assertEquals("启用", button(row(tree, "感染管理科")));
    }

    @Test
    public void adminAddsAUnitWithAClassificationThenRenamesIt() {
        Activity tree = tree();
        AppRun.click(tree, R.id.submit); // 添加单元
        Activity editor = Steps.next();
        assertTrue(AppRun.screenText(editor).contains("本部"));
        AppRun.type(editor, R.id.et_name, "消化内镜室");
        // A name is given but no classification is picked, so the toast reports 请选择临床科室分类!.
        AppRun.click(editor, R.id.confirm_btn); // nothing picked: the last failing check is told
        assertEquals("请选择临床科室分类!", ShadowToast.getTextOfLatestToast());
        AppRun.click(editor, R.id.unit_class_ll);
        // The unit type is picked by name. It is saved later as the ward's typeName 病区.
        Steps.tapDialogRow("病区");

        AppRun.click(editor, R.id.normal_sort_ll);
        Activity classes = Steps.next();
        // The custom classification takes its quick tag from the popup window's list, where
        // indexOf finds the row by name.
        AppRun.click(classes, R.id.submit); // 添加: a custom classification under the quick tag 内科
        AppRun.type(classes, R.id.name_edt, "感染性疾病科");
        AppRun.click(classes, R.id.ll_fast_pop);
        ListView tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        Steps.tapRow(tags, indexOf(tags, "内科"));
        AppRun.click(classes, R.id.confirm);
        Store store = TestServer.store();
        Map<String, Object> custom = store.first("depts", "name", "感染性疾病科");
        // The classification is stored under campus 10 as deptClassType 3, with parentId 9001 for
        // the picked tag.
        assertEquals("10 3 9001", custom.get("pId") + " " + custom.get("deptClassType") + " " + custom.get("parentId"));
        ListView mine = classes.findViewById(R.id.gv_user_defined);
        assertEquals(1, mine.getAdapter().getCount());
        // Deleting a classification that no unit uses removes it from both the store and the list.
        // In OrganizationTest, a classification still in use is refused instead.
        mine.getAdapter().getView(0, null, mine).findViewById(R.id.ll_swip_button).performClick(); // 删除
        AppRun.settle();
        assertNull(store.first("depts", "name", "感染性疾病科"));
        assertEquals(0, mine.getAdapter().getCount());

        ListView standard = classes.findViewById(R.id.list_defult_defined);
        // Picking standard 消化内科 and returning the result fills in the editor's classification and
        // its tag 内科.
        Steps.tapRow(standard, indexOf(standard, "消化内科"));
        Steps.returnResult(editor, classes);
        assertTrue(AppRun.screenText(editor).contains("消化内科\n快速搜索标签\n内科"));
        AppRun.click(editor, R.id.confirm_btn);
        // Saving creates a ward named 消化内镜室. Its deptId points at a dept 消化内科 under campus 10, and
        // its typeName is 病区.
        Map<String, Object> unit = store.first("wards", "inpatientArea", "消化内镜室");
        Map<String, Object> dept = store.byId("depts", unit.get("deptId"));
        assertEquals("消化内科 10 病区", dept.get("name") + " " + dept.get("pId") + " " + unit.get("typeName"));
        Steps.resume(tree);
        assertNotNull(row(tree, "消化内镜室-消化内科"));

        // Tapping the row's label opens the editor in edit mode. Renaming it updates the same ward
        // id rather than adding a new one.
        row(tree, "消化内镜室-消化内科").findViewById(R.id.txt).performClick(); // edit it
        AppRun.settle();
        Activity edit = Steps.next();
        assertTrue(AppRun.screenText(edit).contains("编辑单元"));
        AppRun.type(edit, R.id.et_name, "消化内镜中心");
        AppRun.click(edit, R.id.confirm_btn);
        assertEquals("消化内镜中心", store.byId("wards", unit.get("id")).get("inpatientArea"));
        Steps.resume(tree);
        assertNotNull(row(tree, "消化内镜中心-消化内科"));
    }

    /**
     * Returns the first position whose BaseDataVo name matches and throws AssertionError when none
     * does.
     */
    private static int indexOf(AdapterView<?> list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((BaseDataVo) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError("no " + name);
    }
}
