/*
 * Logs in as the third user and opens the hospital list. It checks which hospitals load, that an
 * empty search is refused, and that a keyword narrows the rows. A tapped row is returned to the
 * caller as a name and id that match the same company in the store.
 */
package com.zenbevia.acaide.main.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hospital list loads, a search narrows it, a row is returned to the caller. */
@RunWith(RobolectricTestRunner.class)
public class HospitalListTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void searchAndPickAHospital() {
        AppRun.login("13800000003", "abc12345");
        Activity screen = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), HospitalListActivity.class));
        AppRun.settle();
        String shown = AppRun.screenText(screen);
        assertTrue(shown, shown.contains("昆明市第一人民医院") && shown.contains("曲靖市第一人民医院"));
        // The hospital named here is in the backend but must not be listed.
        assertFalse(shown, shown.contains("体验医院"));

        AppRun.click(screen, R.id.searchTv);
        // Searching with an empty box only shows a toast; the list is left as loaded.
        assertEquals("搜索关键字不能为空！", ShadowToast.getTextOfLatestToast());
        AppRun.type(screen, R.id.et_search, "曲靖");
        AppRun.click(screen, R.id.searchTv);
        shown = AppRun.screenText(screen);
        assertTrue(shown, shown.contains("曲靖市第一人民医院") && !shown.contains("昆明市第一人民医院"));

        ListView list = screen.findViewById(R.id.list);
        // Position 1 is tapped in the narrowed list, so the returned name must start with the
        // search keyword.
        list.performItemClick(null, 1, 1);
        assertEquals(HospitalListActivity.HOSPITAL_RESULT_CODE, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        String name = result.getStringExtra("hospital_name");
        assertTrue(name, name.startsWith("曲靖"));
        // The returned id must point at the company row whose comName equals the returned name, so
        // id and name belong to the same hospital.
        assertEquals(name, TestServer.store().byId("companies", result.getStringExtra("hospital_id")).get("comName"));
    }
}
