/*
 * Holds one tool entry with a display name, a module code and an int open state. Accessors only. A
 * new instance starts with openState 0, which per the class comment counts as on.
 */
package com.zenbevia.vo;

/**
 * A tool: display name, module code (typeName, e.g. WHOHH) and openState (0 = on).
 */
public class TaskTypePopVo {
    private String name;
    private String typeName;
    private int openState;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }
}
