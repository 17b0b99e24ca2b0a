/*
 * Holds two strings, departIds and wardNames, with plain getters and setters. The fields have
 * package access, so classes in this package can also read and write them directly.
 */
package com.zenbevia.vo;

public class DepartVo {
    String	departIds;
    String	wardNames;

    public String getWardNames() {
        return wardNames;
    }

    public String getDepartIds() {
        return departIds;
    }

    public void setWardNames(String wardNames) {
        this.wardNames = wardNames;
    }

    public void setDepartIds(String departIds) {
        this.departIds = departIds;
    }
}
