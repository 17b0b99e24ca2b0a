package com.zenbevia.vo;

/**
 * One post nature (child entry of a post).
 */
public class JobChildren {
    private String id;
    private String name;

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
}
