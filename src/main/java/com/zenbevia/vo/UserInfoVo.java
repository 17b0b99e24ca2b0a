/*
 * Holds a user's current assignment and the one applied for side by side. The current post, ward
 * and dept use int ids with string names. The applied new* post, ward and dept keep both ids and
 * names as strings. It also carries the auth state (isAuth, reason, authPhoto), avatar, sex,
 * position, post nature and branch name. Only getSex substitutes a value, returning "" for null.
 * All other getters return their field as stored, so a missing string comes back as null.
 */
package com.zenbevia.vo;

/**
 * A user's profile as shown for authentication (user/getUserInfo, qcCenter/getQcCenterUserInfo).
 * The new* fields hold the post and unit the user applied for.
 */
public class UserInfoVo {
    /**
     * userId, postId, wardId and deptId are primitive ints that default to 0, so a value that was
     * never set looks the same as id 0.
     */
    private int userId;
    private String comId;
    private int postId;
    private String cnName;
    private String sex;
    private String avatar;
    private String postName;
    private String positionName;
    private String postNatureName;
    private int wardId;
    private int deptId;
    private String wardName;
    private String deptName;
    /**
     * wardNames is a separate string from wardName, and nothing here derives one from the other.
     */
    private String wardNames;
    private String locationBranchName;
    /**
     * isAuth is an int code with no named values in this class. If it is never set it reads 0.
     */
    private int isAuth;
    /**
     * reason and authPhoto have no null default, unlike sex, so callers must handle null
     * themselves.
     */
    private String reason;
    private String authPhoto;
    /**
     * The new* ids are Strings while the current ids are ints, so comparing them needs a
     * conversion. For example, Integer.parseInt(getNewPostId()) == getPostId() throws
     * NumberFormatException when newPostId is null or not a number.
     */
    private String newPostId;
    private String newPostName;
    private String newWardId;
    private String newWardName;
    private String newDeptId;
    private String newDeptName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getSex() {
        // Because null becomes "", getSex().equals(x) never throws. A missing sex gives "", which
        // is not equal to any non-empty x.
        return sex == null ? "" : sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPostNatureName() {
        return postNatureName;
    }

    public void setPostNatureName(String postNatureName) {
        this.postNatureName = postNatureName;
    }

    public int getWardId() {
        return wardId;
    }

    public void setWardId(int wardId) {
        this.wardId = wardId;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getWardNames() {
        return wardNames;
    }

    public void setWardNames(String wardNames) {
        this.wardNames = wardNames;
    }

    public String getLocationBranchName() {
        return locationBranchName;
    }

    public void setLocationBranchName(String locationBranchName) {
        this.locationBranchName = locationBranchName;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAuthPhoto() {
        return authPhoto;
    }

    public void setAuthPhoto(String authPhoto) {
        this.authPhoto = authPhoto;
    }

    public String getNewPostId() {
        return newPostId;
    }

    public void setNewPostId(String newPostId) {
        this.newPostId = newPostId;
    }

    public String getNewPostName() {
        return newPostName;
    }

    public void setNewPostName(String newPostName) {
        this.newPostName = newPostName;
    }

    public String getNewWardId() {
        return newWardId;
    }

    public void setNewWardId(String newWardId) {
        this.newWardId = newWardId;
    }

    public String getNewWardName() {
        return newWardName;
    }

    public void setNewWardName(String newWardName) {
        this.newWardName = newWardName;
    }

    public String getNewDeptId() {
        return newDeptId;
    }

    public void setNewDeptId(String newDeptId) {
        this.newDeptId = newDeptId;
    }

    public String getNewDeptName() {
        return newDeptName;
    }

    public void setNewDeptName(String newDeptName) {
        this.newDeptName = newDeptName;
    }
}
