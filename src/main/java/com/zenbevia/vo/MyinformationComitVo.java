/*
 * Carries one user account's profile as a flat, Serializable bean: personal details, login and
 * password timestamps, role, department, ward, branch and company location. Every field is reached
 * through a plain getter and setter that store or return the value unchanged, with no validation,
 * conversion or cross-field logic. Several values come in parallel forms that the class never
 * reconciles, such as numeric and text timestamps or a single department id next to a list of ids.
 * Whoever fills the object must therefore set each form it needs. Flags and status codes are held
 * as strings, so comparisons must be string comparisons.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * Has no constructor, so every String and Object field starts as null and every int or double as
 * 0, except sex.
 */
public class MyinformationComitVo implements Serializable {

    /**
     * Text like the other time fields here, while modTime and modPwdTime are doubles; nothing in
     * the class converts between addTime and addTimeStr.
     */
    private String addTime;
    private String addTimeStr;
    private String addUser;
    private String addUserStr;
    private String authPhoto;// 照片地址
    private String roleCodeStr;
    private String avatar;
    private String wardId;
    private String postNatureName;
    private String wardName;
    private String workBranchId;
    /**
     * Stays 0 until set, so a caller cannot tell an unset count from a real zero.
     */
    private int loginCount;
    private String roleName;

    private String comProvinceCode; // 省份行政区编码
    private String comProvinceName; // 省份名称
    /**
     * City code and name are independent setters; setting one never fills the other, and the same
     * holds for the province pair above.
     */
    private String comCityCode;
    private String comCityName;
    public String getComProvinceCode() {
        return comProvinceCode;
    }

    public void setComProvinceCode(String comProvinceCode) {
        this.comProvinceCode = comProvinceCode;
    }
    public String getComCityCode() {
        return comCityCode;
    }

    public void setComCityCode(String comCityCode) {
        this.comCityCode = comCityCode;
    }
    public void setComProvinceName(String comProvinceName) {
        this.comProvinceName = comProvinceName;

    }

    public String getComProvinceName() {
        return comProvinceName;
    }



    /**
     * A single String next to the int deptId and the text deptNames; none is derived from another,
     * so a list of ids here does not update deptId.
     */
    private String deptIds;
    private String haveDept;
    /**
     * A primitive int, so an unset apply type reads as 0.
     */
    private int applyType;

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    private String positionName;


    /**
     * Primitive id, so 0 stands for both unset and any real department numbered 0.
     */
    private int deptId;
    private String deptName;
    private String deptNames;

    public String getWardId() {
        return wardId;
    }

    public void setWardId(String wardId) {
        this.wardId = wardId;
    }

    /**
     * Reads postNatureId, which is declared further down the class; Java lets a method body use a
     * field declared anywhere in its class.
     */
    public String getPostNatureId() {
        return postNatureId;
    }

    public void setPostNatureId(String postNatureId) {
        this.postNatureId = postNatureId;
    }

    private String isAdmin;
    private String delFlag;
    private String mobile;
    private String email;
    private String phone;
    private String userType;
    private String userName;
    private int userId;
    /**
     * The only field with an initial value, so a fresh object reports sex "0" rather than null;
     * setSex(null) still replaces it with null.
     */
    private String sex = "0";//性别0：男；1：女
    private int comId;
    private String comName;
    /**
     * A double, unlike the String addTime, so any formatted form must be stored separately in
     * modTimeStr.
     */
    private double modTime;
    private int modUser;
    private String modTimeStr;
    private String loginTimeStr;
    private String modPwdTimeStr;
    private String validDateStr;
    private String cnName;
    private int postId;
    private String postName;
    private String userPwd;
    /**
     * Kept apart from userId; the two ids are set and read independently.
     */
    private int id;
    private String locationBranchId;
    private String isAuth;// 是否是本机构员工【0：本机构员工；1：外协人员】
    /**
     * Compare with string literals such as "2"; the int 2 would never match this String field.
     */
    private String state;// 账号状态[ 2待审核；3:自动审核通过；0：正常；1：禁用]
    private double modPwdTime;
    private String isSign;// 是否可以代其它医生开立医嘱，如果激活的可以，没激活的是不可以的
    private String currentBranchName;
    private String locationBranchName;// 注册地址
    private int currentBrachId;
    /**
     * Held as the text "t" or "f" rather than a boolean, so checks must compare strings.
     */
    private String switchBranchEnable;// 机构切换（t：启用切换，f：禁用切换）
    private String companyAuth;// 是否需要机构证书（t：需要，f：不需要）
    private String domainCode;// 机构编码

