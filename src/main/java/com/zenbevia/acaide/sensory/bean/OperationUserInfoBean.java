/*
 * Holds one centre-and-role operation for a user as plain fields with getters and setters, with no
 * validation or derived values, so every field stays null until a caller or a JSON mapper sets it.
 * A single role travels in roleCode and roleName, while roleCodes carries several codes at once,
 * and nothing here keeps the two consistent.
 */
package com.zenbevia.acaide.sensory.bean;

import java.util.List;

/**
 * Request body for adding a user to a centre or removing a role; also one row (centre and
 * role) of the removal list.
 */
public class OperationUserInfoBean {
    private String qcCenterId;
    private String qcCenterName;
    private String userId;
    private String roleCode;
    private String roleName;
    private List<String> roleCodes;

    public String getQcCenterId() {
        return qcCenterId;
    }

    public void setQcCenterId(String qcCenterId) {
        this.qcCenterId = qcCenterId;
    }

    public String getQcCenterName() {
        return qcCenterName;
    }

    public void setQcCenterName(String qcCenterName) {
        this.qcCenterName = qcCenterName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public List<String> getRoleCodes() {
        return roleCodes;
    }

    /**
     * Stores the given list itself, so changes the caller makes to it afterwards show through
     * getRoleCodes.
     */
    public void setRoleCodes(List<String> roleCodes) {
        this.roleCodes = roleCodes;
    }
}
