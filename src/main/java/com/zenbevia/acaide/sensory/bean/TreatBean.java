/*
 * Uses the same class both for a group of treatment units and for one unit, because companyList
 * holds further TreatBean objects. A single unit leaves companyList null, so code walking the tree
 * must check for null before iterating. Every field is a plain property with no derivation between
 * them.
 */
package com.zenbevia.acaide.sensory.bean;

import java.util.List;

/**
 * Treatment units grouped by city and district; companyList is null for a single unit.
 */
public class TreatBean {
    private int id;
    private String cityName;
    private String districtName;
    private String comName;
    /**
     * companyCount is its own int and is never computed from companyList, so it can differ from
     * companyList.size().
     */
    private int companyCount;
    private int userNum;
    private List<TreatBean> companyList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public int getCompanyCount() {
        return companyCount;
    }

    public void setCompanyCount(int companyCount) {
        this.companyCount = companyCount;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public List<TreatBean> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<TreatBean> companyList) {
        this.companyList = companyList;
    }
}
