/*
 * Gathers one unit's fields as Strings, ids included. It covers the unit's own id, name, class and
 * order; a standard template's name, code and order; a quick entry's code, order and name; and the
 * owning dept, branch and hospital ids, with the adding user and the template type. No accessor
 * validates or derives anything, so whatever is set is what gets sent. Serializable lets a partly
 * filled unit be passed between screens.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * A unit (ward) being added or edited; sent whole as the body of
 * inpatientArea/addOrUpdateForTmpAndDept. unitType stays null until a unit class is chosen.
 */
public class UnitVo implements Serializable {
    /**
     * id is a plain String, and nothing in this class tells an added unit from an edited one.
     */
    private String id;
    private String unitName;
    /**
     * unitType and typeName pair a class id with its label. setUnitType does not touch typeName,
     * so both must be set together when a class is chosen.
     */
    private String unitType;
    private String typeName;
    /**
     * orderNo, standardOrderNo and quickOrderNo are strings, so ordering by them compares text:
     * "10" comes before "9".
     */
    private String orderNo;
    private String standardName;
    private String standardCode;
    private String standardOrderNo;
    /**
     * deptId, branchId and comId are the owning ids. They are strings even where related classes
     * hold ids as ints.
     */
    private String deptId;
    private String branchId;
    private String branchName;
    private String comId;
    private String addUser;
    private String quickCode;
    private String quickOrderNo;
    private String quickName;
    /**
     * templateType is a String here, but UnitClassfyVo.DataBean holds it as an int. Copying from a
     * chosen class item needs a conversion such as String.valueOf, so 2 becomes "2".
     */
    private String templateType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public String getStandardOrderNo() {
        return standardOrderNo;
    }

    public void setStandardOrderNo(String standardOrderNo) {
        this.standardOrderNo = standardOrderNo;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getQuickCode() {
        return quickCode;
    }

    public void setQuickCode(String quickCode) {
        this.quickCode = quickCode;
    }

    public String getQuickOrderNo() {
        return quickOrderNo;
    }

    public void setQuickOrderNo(String quickOrderNo) {
        this.quickOrderNo = quickOrderNo;
    }

    public String getQuickName() {
        return quickName;
    }

    public void setQuickName(String quickName) {
        this.quickName = quickName;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }
}
