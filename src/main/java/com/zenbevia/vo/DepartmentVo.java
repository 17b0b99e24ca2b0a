/*
 * Department row with an id and a name, mapped to the "department" table. Plain getters and
 * setters.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A department stored by xUtils; cleared on logout.
 */
@Table(name = "department")
public class DepartmentVo {
    /**
     * The department's own id is also the table's key column, "id".
     */
    @Id(column = "id")
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
