/*
 * Implements Serializable, so it can be put in an Intent or a Bundle. Its getters return the
 * fields as stored, except getRoleNames.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;

/**
 * A user's roles in one quality-control centre; roleCodes and roleNames are parallel
 * comma-separated lists.
 */
public class CenterRoleInfoVo implements Serializable {
    /**
     * An int, so it reads 0 when the field was never set.
     */
    private int qcCenterId;
    private String qcCenterName;
    private String roleCodes;
    private String roleNames;

    public int getQcCenterId() {
        return qcCenterId;
    }

    public void setQcCenterId(int qcCenterId) {
        this.qcCenterId = qcCenterId;
    }

    public String getQcCenterName() {
        return qcCenterName;
    }

    public void setQcCenterName(String qcCenterName) {
        this.qcCenterName = qcCenterName;
    }

    public String getRoleCodes() {
        return roleCodes;
    }

    public void setRoleCodes(String roleCodes) {
        this.roleCodes = roleCodes;
    }

    public String getRoleNames() {
        // Null becomes "", so callers can split or show the names without a null check. roleCodes
        // has no such fallback and can be null.
        return roleNames == null ? "" : roleNames;
    }

    public void setRoleNames(String roleNames) {
        this.roleNames = roleNames;
    }
}
