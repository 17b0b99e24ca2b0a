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

/** H8 a user's responsible units: listed, one removed, the rest reported back to the profile. */
@RunWith(RobolectricTestRunner.class)
public class ForDeptTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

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
        AppRun.click(profile, R.id.ll_supervision); // 选择角色: 临床科主任 has responsible units
        ExpandableListView roles = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        for (int g = 0; g < roles.getExpandableListAdapter().getGroupCount(); g++) {
            if ("临床科主任".equals(((JobListVo) roles.getExpandableListAdapter().getGroup(g)).getName())) {
                roles.expandGroup(g);
            }
        }
        AppRun.settle();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_for_depet_parent).getVisibility());
        AppRun.click(profile, R.id.ll_for_depet);
        Activity forDept = Steps.next();
        assertTrue(forDept instanceof ForDeptActivity);
        assertEquals("[本部, ICU病区-重症医学科, 普外一病区-普外科]", rows(forDept).toString());

        ExpandableListView list = forDept.findViewById(R.id.list);
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.buttonPanel).performClick();
        AppRun.settle();
        assertEquals(1, TestServer.store().find("managerUnits", "userId", 1).size());
        assertEquals("普外一病区", TestServer.store().byId("users", 1).get("wardNames"));
        assertEquals("[本部, 普外一病区-普外科]", rows(forDept).toString());

        forDept.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(forDept);
        AppRun.settle();
        assertEquals("普外一病区", ((TextView) profile.findViewById(R.id.tv_for_depet)).getText().toString());
    }
}
