/*
 * Checks that the supervision-book home's badge counts and problem list follow the filter screen.
 * A filter is chosen and its result handed back to the home, which is laid out again before badges
 * and list are read. The second test ticks four problem categories in the picker. A fifth chosen
 * through search is refused, and the picker still returns the four in order.
 */
package com.zenbevia.work.problems;

import android.app.Activity;
import android.widget.GridView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.setting.SearchCellActivity;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.vo.JobListVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The supervision-book home counts the hospital's problems per status; the filter narrows counts and list. */
@RunWith(RobolectricTestRunner.class)
public class SupervisorHomeTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void countsAndListFollowTheFilter() {
        SupRun.login("13800000001");
        SupervisorHomeActivity home = (SupervisorHomeActivity) SupRun.open(SupervisorHomeActivity.class);
        SupRun.layout(home);
        // With no filter, each of the three badges counts one seeded problem.
        assertEquals(1, home.badge.getBadgeNumber());  // waiting for infection control: problem 2
        assertEquals(1, home.badge1.getBadgeNumber()); // waiting for the unit: problem 1
        assertEquals(1, home.badge3.getBadgeNumber()); // at analysis
        String all = SupRun.waitText(home, "DDB202405080001");
        assertTrue(all, all.contains("DDB202405080001") && all.contains("DDB202405090002"));

        // The top bar's right text opens the filter screen.
        home.topview.getRightTextView().performClick();
        Activity filter = AppRun.next();
        assertTrue(filter instanceof FeedbackFilterActivity);
        GridView checkTypes = filter.findViewById(R.id.checktype_gv);
        // Position 2 of the check-type grid must be the self-check entry, so clicking that
        // position without a row view picks it.
        assertEquals("自查", checkTypes.getAdapter().getItem(2));
        checkTypes.performItemClick(null, 2, 2); // 自查
        SupRun.button(filter, R.id.comfirmBtn); // 确定 (the grid's rows reuse this id)
        SupRun.result(filter, home);
        SupRun.layout(home);
        // With self-checks only, problem 2 stays in the first badge, the second badge empties, and
        // only problem 2's code is listed.
        assertEquals(1, home.badge.getBadgeNumber());
        assertEquals(0, home.badge1.getBadgeNumber());
        String selfChecks = SupRun.waitText(home, "DDB202405090002");
        assertTrue(selfChecks, selfChecks.contains("DDB202405090002"));
        assertFalse(selfChecks, selfChecks.contains("DDB202405080001"));

        // again: all check types, one problem category picked in SelectTypeActivity
        home.topview.getRightTextView().performClick();
        filter = AppRun.next();
        ((GridView) filter.findViewById(R.id.checktype_gv)).performItemClick(null, 0, 0); // 全部
        SupRun.button(filter, R.id.problem_type_tv);
        Activity types = AppRun.next();
        SupRun.row(types, types.findViewById(R.id.recyclerview_son), "手消毒剂管理");
        AppRun.click(types, R.id.comfirm_btn);
        SupRun.result(types, filter);
        SupRun.button(filter, R.id.comfirmBtn);
        SupRun.result(filter, home);
        SupRun.layout(home);
        // Filtering on the 手消毒剂管理 category leaves only problem 1, so the counts swap: the first
        // badge is 0 and the second is 1.
        assertEquals(0, home.badge.getBadgeNumber());
        assertEquals(1, home.badge1.getBadgeNumber());
        String handRub = SupRun.waitText(home, "DDB202405080001");
        assertTrue(handRub, handRub.contains("DDB202405080001"));
        assertFalse(handRub, handRub.contains("DDB202405090002"));
    }

    @Test
    public void searchRefusesAFifthProblemCategory() {
        SupRun.login("13800000001");
        SupervisorHomeActivity home = (SupervisorHomeActivity) SupRun.open(SupervisorHomeActivity.class);
        home.topview.getRightTextView().performClick();
        Activity filter = AppRun.next();
        SupRun.button(filter, R.id.problem_type_tv);
        Activity types = AppRun.next();
        // four categories ticked in the list
        for (String name : new String[] {"手消毒剂管理", "手卫生依从性", "物表清洁消毒", "医疗废物处置"}) {
            SupRun.row(types, types.findViewById(R.id.recyclerview_son), name);
        }
        // a fifth found through the search is refused, and the search stays open
        AppRun.click(types, R.id.tv_search);
        Activity search = AppRun.next();
        assertTrue(search instanceof SearchCellActivity);
        AppRun.type(search, R.id.et_search, "无菌");
        SupRun.row(search, search.findViewById(R.id.auto_list), "无菌操作");
        // After the refusal the search screen is still open; its result is handed back, and the
        // picker must still hold only the four.
        assertEquals("最多选择 4个问题类别！", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        SupRun.result(search, types);
        // 确定 returns the four
        AppRun.click(types, R.id.comfirm_btn);
        // The chosen categories come back as a serializable list under s_data, in the order they
        // were ticked.
        List<?> picked = (List<?>) shadowOf(types).getResultIntent().getSerializableExtra("s_data");
        assertEquals("[手消毒剂管理, 手卫生依从性, 物表清洁消毒, 医疗废物处置]",
                String.valueOf(picked.stream().map(v -> ((JobListVo) v).getName()).collect(Collectors.toList())));
    }
}
