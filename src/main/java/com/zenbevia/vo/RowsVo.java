/*
 * Describes one hospital search hit as flat fields: an int id, the hospital name, the province,
 * city and district names, a street address and the joined-user count. Nothing is computed or
 * validated, and Serializable lets a whole hit be passed on as one object.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * A hospital found by the hospital search, with the number of users who joined it.
 */
public class RowsVo implements Serializable {
    private int id;
    private String comName;
    /**
     * The location is split into three name fields plus address. No method here joins them, so any
     * display string must be built by the caller.
     */
    private String provinceName;
    private String cityName;
    private String districtName;
    private String address;
    /**
     * userCnt is a primitive int, so a hit whose count was never set reads as 0.
     */
    private int userCnt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getUserCnt() {
        return userCnt;
    }

    public void setUserCnt(int userCnt) {
        this.userCnt = userCnt;
    }
}
