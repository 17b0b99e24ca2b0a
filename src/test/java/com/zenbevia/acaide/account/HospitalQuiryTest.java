/*
 * Logs in as 13800000003 and opens the hospital search from the first row of the my tab's hospital
 * grid. The test checks a search with no match, then a matching search whose first row opens a
 * read-only view of that hospital. Applying from that view opens PerfectInformationActivity, which
 * receives the chosen hospital as a serialized RowsVo extra.
 */
package com.zenbevia.acaide.account;

import android.app.Activity;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.acaide.hospital.Steps;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.gk.R;
import com.zenbevia.vo.RowsVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Find another hospital and apply to join it. */
@RunWith(RobolectricTestRunner.class)
public class HospitalQuiryTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void userFindsAHospitalAndAppliesToJoinIt() {
        Activity main = Steps.myTab("13800000003", "abc12345");
        Steps.tapRow(main, R.id.gv_hosption_item, 0);
        Activity quiry = Steps.next();
        // No hospital has this name, so the result area must show the empty-result text.
        AppRun.type(quiry, R.id.et_search, "不存在的医院");
        AppRun.click(quiry, R.id.searchTv);
        assertTrue(AppRun.screenText(quiry).contains("没有找到医院"));
        AppRun.type(quiry, R.id.et_search, "昆明");
        AppRun.click(quiry, R.id.searchTv);
        // The 昆明 results must not list 体验医院, so row 0 is the hospital checked below.
        assertFalse(AppRun.screenText(quiry).contains("体验医院"));
        Steps.tapRow(quiry, R.id.list, 0);

        Activity hospital = Steps.next();
        assertTrue(hospital instanceof EstablishingHospitalActivity);
        String shown = AppRun.screenText(hospital);
        assertTrue(shown, shown.contains("昆明市第一人民医院") && shown.contains("申请加入"));
        // The name field is disabled, because a found hospital is only shown here and cannot be
        // edited.
        assertFalse(hospital.findViewById(R.id.et_hospital_full_name).isEnabled()); // read only
        AppRun.click(hospital, R.id.btn_apply_to);
        Activity apply = Steps.next();
        assertTrue(apply instanceof PerfectInformationActivity);
        // The RowsVo extra carries id 1, the id of the hospital shown above.
        assertEquals(1, ((RowsVo) apply.getIntent().getSerializableExtra("hosption_sech_vo")).getId());
    }
}
