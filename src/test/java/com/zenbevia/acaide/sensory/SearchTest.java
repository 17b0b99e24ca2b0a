/*
 * Covers the organisation search reached from the QC-centre tree, a company's personnel and
 * details found through it, and the personnel search with its saved history. The personnel search
 * screen is built by hand from the intent the search screen starts. It is then destroyed, so that
 * reopening it shows the history its earlier search left. The expected staff counts come from the
 * store's users of company 1, so the test follows the seeded data.
 */
package com.zenbevia.acaide.sensory;

import android.app.Activity;
import android.content.Intent;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Searches over what the backend holds, with their history; a company's personnel found by the search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void searchFindsCentresCompaniesAndPeople() {
        Activity tree = QcCentreTest.openTree("13800000001");
        AppRun.click(tree, R.id.et_search);
        Activity search = HomeRun.next();
        // Results list centres with member counts and hospitals with expert counts. 曲靖 entries
        // must not match 昆明.
        HomeRun.search(search, R.id.et_search, "昆明");
        String rows = HomeRun.rowsWith(HomeRun.list(search, R.id.search_lv), "昆明市儿童医院");
        // Counts company 1's users in the store; the search shows this number for 昆明市第一人民医院.
        int staff = TestServer.store().find("users", "comId", 1).size();
        assertTrue(rows, rows.contains("\n昆明市医院感染质量控制中心 3人\n昆明市第一人民医院 专家" + staff + "人\n昆明医科大学第一附属医院 专家1人\n昆明市儿童医院 专家1人\n"));
        assertFalse(rows, rows.contains("曲靖"));

        // a company opens its personnel (path " qcCenter/findCompanyUserList") with its details button
        HomeRun.tapRow(HomeRun.list(search, R.id.search_lv), "昆明市第一人民医院");
        Activity company = HomeRun.next();
        assertTrue(AppRun.screenText(company).startsWith("昆明市第一人民医院\n详情\n"));
        rows = HomeRun.rowsWith(HomeRun.list(company, R.id.personnel_lv), "赵敏");
        // 陈静 works at another hospital, so her absence shows the list holds only this hospital's
        // people.
        assertTrue(rows, rows.contains("张明") && rows.contains("李娜") && rows.contains("赵敏") && !rows.contains("陈静"));
        AppRun.click(company, R.id.submit); // 详情: the hospital with its member count
        // The details screen repeats the staff count the search showed.
        assertTrue(AppRun.screenText(HomeRun.next()).contains("申请加入 (已加入)" + staff + "人"));

        // The name is typed but not searched here: the personnel button hands it to the next
        // screen as the name extra.
        AppRun.type(search, R.id.et_search, "刘");
        AppRun.click(search, R.id.personnel_search_tv);
        Intent open = HomeRun.started();
        assertEquals("刘", open.getStringExtra("name"));
        // setup takes the screen through create, start and resume, after which it lists matches
        // for the passed name.
        ActivityController<PersonnelSearchActivity> first = Robolectric.buildActivity(PersonnelSearchActivity.class, open).setup();
        AppRun.settle();
        rows = HomeRun.rowsWith(HomeRun.list(first.get(), R.id.search_lv), "刘洋");
        assertTrue(rows, rows.contains("刘洋 感控专职 曲靖市第一人民医院 曲靖市医院感染质量控制中心 主任"));
        HomeRun.search(first.get(), R.id.et_search, "黄蕾");
        AppRun.waitFor(() -> !HomeRun.rows(HomeRun.list(first.get(), R.id.search_lv)).contains("刘洋"));
        rows = HomeRun.rows(HomeRun.list(first.get(), R.id.search_lv));
        assertTrue(rows, rows.contains("黄蕾 感控专职 昆明市儿童医院 五华区医院感染质量控制中心 专家") && !rows.contains("刘洋"));
        // The screen is shut down fully before a second one opens, so the second shows only what
        // was kept.
        first.pause().stop().destroy();

        // the history of the personnel search is there when it opens again, not in the organisation search's
        Activity again = AppRun.open(new Intent(search, PersonnelSearchActivity.class));
        assertTrue(AppRun.screenText(again).contains("搜索历史\n黄蕾\n"));
        HomeRun.tap(again.findViewById(R.id.gridview), "黄蕾");
        assertTrue(HomeRun.rowsWith(HomeRun.list(again, R.id.search_lv), "黄蕾 感控专职").contains("黄蕾 感控专职"));
        Activity organisations = AppRun.open(new Intent(search, OrganizationSearchActivity.class));
        // Each search keeps its own history: 黄蕾 does not appear in the organisation search.
        assertFalse(AppRun.screenText(organisations).contains("黄蕾"));
        HomeRun.search(organisations, R.id.et_search, "曲靖");
        rows = HomeRun.rowsWith(HomeRun.list(organisations, R.id.search_lv), "曲靖市麒麟区中医医院");
        // A hospital with no experts still appears, with 专家0人.
        assertTrue(rows, rows.contains("曲靖市医院感染质量控制中心 1人\n曲靖市第一人民医院 专家1人\n曲靖市麒麟区中医医院 专家0人"));
    }
}
