/*
 * Response wrapper for one unit's monthly count. It gives the ward and department names, a total
 * count and a per-post list of timers. Plain getters and setters only.
 */
package com.zenbevia.vo;

import java.util.List;

/**
 * Monthly hand-hygiene count of one unit, with the number of timers per post.
 */
public class HandMonthCountVo {
    /**
     * Stays null until it is set. Callers must check it before reading the counts.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String wardName;
        private String deptName;
        /**
         * A primitive int that defaults to 0. Nothing here checks it against the sum of the
         * per-post timers.
         */
        private int count;
        /**
         * Stays null until it is set, so check it before iterating.
         */
        private List<ListBean> list;

        public String getWardName() {
            return wardName;
        }

        public void setWardName(String wardName) {
            this.wardName = wardName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String postName;
            /**
             * A primitive int, so a post without a value reads as 0.
             */
            private int timers;

            public String getPostName() {
                return postName;
            }

            public void setPostName(String postName) {
                this.postName = postName;
            }

            public int getTimers() {
                return timers;
            }

            public void setTimers(int timers) {
                this.timers = timers;
            }
        }
    }
}
