/*
 * Wraps a single int user id; as a primitive it reads 0 when never set.
 */
package com.zenbevia.acaide.sensory.bean;

/**
 * Request body of qcCenter/findQcCenterRole.
 */
public class QcCenterListByCode {
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
