/*
 * Drives the profile screen's responsible-units flow end to end against a fresh TestServer
 * backend, checking both what the screens show and what the store holds afterwards. Each test logs
 * in as a seeded user, opens the profile from the "my" tab and picks the role 临床科主任 so that the
 * responsible-units entry can be used, then opens ForDeptActivity. One test removes a unit and
 * checks that the store, the list and the profile's summary agree. The other adds units through a
 * picker and submits the profile, then checks that the names reach the user record.
 */
package com.zenbevia.acaide.hospital.organization;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.hospital.Steps;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.acaide.main.setting.UcSteps;
import com.zenbevia.gk.R;
import com.zenbevia.vo.JobListVo;

import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A user's responsible units: listed, one removed, the rest reported back to the profile. */
@RunWith(RobolectricTestRunner.class)
public class ForDeptTest {
    /**
     * The store asserts rely on seeded ids (users 1 and 2), so the backend is reset before every
     * test.
     */
    @Before
    public void backend() {
        TestServer.fresh();
    }

    /**
     * Lists the rows in display order: each group's label from R.id.text, then its children's
     * labels from R.id.txt. Views are built through the adapter, so the result does not depend on
     * layout or on which groups are expanded. For user 1 it gives [本部, ICU病区-重症医学科, 普外一病区-普外科].
     */
    private static List<String> rows(Activity screen) {
        ExpandableListView list = screen.findViewById(R.id.list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            out.add(((TextView) adapter.getGroupView(g, true, null, list).findViewById(R.id.text)).getText().toString());
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                out.add(((TextView) adapter.getChildView(g, c, false, null, list).findViewById(R.id.txt)).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void responsibleUnitsAreListedAndOneIsRemoved() {
        Activity main = Steps.myTab("13800000001", "123456");
        AppRun.click(main, R.id.tv_edit);
        Activity profile = Steps.next();
        assertTrue(profile instanceof PerfectInformationActivity);
        // The role is chosen by expanding its group in the dialog's list. Every group is checked,
        // so each group with that name would be expanded.
        AppRun.click(profile, R.id.ll_supervision); // 选择角色: 临床科主任 has responsible units
        ExpandableListView roles = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        for (int g = 0; g < roles.getExpandableListAdapter().getGroupCount(); g++) {
            if ("临床科主任".equals(((JobListVo) roles.getExpandableListAdapter().getGroup(g)).getName())) {
                roles.expandGroup(g);
            }
        }
        // Settles so the role choice takes effect before the responsible-units row is checked for
        // visibility.
        AppRun.settle();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_for_depet_parent).getVisibility());
        AppRun.click(profile, R.id.ll_for_depet);
        Activity forDept = Steps.next();
        assertTrue(forDept instanceof ForDeptActivity);
        assertEquals("[本部, ICU病区-重症医学科, 普外一病区-普外科]", rows(forDept).toString());

        ExpandableListView list = forDept.findViewById(R.id.list);
        // Child 0 of group 0 is ICU病区-重症医学科. Its button removes that unit, which leaves one
        // managerUnits row for user 1 and cuts wardNames down to 普外一病区.
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.buttonPanel).performClick();
        AppRun.settle();
        assertEquals(1, TestServer.store().find("managerUnits", "userId", 1).size());
        assertEquals("普外一病区", TestServer.store().byId("users", 1).get("wardNames"));
        assertEquals("[本部, 普外一病区-普外科]", rows(forDept).toString());

        // Finishing and destroying ForDeptActivity is what hands the remaining units back to the
        // profile. The summary is read only after this and a settle.
        forDept.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(forDept);
        AppRun.settle();
        assertEquals("普外一病区", ((TextView) profile.findViewById(R.id.tv_for_depet)).getText().toString());
    }

    @Test
    public void everyPickedUnitIsNamedOnTheFormAndForTheReviewer() throws Exception {
        Activity main = Steps.myTab("13800000002", "123456");
        AppRun.click(main, R.id.tv_edit);
        Activity profile = Steps.next();
        AppRun.click(profile, R.id.ll_supervision);
        UcSteps.pickInPop("临床科主任");
        AppRun.click(profile, R.id.defultdepartlay); // 默认单元: ICU病区
        Activity picker = Steps.next();
        // Picks the default unit first. returnResult then parcels the picker's result intent
        // before the profile receives it.
        UcSteps.clickRow(picker.findViewById(R.id.recyclerview_son), "ICU病区-");
        Steps.returnResult(profile, picker);
        AppRun.click(profile, R.id.ll_for_depet); // 负责单元: 本部, 添加 感染管理科 and ICU病区
        Activity forDept = Steps.next();
        ExpandableListView list = forDept.findViewById(R.id.list);
        // The add button sits on group 0's view (本部). Steps.next then picks up the picker that it
        // starts.
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.add_btn).performClick();
        AppRun.settle();
        picker = Steps.next();
        UcSteps.clickRow(picker.findViewById(R.id.recyclerview_son), "感染管理科 ");
        UcSteps.clickRow(picker.findViewById(R.id.recyclerview_son), "ICU病区-");
        AppRun.click(picker, R.id.comfirm_btn);
        Steps.returnResult(forDept, picker);
        forDept.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(forDept);
        AppRun.settle();
        // The names are joined in the order they were picked in the picker.
        assertEquals("感染管理科,ICU病区", ((TextView) profile.findViewById(R.id.tv_for_depet)).getText().toString());
        AppRun.click(profile, R.id.ll_post);
        UcSteps.pickInPop("护理");
        AppRun.click(profile, R.id.rl_post_nature);
        UcSteps.pickInPop("护士");
        UcSteps.pickPhoto(profile, R.id.image_work_photo, 0xff444444);
        AppRun.click(profile, R.id.accept_btn);
        UcSteps.clickInDialog("确认");
        // The profile is submitted asynchronously, so the test waits until user 2's isAuth reads
        // "2" before it reads the stored fields.
        AppRun.waitFor(() -> "2".equals(String.valueOf(TestServer.store().byId("users", 2).get("isAuth"))));
        assertEquals("感染管理科,ICU病区", TestServer.store().byId("users", 2).get("wardNames")); // the reviewer's 负责科室
        assertEquals("1", String.valueOf(TestServer.store().byId("users", 2).get("sex"))); // 性别 untouched: still 女
    }
}
