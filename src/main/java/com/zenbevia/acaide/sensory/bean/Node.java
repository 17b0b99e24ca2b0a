/*
 * Each screen fills only the fields of its own row kind, and the others stay null, 0 or false.
 * Centre rows nest by holding child Node lists of the same type. The class only stores values:
 * every getter returns its field unchanged, with no null fallback.
 */
package com.zenbevia.acaide.sensory.bean;

import java.util.List;

/**
 * A row of the centre tree (qcCenter/findQcCenterTree), of the organisation search (name,
 * orgType: 1 is a centre) or of the integral log. level and expand are only the tree's display
 * state.
 */
public class Node {
    private int id;
    private String qcCenterName;
    private String qcCenterGrade;
    private int cityCount;
    private int districtCount;
    private int userNum;
    /**
     * Children are Nodes of the same type, so the tree can be of any depth. The list stays null
     * until set, so code walking the tree has to check it before descending.
     */
    private List<Node> childQcCenterList;
    /**
     * Starts at 0 and changes only through setLevel; nothing in this class derives it from the
     * child lists.
     */
    private int level;
    /**
     * False by default, so every node starts collapsed until setExpand(true) is called.
     */
    private boolean expand;
    private String name;
    /**
     * An int, so a row without orgType reads as 0, which differs from the centre value 1.
     */
    private int orgType;
    private String eventName;
    private String addTime;
    /**
     * Stored as a whole number; a missing value reads as 0.
     */
    private int integral;
    private String productName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQcCenterName() {
        return qcCenterName;
    }

    public void setQcCenterName(String qcCenterName) {
        this.qcCenterName = qcCenterName;
    }

    public String getQcCenterGrade() {
        return qcCenterGrade;
    }

    public void setQcCenterGrade(String qcCenterGrade) {
        this.qcCenterGrade = qcCenterGrade;
    }

    public int getCityCount() {
        return cityCount;
    }

    public void setCityCount(int cityCount) {
        this.cityCount = cityCount;
    }

    public int getDistrictCount() {
        return districtCount;
    }

    public void setDistrictCount(int districtCount) {
        this.districtCount = districtCount;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public List<Node> getChildQcCenterList() {
        return childQcCenterList;
    }

    public void setChildQcCenterList(List<Node> childQcCenterList) {
        this.childQcCenterList = childQcCenterList;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
