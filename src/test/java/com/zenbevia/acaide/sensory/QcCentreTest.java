/*
 * Tests the QC-centre tree opened from the third home tile: its first level and report link,
 * expansion of the province centre, a child centre's personnel with search, and a person's
 * profile. openTree logs in with a given phone number and waits for the tree; the other centre
 * tests share it. The report link is checked for a member of a centre with a report and for one
 * without.
 */
package com.zenbevia.acaide.sensory;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.gk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The QC-centre tree and its report, a centre's personnel, a person's profile. */
@RunWith(RobolectricTestRunner.class)
public class QcCentreTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    /**
     * Tile position 2 is the third home tile. The wait on the province centre's name makes sure
     * the tree has loaded before callers tap in it.
     */
    static Activity openTree(String phone) {
        Activity main = HomeRun.login(phone, "123456");
        HomeRun.tapRow((AbsListView) main.findViewById(R.id.type_gv), 2);
        Activity tree = HomeRun.next();
        AppRun.waitFor(() -> AppRun.screenText(tree).contains("云南省医院感染质量控制中心"));
        return tree;
    }

    @Test
    public void treeExpandsToACentreWhosePeopleAndProfilesShow() {
        Activity tree = openTree("13800000001");
        // 组织报告 may show after the tree itself, so it is waited for on its own.
        AppRun.waitFor(() -> AppRun.screenText(tree).contains("组织报告"));
        String shown = AppRun.screenText(tree);
        assertTrue(shown, shown.contains("感控同行\n组织报告") && shown.contains("云南省医院感染质量控制中心\n市级2\n县级2\n专家2人"));
        // Before expansion the child centres are absent from the screen text.
        assertFalse(shown, shown.contains("昆明市医院感染质量控制中心"));

        // Tapping the name expands the centre in place, so the same activity shows its children.
        HomeRun.tap(tree.findViewById(R.id.rv), "云南省医院感染质量控制中心");
        shown = AppRun.screenText(tree);
        assertTrue(shown, shown.contains("昆明市医院感染质量控制中心\n县级1\n专家3人") && shown.contains("曲靖市医院感染质量控制中心"));

        HomeRun.tap(tree.findViewById(R.id.rv), "专家3人");
        Activity people = HomeRun.next();
        assertTrue(AppRun.screenText(people).startsWith("昆明市医院感染质量控制中心\n"));
        // Each row joins name, post and hospital, then every centre with the person's roles there.
        shown = HomeRun.rowsWith(HomeRun.list(people, R.id.personnel_lv), "陈静");
        assertTrue(shown, shown.contains("张明 感控科主任 昆明市第一人民医院 云南省医院感染质量控制中心 主任 昆明市医院感染质量控制中心 管理员"));
        assertTrue(shown, shown.contains("李娜 护士长 昆明市第一人民医院 昆明市医院感染质量控制中心 专家"));
        assertTrue(shown, shown.contains("陈静 感控科主任 昆明医科大学第一附属医院 云南省医院感染质量控制中心 副主任 昆明市医院感染质量控制中心 专家"));

        HomeRun.search(people, R.id.et_search, "陈");
        // Waits for 李娜 to drop out, the sign that the reply filtered by 陈 has been drawn.
        AppRun.waitFor(() -> !HomeRun.rows(HomeRun.list(people, R.id.personnel_lv)).contains("李娜"));
        shown = HomeRun.rows(HomeRun.list(people, R.id.personnel_lv));
        assertTrue(shown, shown.contains("陈静") && !shown.contains("李娜"));

        HomeRun.tapRow(HomeRun.list(people, R.id.personnel_lv), "陈静");
        Activity profile = HomeRun.next();
        AppRun.waitFor(() -> AppRun.screenText(profile).contains("临床医学"));
        shown = AppRun.screenText(profile);
        // Labels and values alternate line by line in the profile's text.
        assertTrue(shown, shown.contains("姓名\n陈静\n性别\n女\n年龄\n45\n专业\n临床医学\n职务\n感控科主任\n职称\n主任医师\n手机号码\n13900000101"));
        assertTrue(shown, shown.contains("从事院感年限\n15"));

        // Discards the next queued intent so the one read after the tap is the report's.
        HomeRun.started();
        // The link is tapped on the tree activity, which is still held although other screens
        // opened since.
        HomeRun.tap(tree.getWindow().getDecorView(), "组织报告");
        Intent report = HomeRun.started();
        assertEquals(WebMainActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("url").endsWith("/h5/organization_report.html"));
    }

    @Test
    public void reportOnlyForMembersOfACentreWithAReport() {
        // 李娜 is an expert of the Kunming centre only; the report belongs to the province centre
        assertFalse(AppRun.screenText(openTree("13800000002")).contains("组织报告"));
    }
}
