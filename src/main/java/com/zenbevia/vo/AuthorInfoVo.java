/*
 * Response wrapper for a user's profile, whose data holds the user's names, contacts, area,
 * department, post and an isAuth flag. Plain getters and setters only.
 */
package com.zenbevia.vo;

/**
 * user/authUserInfo: the profile of a user waiting for authentication.
 */
public class AuthorInfoVo {
    /**
     * Stays null until it is set. Callers must check it before reading any profile field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All profile fields are Strings except isAuth. A missing text field reads as null, not "".
     */
    public static class DataBean {
        private String cnName;
        private String email;
        private String avatar;
        private String sex;
        private String mobile;
        private String area;
        private String deptName;
        private String postName;
        private String postType;
        /**
         * A primitive int, so an absent value reads as 0.
         */
        private int isAuth;

        public String getCnName() {
            return cnName;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getPostName() {
            return postName;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        public String getPostType() {
            return postType;
        }

        public void setPostType(String postType) {
            this.postType = postType;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }
    }
}
