/*
 * Carries one summary report: string flags that choose how it is shown (isShowApp, isArch), a web
 * page address, the index library id and name, the applicable role and a list of statistics. Each
 * statistic pairs a current value and time with a previous value and time, plus a key value and a
 * unit, all as strings. Only getIsShowApp does any work. Every other getter returns its field as
 * stored, so nulls pass straight through.
 */
package com.zenbevia.vo;

import java.util.List;

/**
 * report/searchSummaryReport: a report with its key statistics. isShowApp "0" shows the native
 * page; its getter returns "" when it is missing, as callers compare it with equals.
 */
public class SummaryReportBean {
    private String isShowApp;
    private String rptTitle;
    /**
     * isArch is a String flag, not a boolean, and its getter has no null default, unlike
     * isShowApp.
     */
    private String isArch;
    /**
     * h5Url is returned raw, so a missing address yields null.
     */
    private String h5Url;
    private String indexLibId;
    private String indexLibName;
    private String applyRole;
    private List<Statistics> statistics;

    public String getIsShowApp() {
        // With null mapped to "", both getIsShowApp().equals("0") and "0".equals(getIsShowApp())
        // are safe. For a missing flag both give false, so that report does not take the "0" path.
        return isShowApp == null ? "" : isShowApp;
    }

    public void setIsShowApp(String isShowApp) {
        this.isShowApp = isShowApp;
    }

    public String getRptTitle() {
        return rptTitle;
    }

    public void setRptTitle(String rptTitle) {
        this.rptTitle = rptTitle;
    }

    public String getIsArch() {
        return isArch;
    }

    public void setIsArch(String isArch) {
        this.isArch = isArch;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(String indexLibId) {
        this.indexLibId = indexLibId;
    }

    public String getIndexLibName() {
        return indexLibName;
    }

    public void setIndexLibName(String indexLibName) {
        this.indexLibName = indexLibName;
    }

    public String getApplyRole() {
        return applyRole;
    }

    public void setApplyRole(String applyRole) {
        this.applyRole = applyRole;
    }

    public List<Statistics> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<Statistics> statistics) {
        this.statistics = statistics;
    }

    /**
     * Every value is a String, so comparing nowItemVal with prevItemVal needs parsing first. As
     * text, "9" sorts after "10", while parsed as numbers 9 is the smaller.
     */
    public static class Statistics {
        private String keyItemVal;
        private String itemUnit;
        private String nowItemVal;
        private String itemNowTime;
        private String prevItemVal;
        private String itemTime;

        public String getKeyItemVal() {
            return keyItemVal;
        }

        public void setKeyItemVal(String keyItemVal) {
            this.keyItemVal = keyItemVal;
        }

        public String getItemUnit() {
            return itemUnit;
        }

        public void setItemUnit(String itemUnit) {
            this.itemUnit = itemUnit;
        }

        public String getNowItemVal() {
            return nowItemVal;
        }

        public void setNowItemVal(String nowItemVal) {
            this.nowItemVal = nowItemVal;
        }

        public String getItemNowTime() {
            return itemNowTime;
        }

        public void setItemNowTime(String itemNowTime) {
            this.itemNowTime = itemNowTime;
        }

        public String getPrevItemVal() {
            return prevItemVal;
        }

        public void setPrevItemVal(String prevItemVal) {
            this.prevItemVal = prevItemVal;
        }

        public String getItemTime() {
            return itemTime;
        }

        public void setItemTime(String itemTime) {
            this.itemTime = itemTime;
        }
    }
}
