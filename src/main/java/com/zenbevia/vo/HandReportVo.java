/*
 * Nested response for a department report: departmentReport holds a dataList, one row per check
 * type. Each row gives counts as ints and matching rates as preformatted Strings. Plain getters
 * and setters only.
 */
package com.zenbevia.vo;

import java.util.List;

/**
 * Hand-hygiene report of a department: one row per check type (10 抽查, 20 自查, 30 暗访).
 */
public class HandReportVo {
    /**
     * Stays null until it is set. Both this and dataList must be checked before reading rows.
     */
    private DepartmentReportBean departmentReport;

    public DepartmentReportBean getDepartmentReport() {
        return departmentReport;
    }

    public void setDepartmentReport(DepartmentReportBean departmentReport) {
        this.departmentReport = departmentReport;
    }

    public static class DepartmentReportBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public static class DataListBean {
            /**
             * Row type as an int code. The order of the rows is whatever the list was given, not
             * sorted by this code.
             */
            private int check_type;
            private int timers;
            /**
             * The count is an int, but its rate is a String, so rates are shown as given and not
             * computed from the counts here.
             */
            private int yc_cnt;
            private String yc_rate;
            /**
             * Same int count and String rate pairing as the yc fields.
             */
            private int valid_cnt;
            private String valid_rate;

            public int getCheck_type() {
                return check_type;
            }

            public void setCheck_type(int check_type) {
                this.check_type = check_type;
            }

            public int getTimers() {
                return timers;
            }

            public void setTimers(int timers) {
                this.timers = timers;
            }

            public int getYc_cnt() {
                return yc_cnt;
            }

            public void setYc_cnt(int yc_cnt) {
                this.yc_cnt = yc_cnt;
            }

            public String getYc_rate() {
                return yc_rate;
            }

            public void setYc_rate(String yc_rate) {
                this.yc_rate = yc_rate;
            }

            public int getValid_cnt() {
                return valid_cnt;
            }

            public void setValid_cnt(int valid_cnt) {
                this.valid_cnt = valid_cnt;
            }

            public String getValid_rate() {
                return valid_rate;
            }

            public void setValid_rate(String valid_rate) {
                this.valid_rate = valid_rate;
            }
        }
    }
}
