/*
 * Models one page of users: rows holds the UserRows entries and total is set separately, so it
 * need not equal rows.size(). Each user row carries its own list of CenterRoleInfoVo items, so one
 * user can appear with several centre roles in a single row.
 */
package com.zenbevia.acaide.sensory.bean;

import java.util.List;

/**
 * One page of the users of a centre or company.
 */
public class QcCenterUserListBean {
    private int total;
    private List<UserRows> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<UserRows> getRows() {
        return rows;
    }

    public void setRows(List<UserRows> rows) {
        this.rows = rows;
    }

    /**
     * Static nested type, so rows can be built without an outer list instance; userId is an int
     * and reads 0 when unset, while the String fields read null.
     */
    public static class UserRows {
        private int userId;
        private String cnName;
        private String comName;
        private String postName;
        private String avatar;
        /**
         * Kept by reference as set, and null when no roles were supplied.
         */
        private List<CenterRoleInfoVo> centerRoleInfoList;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getCnName() {
            return cnName;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public String getComName() {
            return comName;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public String getPostName() {
            return postName;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public List<CenterRoleInfoVo> getCenterRoleInfoList() {
            return centerRoleInfoList;
        }

        public void setCenterRoleInfoList(List<CenterRoleInfoVo> centerRoleInfoList) {
            this.centerRoleInfoList = centerRoleInfoList;
        }
    }
}
