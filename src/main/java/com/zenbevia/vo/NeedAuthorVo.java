/*
 * Carries one batch of pending users: a total count plus rows, each with a long id, a name and a
 * photo reference. Accessors only, with no logic.
 */
package com.zenbevia.vo;

import java.util.List;

/**
 * user/getNotAuthUserList: users waiting for authentication.
 */
public class NeedAuthorVo {
    /**
     * total is stored independently of rows, and nothing here keeps it equal to rows.size().
     */
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        /**
         * id is a long here, unlike the int ids in several other value classes of this package.
         */
        private long id;
        private String cnName;
        private String authPhoto;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCnName() {
            return cnName;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public String getAuthPhoto() {
            return authPhoto;
        }

        public void setAuthPhoto(String authPhoto) {
            this.authPhoto = authPhoto;
        }
    }
}