    private String reason; // 审核失败原因

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Stores the given value as is; the getter returns exactly what was set.
     */
    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }

    public String getDeptIds() {
        return deptIds;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserType() {
        return userType;
    }

    public void setAddUserStr(String addUserStr) {
        this.addUserStr = addUserStr;
    }

    public String getAddUserStr() {
        return addUserStr;
    }

    private String nickName;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComName() {
        return comName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setModTimeStr(String modTimeStr) {
        this.modTimeStr = modTimeStr;
    }

    public String getModTimeStr() {
        return modTimeStr;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setModUser(int modUser) {
        this.modUser = modUser;
    }

    public int getModUser() {
        return modUser;
    }

    public void setRoleCodeStr(String roleCodeStr) {
        this.roleCodeStr = roleCodeStr;
    }

    public String getRoleCodeStr() {
        return roleCodeStr;
    }

    public void setPostNatureName(String postNatureName) {
        this.postNatureName = postNatureName;
    }

    public String getPostNatureName() {
        return postNatureName;
    }

    public void setWorkBranchId(String workBranchId) {
        this.workBranchId = workBranchId;
    }

    public String getWorkBranchId() {
        return workBranchId;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLocationBranchName(String locationBranchName) {
        this.locationBranchName = locationBranchName;
    }

    public String getLocationBranchName() {
        return locationBranchName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    /**
     * Declared after getPostNatureId and setPostNatureId, which still reach it because field order
     * does not matter to methods.
     */
    private String postNatureId;// 岗位性质ID

    public void setModPwdTimeStr(String modPwdTimeStr) {
        this.modPwdTimeStr = modPwdTimeStr;
    }

    public String getModPwdTimeStr() {
        return modPwdTimeStr;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public String getLocationBranchId() {
        return locationBranchId;
    }

    public void setLocationBranchId(String locationBranchId) {
        this.locationBranchId = locationBranchId;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptNames(String deptNames) {
        this.deptNames = deptNames;
    }

    public String getDeptNames() {
        return deptNames;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setLoginTimeStr(String loginTimeStr) {
        this.loginTimeStr = loginTimeStr;
    }

    public String getLoginTimeStr() {
        return loginTimeStr;
    }

    /**
     * Overwrites the "0" default, including with null.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public String getWardName() {
        return wardName;
    }

    public void setSwitchBranchEnable(String switchBranchEnable) {
        this.switchBranchEnable = switchBranchEnable;
    }

    public String getSwitchBranchEnable() {
        return switchBranchEnable;
    }

    public void setHaveDept(String haveDept) {
        this.haveDept = haveDept;
    }

    public String getHaveDept() {
        return haveDept;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setComCityName(String comCityName) {
        this.comCityName = comCityName;
    }

    public String getComCityName() {
        return comCityName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the raw double; the text form lives in modTimeStr and is not computed from it.
     */
    public double getModTime() {
        return modTime;
    }

    public void setModTime(double modTime) {
        this.modTime = modTime;
    }

    private String groupUserId;

    public void setGroupUserId(String groupUserId) {
        this.groupUserId = groupUserId;
    }

    public String getGroupUserId() {
        return groupUserId;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getPostName() {
        return postName;
    }

    public void setValidDateStr(String validDateStr) {
        this.validDateStr = validDateStr;
    }

    public String getValidDateStr() {
        return validDateStr;
    }

    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }

    public String getDomainCode() {
        return domainCode;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setAuthPhoto(String authPhoto) {
        this.authPhoto = authPhoto;
    }

    public String getAuthPhoto() {
        return authPhoto;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getPostId() {
        return postId;
    }

    public void setCompanyAuth(String companyAuth) {
        this.companyAuth = companyAuth;
    }

    public String getCompanyAuth() {
        return companyAuth;
    }

    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setCurrentBranchName(String currentBranchName) {
        this.currentBranchName = currentBranchName;
    }

    public String getCurrentBranchName() {
        return currentBranchName;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getCnName() {
        return cnName;
    }

    /**
     * Like getPostNatureId, reads a field declared below it.
     */
    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public double getModPwdTime() {
        return modPwdTime;
    }

    public void setModPwdTime(double modPwdTime) {
        this.modPwdTime = modPwdTime;
    }

    /**
     * Backs getPositionId and setPositionId, which appear above this declaration.
     */
    private String positionId;

    public void setComId(int comId) {
        this.comId = comId;
    }

    public int getComId() {
        return comId;
    }

    /**
     * Spelled currentBrach, so frameworks that match property names to these accessors see
     * "currentBrachId"; the int is not linked to currentBranchName.
     */
    public void setCurrentBrachId(int currentBrachId) {
        this.currentBrachId = currentBrachId;
    }

    public int getCurrentBrachId() {
        return currentBrachId;
    }
}
