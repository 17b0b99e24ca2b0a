/*
 * Response for infection-control departments, with a code and msg status and, for each entry, a
 * branch id, department and ward ids, and their names. Plain getters and setters only.
 */
package com.zenbevia.vo;

import java.util.List;

/**
 * Infection-control departments per branch (dept/getInfectionDept); hcId is the branch id.
 */
public class InfectionDeptVo {
    private int code;
    private String msg;
    /**
     * Stays null until it is set, so check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The branch id is a String, while deptId and wardId are ints. Compare it with other ids
         * as text.
         */
        private String hcId;
        private int deptId;
        /**
         * A primitive int, so an entry without a ward reads as 0.
         */
        private int wardId;
        private String deptName;
        private String wardName;

        public String getHcId() {
            return hcId;
        }

        public void setHcId(String hcId) {
            this.hcId = hcId;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public int getWardId() {
            return wardId;
        }

        public void setWardId(int wardId) {
            this.wardId = wardId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getWardName() {
            return wardName;
        }

        public void setWardName(String wardName) {
            this.wardName = wardName;
        }
    }
}
