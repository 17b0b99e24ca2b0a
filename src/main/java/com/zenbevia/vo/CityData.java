/*
 * Serves a fixed province, city and district table as CityItem lists built from comma-separated
 * rows. Cities point to their province and districts to their city by code. getFormatData follows
 * a district's city code to the city row, then that row's province code to the province row, to
 * fill in both names. Every method splits the rows again on each call, and the Context arguments
 * are not read.
 */
package com.zenbevia.vo;

import android.content.Context;

import com.zenbevia.widget.ContactItemComparator;
import com.zenbevia.widget.ContactItemInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Built-in region data (national area codes): provinces, cities with pinyin and districts. Each
 * call returns a new list, so callers may change it.
 */
public class CityData {

    // code, province name
    private static final String[] PROVINCES = {
            "110000,北京市", "310000,上海市", "320000,江苏省", "330000,浙江省",
            "420000,湖北省", "440000,广东省", "510000,四川省", "530000,云南省"};

    // code, province code, name, pinyin
    private static final String[] CITIES = {
            "110100,110000,北京市,beijing", "310100,310000,上海市,shanghai",
            "320100,320000,南京市,nanjing", "330100,330000,杭州市,hangzhou",
            "420100,420000,武汉市,wuhan", "440100,440000,广州市,guangzhou",
            "440300,440000,深圳市,shenzhen", "510100,510000,成都市,chengdu",
            "530100,530000,昆明市,kunming", "530300,530000,曲靖市,qujing",
            "530400,530000,玉溪市,yuxi", "530700,530000,丽江市,lijiang",
            "532900,530000,大理白族自治州,dali"};

    // code, city code, name
    private static final String[] DISTRICTS = {
            "110101,110100,东城区", "110102,110100,西城区", "110105,110100,朝阳区", "110108,110100,海淀区",
            "310101,310100,黄浦区", "310104,310100,徐汇区", "310115,310100,浦东新区",
            "320102,320100,玄武区", "320104,320100,秦淮区", "320106,320100,鼓楼区",
            "330102,330100,上城区", "330106,330100,西湖区",
            "420102,420100,江岸区", "420106,420100,武昌区",
            "440103,440100,荔湾区", "440104,440100,越秀区", "440106,440100,天河区",
            "440303,440300,罗湖区", "440304,440300,福田区", "440305,440300,南山区",
            "510104,510100,锦江区", "510105,510100,青羊区", "510107,510100,武侯区",
            "530102,530100,五华区", "530103,530100,盘龙区", "530111,530100,官渡区",
            "530112,530100,西山区", "530113,530100,东川区", "530114,530100,呈贡区",
            "530302,530300,麒麟区", "530303,530300,沾益区",
            "530402,530400,红塔区", "530702,530700,古城区", "532901,532900,大理市"};

    /**
     * All cities for the city picker, sorted by pinyin.
     */
    public static List<ContactItemInterface> getSampleContactList(Context context) {
        // The copy is needed because a List<CityItem> cannot be passed as a
        // List<ContactItemInterface>. It also keeps the sort from reordering any shared list.
        List<ContactItemInterface> list = new ArrayList<ContactItemInterface>(getCityList(context));
        Collections.sort(list, new ContactItemComparator());
        return list;
    }

    /**
     * Provinces get parent code 0 and an empty pinyin, so they carry nothing for sorting by
     * fullName.
     */
    public static List<CityItem> getProviceList(Context context) {
        List<CityItem> list = new ArrayList<>();
        for (String row : PROVINCES) {
            // Fields are split on commas, so a name that contains a comma would shift every later
            // column.
            String[] f = row.split(",");
            CityItem item = new CityItem(Integer.parseInt(f[0]), 0, f[1], "");
            item.setProvince_area_code(f[0]);
            item.setProvince_area_name(f[1]);
            list.add(item);
        }
        return list;
    }

    public static List<CityItem> getCityList(Context context) {
        List<CityItem> list = new ArrayList<>();
        for (String row : CITIES) {
            String[] f = row.split(",");
            // For example, "530300,530000,曲靖市,qujing" becomes area_code 530300, parent 530000,
            // name 曲靖市 and pinyin qujing.
            CityItem item = new CityItem(Integer.parseInt(f[0]), Integer.parseInt(f[1]), f[2], f[3]);
            item.setProvince_area_code(f[1]);
            // Looks up the province row by code. If no province row matches, the name is "".
            item.setProvince_area_name(findName(PROVINCES, f[1], 1));
            item.setCity_area_name(f[2]);
            list.add(item);
        }
        return list;
    }

    /**
     * Districts, each with its province and city filled in.
     */
    public static List<CityItem> getFormatData(Context context) {
        List<CityItem> list = new ArrayList<>();
        for (String row : DISTRICTS) {
            String[] f = row.split(",");
            // Districts get no pinyin, only their codes and name.
            CityItem item = new CityItem(Integer.parseInt(f[0]), Integer.parseInt(f[1]), f[2], "");
            // Column 1 of the matching city row is its province code. Example: 麒麟区 has city
            // 530300, which gives province 530000, so the province name is 云南省 and the city name
            // is 曲靖市.
            String provinceCode = findName(CITIES, f[1], 1);
            item.setProvince_area_code(provinceCode);
            item.setProvince_area_name(findName(PROVINCES, provinceCode, 1));
            // If the city code is missing from CITIES, provinceCode above is "", so both the
            // province and city names become "".
            item.setCity_area_name(findName(CITIES, f[1], 2));
            list.add(item);
        }
        return list;
    }

    /**
     * Column col of the row whose first column is code, or "" when there is none.
     */
    private static String findName(String[] rows, String code, int col) {
        // A linear scan with a split per row, run for every lookup. This is cheap only because the
        // tables are small.
        for (String row : rows) {
            String[] f = row.split(",");
            if (f[0].equals(code)) {
                return f[col];
            }
        }
        return "";
    }
}
