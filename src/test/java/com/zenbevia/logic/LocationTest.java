/*
 * Checks two routes of the device location. A location preset on LocationClient must reach the
 * login city code stored by the backend and the label in the region picker. MyLocationListener
 * must store the city name and area code and post events tagged ONRECIVELOACATION. The at helper
 * builds fixed locations, and @After clears the preset so it does not carry into other tests.
 */
package com.zenbevia.logic;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.account.AreaProvinceActivity;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.utils.EventManager;
import com.zenbevia.web.WebRun;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The device's location reaches the login request and the region filter. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @After
    public void noLocation() {
        LocationClient.setDeviceLocation(null);
    }

    /**
     * The coordinates and the province are the same on every call; callers change only the city
     * and the area code, and either may be null.
     */
    private static BDLocation at(String city, String adCode) {
        BDLocation location = new BDLocation();
        location.setLatitude(22.82);
        location.setLongitude(108.37);
        location.setProvince("广西壮族自治区");
        location.setCity(city);
        location.setAdCode(adCode);
        return location;
    }

    @Test
    public void loginSendsTheCityAndTheRegionFilterShowsIt() {
        LocationClient.setDeviceLocation(at("南宁市", "450103"));
        Activity form = WebRun.hospitalForm("13800000003", "abc12345");
        // The code travels with the login request, and the user row records 450103 exactly as the
        // location gave it.
        assertEquals("450103", TestServer.store().first("users", "mobile", "13800000003").get("loginCityCode"));
        AppRun.click(form, R.id.ll_region);
        Activity provinces = AppRun.next();
        assertTrue(String.valueOf(provinces), provinces instanceof AreaProvinceActivity);
        TextView located = provinces.findViewById(R.id.tv_location);
        assertEquals("当前定位：南宁市", located.getText().toString());
    }

    @Test
    public void cityAndAreaCodeAreKeptOnlyWhenTheLocationNamesACity() {
        List<Object> heard = new ArrayList<>();
        EventManager.OnNotifyListener ear = (object, tag) -> {
            if (MyLocationListener.ONRECIVELOACATION.equals(tag)) {
                heard.add(object);
            }
        };
        EventManager.getInstance().registerListener(ear);
        MyLocationListener listener = new MyLocationListener();
        // For the code 450202 the stored adCode is 450200, so the listener does not keep the area
        // code exactly as it was received.
        listener.onReceiveLocation(at("柳州市", "450202"));
        assertEquals("柳州市", MyAppliaction.getTools().getValue("cityName"));
        assertEquals("450200", MyAppliaction.getTools().getValue("adCode"));
        // A location that names no city leaves both stored values as they were after the previous
        // call.
        listener.onReceiveLocation(at(null, null));
        assertEquals("柳州市", MyAppliaction.getTools().getValue("cityName"));
        assertEquals("450200", MyAppliaction.getTools().getValue("adCode"));
        listener.onReceiveLocation(null);
        EventManager.getInstance().unRegisterListener(ear);
        // There are three deliveries but only two events, so one of the three calls posts no
        // event.
        assertEquals(2, heard.size());
    }
}
