/*
 * Tests the Kunming QC centre's personnel list, reached through the centre tree, from the side of
 * a centre manager and of a plain expert. One test adds two province-centre roles for 李娜 through
 * the selection screen and its role dialog. It then removes her Kunming expert role through the
 * removal screen, passing each screen's result back to the list by hand and checking both the rows
 * and the store's qcMembers records. The other tests check which rows carry the 添加 and 删除 buttons
 * for the logged-in user.
 */
package com.zenbevia.acaide.sensory;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AbsListView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.account.SelectionofQuality;
import com.zenbevia.gk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A centre manager gives an expert roles in a centre, then removes one; the centre's personnel list follows. */
@RunWith(RobolectricTestRunner.class)
public class ExpertRolesTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    /**
     * Logs in with phone, expands the province centre and opens the experts of the child centre
     * that shows 专家3人. It returns the personnel screen only after 陈静's row has loaded.
     */
    static Activity kunmingCentre(String phone) {
        Activity tree = QcCentreTest.openTree(phone);
        HomeRun.tap(tree.findViewById(R.id.rv), "云南省医院感染质量控制中心");
        HomeRun.tap(tree.findViewById(R.id.rv), "专家3人");
        Activity people = HomeRun.next();
        // The returned text is unused: the call only waits for the reply that fills the rows.
        HomeRun.rowsWith(HomeRun.list(people, R.id.personnel_lv), "陈静");
        return people;
    }

    @Test
    public void addRolesThenRemoveOne() {
        Activity people = kunmingCentre("13800000001");
        AbsListView list = HomeRun.list(people, R.id.personnel_lv);
        HomeRun.tapIn(list, "李娜", "添加");
        Activity select = HomeRun.next();
        assertTrue(String.valueOf(select), select instanceof SelectionofQuality);
        // The centres are drawn as rows of type_list, so the screen text and the list rows are
        // joined before checking.
        String shown = AppRun.screenText(select) + HomeRun.rows((AbsListView) select.findViewById(R.id.type_list));
        assertTrue(shown, shown.contains("质控中心\n") && shown.contains("云南省医院感染质量控制中心 选择角色\n昆明市医院感染质量控制中心 选择角色\n"));
        HomeRun.tapRow((AbsListView) select.findViewById(R.id.type_list), "云南省医院感染质量控制中心");
        // The role dialog may show after the tap returns, so the test polls until the latest
        // dialog is showing.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog roles = ShadowDialog.getLatestDialog();
        assertTrue(HomeRun.text(roles.getWindow().getDecorView()).contains("选择角色\n"));
        // Both roles are ticked before confirming, so one add gives 李娜 two roles in the province
        // centre.
        HomeRun.tapRow((AbsListView) roles.findViewById(R.id.listView), "秘书");
        HomeRun.tapRow((AbsListView) roles.findViewById(R.id.listView), "管理员");
        roles.findViewById(R.id.comfirm).performClick();
        AppRun.waitFor(select::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The test opens screens itself, so the selection's RESULT_OK is handed to the list with
        // receiveResult for it to refresh.
        shadowOf(people).receiveResult(select.getIntent(), Activity.RESULT_OK, null);
        String rows = HomeRun.rowsWith(list, "秘书");
        // A row reads name, post and hospital, then each centre followed by that person's roles
        // there.
        assertTrue(rows, rows.contains("李娜 护士长 昆明市第一人民医院 云南省医院感染质量控制中心 秘书 管理员 昆明市医院感染质量控制中心 专家"));

        HomeRun.tapIn(list, "李娜", "删除");
        Activity remove = HomeRun.next();
        shown = AppRun.screenText(remove) + HomeRun.rows((AbsListView) remove.findViewById(R.id.type_list));
        // The removal screen has one row per centre and role pair, three after the add.
        assertTrue(shown, shown.contains("移除-李娜\n") && shown.contains("云南省医院感染质量控制中心-秘书 移除\n云南省医院感染质量控制中心-管理员 移除\n昆明市医院感染质量控制中心-专家 移除\n"));
        HomeRun.tapRow((AbsListView) remove.findViewById(R.id.type_list), "昆明市医院感染质量控制中心-专家");
        // Confirms the removal in the dialog the row tap opens.
        HomeRun.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRun.waitFor(() -> !HomeRun.rows((AbsListView) remove.findViewById(R.id.type_list)).contains("昆明市医院感染质量控制中心-专家"));
        remove.onBackPressed();
        // Passes back whatever result code the removal screen set before back was pressed.
        shadowOf(people).receiveResult(remove.getIntent(), shadowOf(remove).getResultCode(), null);
        // 李娜 holds no role in the Kunming centre any more: she leaves its list
        AppRun.waitFor(() -> !HomeRun.rows(list).contains("李娜"));
        rows = HomeRun.rows(list);
        assertTrue(rows, rows.contains("张明") && rows.contains("陈静") && !rows.contains("李娜"));
        // Counts the qcMembers records of user 2 whose qcCenterId is 1. String.valueOf lets the
        // match hold whether the id is stored as a number or a string. Two are expected, the two
        // province-centre roles added above, which removing the Kunming role leaves in place.
        int kept = 0;
        for (Map<String, Object> m : TestServer.store().find("qcMembers", "userId", 2)) {
            kept += "1".equals(String.valueOf(m.get("qcCenterId"))) ? 1 : 0;
        }
        assertEquals(2, kept);
    }

    @Test
    public void onlyManagersGetTheMenuAndDeleteOnlyForTheirCentresExperts() {
        // 李娜 is only an expert: no add/remove menu
        String rows = HomeRun.rowsWith(HomeRun.list(kunmingCentre("13800000002"), R.id.personnel_lv), "陈静");
        // The button labels would show in the row text if the menu were drawn, so their absence
        // means no menu.
        assertTrue(rows, rows.contains("陈静") && !rows.contains("添加") && !rows.contains("删除"));
    }

    @Test
    public void aManagerCannotDeleteAnExpertOfAnotherCentre() {
        Activity tree = QcCentreTest.openTree("13800000001");
        HomeRun.tap(tree.findViewById(R.id.rv), "云南省医院感染质量控制中心");
        // Opens the centre showing 专家1人 after the province centre expands. 刘洋's row there offers
        // 添加 but no 删除 to this manager.
        HomeRun.tap(tree.findViewById(R.id.rv), "专家1人");
        String rows = HomeRun.rowsWith(HomeRun.list(HomeRun.next(), R.id.personnel_lv), "刘洋");
        assertTrue(rows, rows.contains("刘洋") && rows.contains("添加") && !rows.contains("删除"));
    }
}
