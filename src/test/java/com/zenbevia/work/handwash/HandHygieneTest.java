/*
 * Robolectric tests for the hand-hygiene home, which each test reaches by logging in and following
 * the messages path in HandRun.openFromMessages. The "isSign" tool value is set before the home
 * opens, and it decides what the home shows: three top report tabs when signed, and hidden top
 * tabs when unsigned. The helpers choose, find, fragment and list locate report pages and spinner
 * popups by class simple name or by searching the view tree. Each helper throws AssertionError
 * when nothing matches.
 */
package com.zenbevia.work.handwash;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.report.ReportDetatilsActivty;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.web.HandCaculateFragment;
import com.zenbevia.web.WebRun;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import org.angmarch.views.NiceSpinner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hand-hygiene home, its report tabs for a signed hospital, and the statistics page. */
@RunWith(RobolectricTestRunner.class)
public class HandHygieneTest {
    @Before
    public void backend() {
        // This runs before every test, so each test starts from the backend state that fresh()
        // sets up and not from rows inserted by an earlier test.
        TestServer.fresh();
    }

    @Test
    public void signedHospitalSeesItsReportsAndSamples() {
        Activity main = AppRun.login("13800000001", "123456");
        // This adds one task row for comId 1, dated with the current local time. Its
        // complianceRate of "75" is what the report row's inner list later shows as "本期依从率 75%".
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("comId", "1");
        task.put("taskType", "1");
        task.put("taskTime", TaskUtils.getLoaclTime());
        task.put("timers", 4);
        task.put("complianceRate", "75");
        task.put("correctRate", "100");
        TestServer.store().insert("handTasks", task);
        MyAppliaction.getTools().putValue("isSign", 1); // a signed hospital (web pages store it through gk.setToolsReport)
        HandHygieneActivity home = HandRun.openFromMessages(main);
        TabLayout top = home.findViewById(R.id.order_tab);
        assertEquals(View.VISIBLE, top.getVisibility());
        // With isSign set to 1, the top tab bar is visible and holds exactly three tabs; tab 1 is
        // the sample-report page opened below.
        assertEquals(3, top.getTabCount());

        // list finds the fragment among the home's top-level fragments by simple class name, then
        // unwraps the pull-to-refresh wrapper to reach the real ListView.
        ListView reports = list(home, "ExistingReportFragment");
        int row = HandRun.row(reports, "月手卫生依从观察-WHO通用报告");
        // Each report row holds its own nested list (id listview, lower case), so the rate is
        // searched in that inner list and not in the outer one. row throws and prints every row it
        // saw if the text is missing.
        HandRun.row(reports.getAdapter().getView(row, null, reports).findViewById(R.id.listview), "本期依从率 75%");
        HandRun.click(reports, row);
        Activity web = AppRun.next();
        assertTrue(web instanceof WebMainActivity);
        // A monthly report opens the web screen, and its URL carries the report's indexLibId.
        assertTrue(web.getIntent().getStringExtra("url").contains("indexLibId=1"));

        top.getTabAt(1).select();
        // settle lets the newly selected tab create and fill its list before the sample row is
        // searched.
        AppRun.settle();
        HandRun.row(list(home, "SampleReportFragment"), "实验室手卫生依从性报告样例");
    }

    @Test
    public void yearReportsOpenTheDesktopNoticeAndUnsignedHospitalsSeeOnlyTheTools() {
        Activity main = AppRun.login("13800000001", "123456");
        MyAppliaction.getTools().putValue("isSign", 1);
        HandHygieneActivity home = HandRun.openFromMessages(main);
        // The fragment is looked up again for each spinner. The period type ("按年度") is chosen
        // first, then the specific year.
        choose(fragment(home, "ExistingReportFragment").getView().findViewById(R.id.sp_type), "按年度");
        choose(fragment(home, "ExistingReportFragment").getView().findViewById(R.id.sp_specific), "2024年");
        ListView reports = list(home, "ExistingReportFragment");
        HandRun.click(reports, HandRun.row(reports, "2024年手卫生依从观察-WHO通用报告"));
        Activity notice = AppRun.next();
        // Unlike the monthly report above, a yearly report opens a notice screen instead of the
        // web page.
        assertTrue(notice instanceof ReportDetatilsActivty);
        assertTrue(AppRun.screenText(notice).contains("该报告内容较多"));

        MyAppliaction.getTools().putValue("isSign", 0);
        // The home is reopened after the flag changes, because the visibility checked below comes
        // from this new instance.
        home = HandRun.openFromMessages(main);
        assertEquals(View.GONE, home.findViewById(R.id.order_tab).getVisibility());
        // HandRun.page searches child fragments inside the pager, while fragment here searches
        // only the top level.
        HandCaculateFragment stats = (HandCaculateFragment) HandRun.page(home, "HandCaculateFragment");
        assertTrue(WebRun.lastUrl(stats.webView).endsWith("/h5/tools_web.html/?entryId=AllDataCount"));
        Activity statistics = HandRun.bottomTab(home, 0);
        // Bottom tab 0 opens a separate statistics web screen, which is told apart by the end of
        // its url extra.
        assertTrue(statistics.getIntent().getStringExtra("url").endsWith("/h5/hand_caculate_url.html"));
    }

    @Test
    public void theHomeRebuiltAfterARotationShowsOnePage() {
        Activity main = AppRun.login("13800000001", "123456");
        MyAppliaction.getTools().putValue("isSign", 1);
        HandHygieneActivity first = HandRun.openFromMessages(main);
        Bundle saved = new Bundle();
        // Saving state through the instrumentation and then building a new activity with
        // setup(saved) recreates the home the same way a rotation does.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(first, saved);
        HandHygieneActivity home = Robolectric.buildActivity(HandHygieneActivity.class, first.getIntent()).setup(saved).get();
        AppRun.settle();
        ViewGroup pages = home.findViewById(R.id.framelayout);
        // Only the direct children of framelayout are counted. If restored pages and freshly added
        // ones were both visible, the count would exceed one.
        int shown = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            shown += pages.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    /** Opens a period spinner and taps the entry with this text. */
    static void choose(NiceSpinner spinner, String text) {
        // The dropdown appears as a popup window, so idle lets it show before the latest popup is
        // read from the application shadow.
        spinner.showDropDown();
        AppRun.idle();
        // find returns the first ListView inside the popup's content view, which holds the
        // entries.
        ListView entries = (ListView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            // Entries are compared through String.valueOf, so items that are not strings match on
            // their toString text.
            if (text.equals(String.valueOf(entries.getAdapter().getItem(i)))) {
                // The position doubles as the item id in the click.
                entries.performItemClick(entries.getAdapter().getView(i, null, entries), i, i);
                AppRun.settle();
                return;
            }
        }
        // Reaching here means no entry's text matched, so the test fails with the missing text.
        throw new AssertionError("no entry " + text);
    }

    /**
     * This searches depth-first in child order and returns the view itself if it is a ListView. It
     * returns null when the subtree holds no ListView.
     */
    static View find(View v) {
        if (v instanceof ListView) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only fragments attached directly to the activity's manager are searched, and the first one
     * whose simple class name equals type is returned.
     */
    static android.support.v4.app.Fragment fragment(HandHygieneActivity home, String type) {
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(type)) {
                return f;
            }
        }
        throw new AssertionError("no " + type);
    }

    static ListView list(HandHygieneActivity home, String type) {
        // The layout id here is listView with a capital V, which is the outer
        // PullToRefreshListView; getRefreshableView returns the ListView inside it.
        return ((PullToRefreshListView) fragment(home, type).getView().findViewById(R.id.listView)).getRefreshableView();
    }
}
