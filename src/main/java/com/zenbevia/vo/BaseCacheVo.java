package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Local draft of a supervision record, stored by xUtils. data holds the record as JSON; rows are
 * kept per mobile.
 */
@Table(name = "base_cache")
public class BaseCacheVo {
    @Id(column = "dbid")
    private int dbid;
    private String data;
    private int status;
    private String mobile;

    public int getDbid() {
        return dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
