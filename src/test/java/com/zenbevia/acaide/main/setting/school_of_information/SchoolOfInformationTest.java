/*
 * Logs in, goes from the user tab to SchoolOfInformationActivity and checks two of its tabs
 * against the freshly reset test backend: registration records and certificates. Tapping a record
 * must open WorkWebActivity with a URL built for it. Sharing a certificate must add a share entry
 * to the integral log and raise the user's integral. The helpers choose a tab through the grid and
 * reach the list inside the fragment of a given class.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.setting.UcSteps;
import com.zenbevia.gk.R;
import com.zenbevia.web.WorkWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Registration records (notices this user signed up for) and certificates, one of them shared. */
@RunWith(RobolectricTestRunner.class)
public class SchoolOfInformationTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void recordsAndCertificatesComeFromTheBackend() {
        Activity main = AppRun.login("13800000001", "123456");
        AppRun.click(main, R.id.tab_user);
        AppRun.click(main, R.id.btn_school_information);
        Activity school = AppRun.next();
        AppRun.settle();
        assertTrue(school instanceof SchoolOfInformationActivity);

        // Tab 1 shows the records: a header pair, then each record's name and date in order. A
        // notice the user didn't sign up for must be absent.
        tab(school, 1);
        String shown = AppRun.screenText(school);
        assertTrue(shown, shown.contains("任务名称\n发布时间\n2024年云南省医院感染管理专业培训班\n2024-05-15\n手卫生规范化培训（第二期）\n2024-03-01"));
        assertFalse(shown, shown.contains("医院感染管理专项培训班报名"));
        // Even with a null view, performItemClick calls the list's item listener with the given
        // position and id.
        list(school, com.zenbevia.acaide.main.setting.school_of_information.fragment.RegistrationRecordFragment.class).performItemClick(null, 2, 2);
        Activity page = AppRun.next();
        assertTrue(String.valueOf(page), page instanceof WorkWebActivity);
        // The web page gets its address in the "url" extra, and that address must carry both the
        // show URL key and the entryId parameter.
        String url = page.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("province_show_url") && url.contains("entryId=Province_show"));

        // Tab 4 holds the certificates, each shown as name, issuer and date.
        tab(school, 4);
        shown = AppRun.screenText(school);
        assertTrue(shown, shown.contains("医院感染管理岗位培训合格证书\n云南省医院感染管理质量控制中心\n2024-05-01"));
        list(school, com.zenbevia.acaide.main.setting.school_of_information.fragment.MeCertificateFragment.class).performItemClick(null, 1, 1);
        Activity cert = AppRun.next();
        AppRun.settle();
        assertTrue(cert instanceof InformationDetailActivity);
        // The detail's second text line is the pager position. Spaces are stripped, so "1 / 1"
        // also passes.
        assertEquals("1/1", AppRun.screenText(cert).split("\n")[1].replace(" ", ""));
        AppRun.click(cert, R.id.tv_share);
        UcSteps.clickInDialog("微信好友");
        // The share reaches the backend later than the tap, so the test polls until an integral
        // log with that event name exists before it reads the user's total.
        AppRun.waitFor(() -> !TestServer.store().find("integralLogs", "eventName", "分享").isEmpty());
        assertEquals(125L, TestServer.store().byId("users", 1).get("integral"));
    }

    /**
     * Passes the grid child as the clicked view and the index as both position and id, then
     * settles so that the chosen tab's fragment is attached.
     */
    private static void tab(Activity school, int index) {
        GridView tabs = school.findViewById(R.id.gridView);
        tabs.performItemClick(tabs.getChildAt(index), index, index);
        AppRun.settle();
    }

    /**
     * Returns the refreshable ListView of the first attached support fragment of the given class,
     * or fails when no fragment of that class is attached.
     */
    private static ListView list(Activity school, Class<?> tab) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) school).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.listView)).getRefreshableView();
            }
        }
        throw new AssertionError("no tab " + tab);
    }
}
