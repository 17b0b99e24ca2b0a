/*
 * Carries the filter fields of a centre list or search request as plain Strings with no defaults,
 * so an unset field stays null. Even page is a String, so a page number travels as text rather
 * than as an int.
 */
package com.zenbevia.acaide.sensory.bean;

/**
 * Request body of the quality-control centre lists and searches.
 */
public class QcCenterBean {
    private String qcCenterId;
    private String qcCenterGrade;
    private String comId;
    private String cnName;
    private String searchStr;
    /**
     * Nothing here parses or checks the page value, so a non-numeric string passes through
     * unchanged.
     */
    private String page;

    public String getQcCenterId() {
        return qcCenterId;
    }

    public void setQcCenterId(String qcCenterId) {
        this.qcCenterId = qcCenterId;
    }

    public String getQcCenterGrade() {
        return qcCenterGrade;
    }

    public void setQcCenterGrade(String qcCenterGrade) {
        this.qcCenterGrade = qcCenterGrade;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
