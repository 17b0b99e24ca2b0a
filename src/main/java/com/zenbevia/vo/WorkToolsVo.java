/*
 * Groups tools under one name. groupName labels the group and list holds its TaskTypePopVo
 * entries, each with its own openState; the group itself has no on/off field.
 */
package com.zenbevia.vo;

import java.util.List;

/**
 * A group of tools with their on/off states.
 */
public class WorkToolsVo {
    private String groupName;
    private List<TaskTypePopVo> list;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<TaskTypePopVo> getList() {
        return list;
    }

    public void setList(List<TaskTypePopVo> list) {
        this.list = list;
    }
}
