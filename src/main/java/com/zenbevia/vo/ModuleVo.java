package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A tool module stored by xUtils: the module id and its short code (e.g. ZLXC). dbId is the
 * local key, so the server id is stored as given.
 */
@Table(name = "module")
public class ModuleVo {
    @Id(column = "dbId")
    private int dbId;
    private int id;
    private String toolsShort;

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToolsShort() {
        return toolsShort;
    }

    public void setToolsShort(String toolsShort) {
        this.toolsShort = toolsShort;
    }
}
