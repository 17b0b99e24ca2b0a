/*
 * A province, city or district. It serves the indexed picker through ContactItemInterface,
 * returning the pinyin as the index key and area_name for display. It is Serializable, so it can
 * be passed whole between screens. Codes in the hierarchy are ints, and the province code copied
 * onto a city or district is a String.
 */
package com.zenbevia.vo;

import com.zenbevia.widget.ContactItemInterface;

import java.io.Serializable;

/**
 * A province, city or district. p_area_code is the parent's code; districts also carry their
 * province and city names. fullName is the pinyin used for sorting and search.
 */
public class CityItem implements ContactItemInterface, Serializable {
    /**
     * Stored as an int, while province_area_code below is the same kind of code kept as a String.
     */
    private int area_code;
    /**
     * Set to 0 for provinces in the built-in data.
     */
    private int p_area_code;
    private String area_name;
    private String fullName;
    /**
     * A separate field from area_name. getDisplayInfo and getArea_name read only area_name, never
     * this one.
     */
    private String areaName;
    private String province_area_code;
    private String province_area_name;
    private String city_area_name;

    public CityItem() {
    }

    public CityItem(int area_code, int p_area_code, String area_name, String fullName) {
        this.area_code = area_code;
        this.p_area_code = p_area_code;
        this.area_name = area_name;
        this.fullName = fullName;
    }

    /**
     * Returns fullName as is, which may be null, unlike getFullName.
     */
    @Override
    public String getItemForIndex() {
        return fullName;
    }

    @Override
    public String getDisplayInfo() {
        return area_name;
    }

    @Override
    public int getArea_code() {
        return area_code;
    }

    public void setArea_code(int area_code) {
        this.area_code = area_code;
    }

    public int getP_area_code() {
        return p_area_code;
    }

    public void setP_area_code(int p_area_code) {
        this.p_area_code = p_area_code;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * Turns null into "", so string operations on the pinyin do not throw.
     */
    public String getFullName() {
        return fullName == null ? "" : fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Name under the key areaName, which some lists (hot cities) may send instead of area_name.
     */
    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getProvince_area_code() {
        return province_area_code;
    }

    public void setProvince_area_code(String province_area_code) {
        this.province_area_code = province_area_code;
    }

    public String getProvince_area_name() {
        return province_area_name;
    }

    public void setProvince_area_name(String province_area_name) {
        this.province_area_name = province_area_name;
    }

    public String getCity_area_name() {
        return city_area_name;
    }

    public void setCity_area_name(String city_area_name) {
        this.city_area_name = city_area_name;
    }
}
