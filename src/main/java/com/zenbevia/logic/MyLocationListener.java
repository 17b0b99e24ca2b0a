/*
 * Handles Baidu location fixes. It derives a city-level area code, caches the city name and that
 * code in the app's Tools store, and broadcasts the fix to EventManager subscribers under
 * ONRECIVELOACATION.
 */
package com.zenbevia.logic;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;

public class MyLocationListener extends BDAbstractLocationListener {

    public static final String ONRECIVELOACATION = "onreciveloacation";

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            String addr = location.getAddrStr();
            String country = location.getCountry();//获取国家
            String province = location.getProvince();//获取省份
            String city = location.getCity();//获取城市
            String district = location.getDistrict();//获取区县
            String street = location.getStreet();//获取街道信息
            String cityCode = location.getCityCode();
            // The last two digits of the area code are replaced with 00, so 450203 becomes 450200.
            // The swap is skipped when AbStrUtil.isEmpty reports the adCode empty.
            StringBuffer sb = new StringBuffer(AbStrUtil.getNotNullStr(location.getAdCode()));//adCode为区域代码
            if (!AbStrUtil.isEmpty(location.getAdCode()))
                sb.replace(sb.length() - 2, sb.toString().length(), "00");//后两位改为00


            Log.d("json", "json___===" + addr + country + province + city + district + street + cityCode + sb.toString()
                    + location.getLocationID() + location.getCountryCode());
            // Both values are cached only when a city was resolved, so an earlier city survives a
            // fix without one, while the broadcast below still happens.
            if (!TextUtils.isEmpty(city)) {
                MyAppliaction.getTools().putValue("cityName", city);
                MyAppliaction.getTools().putValue("adCode", sb.toString());
            }
            EventManager.getInstance().notify(location, ONRECIVELOACATION);
        }
    }

}
