package com.zenbevia.vo;

import java.io.Serializable;

/**
 * Dictionary entry (common/getDictList): id and name. checked is only the selection state of
 * the lists that show it.
 */
public class BaseDataVo implements Serializable {
    private int id;
    private String name;
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
