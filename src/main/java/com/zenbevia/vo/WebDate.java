package com.zenbevia.vo;

import java.io.Serializable;

/**
 * A chosen unit as exchanged with the web pages: unit id and name, ward-department id and name.
 */
public class WebDate implements Serializable {
    private String id;
    private String name;
    private String wardDepartId;
    private String wardName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWardDepartId() {
        return wardDepartId;
    }

    public void setWardDepartId(String wardDepartId) {
        this.wardDepartId = wardDepartId;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }
}
