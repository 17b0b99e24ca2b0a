package com.zenbevia.vo;

/**
 * A hospital of company/searchCompany. The text getters return "" for a missing value because
 * the search calls contains on them.
 */
public class HospitalBean {
    private int id;
    private String comName;
    private String provinceName;
    private String cityName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComName() {
        return comName == null ? "" : comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getProvinceName() {
        return provinceName == null ? "" : provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
