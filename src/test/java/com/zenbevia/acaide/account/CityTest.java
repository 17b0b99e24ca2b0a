/*
 * Drives the city picker that the hospital search opens for a user with no hospital yet. A city is
 * picked twice from one CityActivity, first from the hot-city grid and then from a search result,
 * and each pick is checked in tv_city of the next HospitalQuiryActivity started. The list's
 * adapter is read again after typing, because the search changes its rows.
 */
package com.zenbevia.acaide.account;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.hospital.Steps;
import com.zenbevia.gk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pick a city (hot cities from the backend, search in the built-in data); the hospital search gets it. */
@RunWith(RobolectricTestRunner.class)
public class CityTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void hotCityAndSearchedCityReachTheHospitalSearch() {
        Activity main = Steps.myTab("13800000003", "abc12345");
        Steps.tapRow(main, R.id.gv_hosption_item, 0); // 我的医院, none yet
        Activity quiry = AccountSteps.nextOf(HospitalQuiryActivity.class);
        AppRun.click(quiry, R.id.tv_city);
        CityActivity cities = AccountSteps.nextOf(CityActivity.class);
        String text = AccountSteps.text(cities);
        // The screen text is joined with newlines, so this checks that the three hot cities appear
        // in this order, directly under their heading.
        assertTrue(text, text.contains("热门城市\n昆明市\n北京市\n成都市\n"));
        ListView list = cities.findViewById(R.id.listview);
        // Row 1 of the list holds the hot-city grid, and grid child 1 is its second city, 北京市, as
        // the assertion below expects.
        GridView hot = list.getChildAt(1).findViewById(R.id.gridview);
        hot.getChildAt(1).performClick();
        Activity picked = AccountSteps.nextOf(HospitalQuiryActivity.class);
        assertEquals("北京市", ((TextView) picked.findViewById(R.id.tv_city)).getText().toString());

        // The same CityActivity is typed into again; the search runs on the built-in city data,
        // and "qu" must narrow the list to one row.
        AppRun.type(cities, R.id.input_search_query, "qu");
        // The filtered rows arrive after typing returns, so the test waits for the count to reach
        // 1 before it clicks row 0.
        AppRun.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        picked = AccountSteps.nextOf(HospitalQuiryActivity.class);
        assertEquals("曲靖市", ((TextView) picked.findViewById(R.id.tv_city)).getText().toString());
    }
}
