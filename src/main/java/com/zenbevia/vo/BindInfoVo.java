/*
 * Response listing a user's third-party accounts: for each one, its type, title, nickname and bind
 * flag, under a code and msg status. Plain getters and setters only.
 */
package com.zenbevia.vo;

import java.util.List;

/**
 * user/getUserBindAccount: third-party accounts (appType "QQ" or "WeChat"); isBind 1 is bound.
 */
public class BindInfoVo {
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
         * Compared as a String. The values named in the class comment must match in exact case.
         */
        private String appType;
        private String appTitle;
        private String nickName;
        /**
         * A primitive int, so an absent value reads as 0, the same as an unbound account.
         */
        private int isBind;

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public String getAppTitle() {
            return appTitle;
        }

        public void setAppTitle(String appTitle) {
            this.appTitle = appTitle;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getIsBind() {
            return isBind;
        }

        public void setIsBind(int isBind) {
            this.isBind = isBind;
        }
    }
}
