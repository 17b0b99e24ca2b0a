/*
 * Holds one person's account and staff record as a flat set of mutable fields with plain getters
 * and setters, and implements Parcelable so an instance can be passed between Android components.
 * writeToParcel flattens every field into a Parcel in one fixed order. The protected Parcel
 * constructor reads them back in exactly that order, and CREATOR is the hook Android calls to
 * rebuild single instances and arrays. Only two accessors add logic: getSex falls back to "0" for
 * an empty value, and getRoleCode unboxes a nullable Integer.
 */
package com.zenbevia.acaide.sensory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbevia.utils.AbStrUtil;

public class PersonnelInformationBean implements Parcelable {

    /**
     * First slot of the parcel layout; the field declarations below follow the same order that
     * writeToParcel and the Parcel constructor use, so keeping new fields in that order makes the
     * three lists easy to compare.
     */
    private int applyType;
    private String deptName;
    private String phone;
    private String reason;
    private String userPwd;
    private String deptIds;
    private String addUser;
    private String roleName;
    private String userType;
    private String addUserStr;
    private String nickName;
    private String comName;
    /**
     * Stored as long even though an int overload of setUserId exists; both overloads write this
     * same field, and it is parcelled with writeLong.
     */
    private long userId;
    private String wardNames;
    private String modTimeStr;
    private int age;
    private String userName;
    private String modUser;
    private String qcCenterName;
    private String titleName;
    private String wardId;
    private String postNatureName;
    private String workBranchId;
    private int loginCount;
    private String locationBranchName;
    /**
     * Boxed so it can hold null; it is parcelled with writeValue/readValue rather than writeInt so
     * a null survives the round trip.
     */
    private Integer roleCode;
    private int qcCenterGrade;
    private String engageTime;
    private String avatar;
    private String addTimeStr;
    private String postNatureId;
    private String modPwdTimeStr;
    private String email;
    private String isAuth;
    private String locationBranchId;
    private String isAdmin;
    private String deptId;
    private int engageAge;
    private String mobile;
    private String addTime;
    private String delFlag;
    private String idCardNo;
    private String loginTimeStr;
    private String birthday;
    /**
     * Starts as "0" only for objects built with the no-argument constructor; the Parcel
     * constructor overwrites it with whatever string was written, including null.
     */
    private String sex = "0";
    private int titleCode;
    private String wardName;
    private String switchBranchEnable;
    private String haveDept;
    private String state;
    private int id;
    /**
     * Stored as a double and parcelled with writeDouble/readDouble, unlike the string-typed time
     * fields such as addTime and modTimeStr.
     */
    private double modTime;
    private String groupUserId;
    private String postName;
    private String validDateStr;
    private int majorCode;
    private String domainCode;
    private String positionName;
    private String authPhoto;
    private int postCode;
    private int postId;
    private String companyAuth;
    private String groupId;
    private String currentBranchName;
    private String isSign;
    private String cnName;
    private String positionId;
    private double modPwdTime;
    private int comId;
    private int qcCenterId;
    private String majorName;
    private String currentBrachId;

    /**
     * Leaves every reference field null and every numeric field 0, except sex, which takes its "0"
     * initializer; callers are expected to fill it through the setters.
     */
    public PersonnelInformationBean() {
    }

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

    /**
     * Widens the int to long before storing it; a call with an int argument binds here rather than
     * to setUserId(long), and both produce the same stored value.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns the long field, so values set through either setUserId overload come back as long.
     */
    public long getUserId() {
        return userId;
    }

    public void setModTimeStr(String modTimeStr) {
        this.modTimeStr = modTimeStr;
    }

    public String getModTimeStr() {
        return modTimeStr;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setModUser(String modUser) {
        this.modUser = modUser;
    }

    public String getModUser() {
        return modUser;
    }

    public void setQcCenterName(String qcCenterName) {
        this.qcCenterName = qcCenterName;
    }

    public String getQcCenterName() {
        return qcCenterName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setWardId(String wardId) {
        this.wardId = wardId;
    }

    public String getWardId() {
        return wardId;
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

    /**
     * Accepts null, which is stored as is and carried through a parcel round trip.
     */
    public void setRoleCode(Integer roleCode) {
        this.roleCode = roleCode;
    }

    /**
     * Auto-unboxes roleCode, so it throws NullPointerException when roleCode is null, for example
     * on a freshly constructed bean or after setRoleCode(null); callers must make sure a code was
     * set first.
     */
    public int getRoleCode() {
        return roleCode;
    }

    public void setQcCenterGrade(int qcCenterGrade) {
        this.qcCenterGrade = qcCenterGrade;
    }

    public int getQcCenterGrade() {
        return qcCenterGrade;
    }

    public void setEngageTime(String engageTime) {
        this.engageTime = engageTime;
    }

    public String getEngageTime() {
        return engageTime;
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

    public void setPostNatureId(String postNatureId) {
        this.postNatureId = postNatureId;
    }

    public String getPostNatureId() {
        return postNatureId;
    }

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

    public void setLocationBranchId(String locationBranchId) {
        this.locationBranchId = locationBranchId;
    }

    public String getLocationBranchId() {
        return locationBranchId;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setEngageAge(int engageAge) {
        this.engageAge = engageAge;
    }

    public int getEngageAge() {
        return engageAge;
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

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setLoginTimeStr(String loginTimeStr) {
        this.loginTimeStr = loginTimeStr;
    }

    public String getLoginTimeStr() {
        return loginTimeStr;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Stores the value unchanged, including null or ""; the fallback to "0" happens only in
     * getSex, not here.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns "0" whenever AbStrUtil.isEmpty reports the stored value empty, otherwise the stored
     * value; for example after setSex("") the field holds "" but this returns "0", while after
     * setSex("1") it returns "1".
     */
    public String getSex() {
        return AbStrUtil.isEmpty(sex) ? "0" : sex;
    }

    public void setTitleCode(int titleCode) {
        this.titleCode = titleCode;
    }

    public int getTitleCode() {
        return titleCode;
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

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setModTime(double modTime) {
        this.modTime = modTime;
    }

    public double getModTime() {
        return modTime;
    }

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

    public void setMajorCode(int majorCode) {
        this.majorCode = majorCode;
    }

    public int getMajorCode() {
        return majorCode;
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

    public void setPostCode(int postCode) {
        this.postCode = postCode;
    }

    public String getWardNames() {
        return wardNames;
    }

    public void setWardNames(String wardNames) {
        this.wardNames = wardNames;
    }

    /**
     * Same effect as the int overload without the widening; either one can be used to set the id.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getPostCode() {
        return postCode;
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

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setModPwdTime(double modPwdTime) {
        this.modPwdTime = modPwdTime;
    }

    public double getModPwdTime() {
        return modPwdTime;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public int getComId() {
        return comId;
    }

    public void setQcCenterId(int qcCenterId) {
        this.qcCenterId = qcCenterId;
    }

    public int getQcCenterId() {
        return qcCenterId;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setCurrentBrachId(String currentBrachId) {
        this.currentBrachId = currentBrachId;
    }

    public String getCurrentBrachId() {
        return currentBrachId;
    }

    /**
     * Returned as int; it is the first value written to the parcel.
     */
    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    /**
     * Returns 0 because the flattened form carries no file descriptors, only primitives and
     * strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in the same order as the Parcel constructor reads them; adding, removing
     * or reordering a field here without the matching change there shifts every later read and
     * corrupts the rebuilt object. The same bytes are written whatever flags holds.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.applyType);
        dest.writeString(this.deptName);
        dest.writeString(this.phone);
        dest.writeString(this.reason);
        dest.writeString(this.userPwd);
        dest.writeString(this.deptIds);
        dest.writeString(this.addUser);
        dest.writeString(this.roleName);
        dest.writeString(this.userType);
        dest.writeString(this.addUserStr);
        dest.writeString(this.nickName);
        dest.writeString(this.comName);
        // writeLong matches the long type of userId and the readLong in the Parcel constructor;
        // switching either side to writeInt/readInt would misalign everything after it.
        dest.writeLong(this.userId);
        dest.writeString(this.wardNames);
        dest.writeString(this.modTimeStr);
        dest.writeInt(this.age);
        dest.writeString(this.userName);
        dest.writeString(this.modUser);
        dest.writeString(this.qcCenterName);
        dest.writeString(this.titleName);
        dest.writeString(this.wardId);
        dest.writeString(this.postNatureName);
        dest.writeString(this.workBranchId);
        dest.writeInt(this.loginCount);
        dest.writeString(this.locationBranchName);
        // writeValue writes a type tag plus the value, so null is recorded as null rather than
        // becoming 0.
        dest.writeValue(this.roleCode);
        dest.writeInt(this.qcCenterGrade);
        dest.writeString(this.engageTime);
        dest.writeString(this.avatar);
        dest.writeString(this.addTimeStr);
        dest.writeString(this.postNatureId);
        dest.writeString(this.modPwdTimeStr);
        dest.writeString(this.email);
        dest.writeString(this.isAuth);
        dest.writeString(this.locationBranchId);
        dest.writeString(this.isAdmin);
        dest.writeString(this.deptId);
        dest.writeInt(this.engageAge);
        dest.writeString(this.mobile);
        dest.writeString(this.addTime);
        dest.writeString(this.delFlag);
        dest.writeString(this.idCardNo);
        dest.writeString(this.loginTimeStr);
        dest.writeString(this.birthday);
        // Writes the raw field, not getSex(), so an empty sex is sent as empty and the receiving
        // side again reports "0" through its own getter.
        dest.writeString(this.sex);
        dest.writeInt(this.titleCode);
        dest.writeString(this.wardName);
        dest.writeString(this.switchBranchEnable);
        dest.writeString(this.haveDept);
        dest.writeString(this.state);
        dest.writeInt(this.id);
        // The doubles modTime and modPwdTime must stay paired with readDouble on the reading side.
        dest.writeDouble(this.modTime);
        dest.writeString(this.groupUserId);
        dest.writeString(this.postName);
        dest.writeString(this.validDateStr);
        dest.writeInt(this.majorCode);
        dest.writeString(this.domainCode);
        dest.writeString(this.positionName);
        dest.writeString(this.authPhoto);
        dest.writeInt(this.postCode);
        dest.writeInt(this.postId);
        dest.writeString(this.companyAuth);
        dest.writeString(this.groupId);
        dest.writeString(this.currentBranchName);
        dest.writeString(this.isSign);
        dest.writeString(this.cnName);
        dest.writeString(this.positionId);
        dest.writeDouble(this.modPwdTime);
        dest.writeInt(this.comId);
        dest.writeInt(this.qcCenterId);
        dest.writeString(this.majorName);
        // Last field of the layout; new fields are simplest to add after this line and after the
        // matching read at the end of the Parcel constructor.
        dest.writeString(this.currentBrachId);
    }

    /**
     * Mirrors writeToParcel step by step; each read consumes the next value from the parcel, so
     * its sequence has to match the write order field for field.
     */
    protected PersonnelInformationBean(Parcel in) {
        // applyType was written first with writeInt, so it must be the first read.
        this.applyType = in.readInt();
        this.deptName = in.readString();
        this.phone = in.readString();
        this.reason = in.readString();
        this.userPwd = in.readString();
        this.deptIds = in.readString();
        this.addUser = in.readString();
        this.roleName = in.readString();
        this.userType = in.readString();
        this.addUserStr = in.readString();
        this.nickName = in.readString();
        this.comName = in.readString();
        // readLong pairs with the writeLong of userId; any mismatch in width would shift all later
        // fields.
        this.userId = in.readLong();
        this.wardNames = in.readString();
        this.modTimeStr = in.readString();
        this.age = in.readInt();
        this.userName = in.readString();
        this.modUser = in.readString();
        this.qcCenterName = in.readString();
        this.titleName = in.readString();
        this.wardId = in.readString();
        this.postNatureName = in.readString();
        this.workBranchId = in.readString();
        this.loginCount = in.readInt();
        this.locationBranchName = in.readString();
        // readValue returns the tagged object written by writeValue, so a null roleCode comes back
        // null and a set one comes back as an Integer; the cast matches that type.
        this.roleCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.qcCenterGrade = in.readInt();
        this.engageTime = in.readString();
        this.avatar = in.readString();
        this.addTimeStr = in.readString();
        this.postNatureId = in.readString();
        this.modPwdTimeStr = in.readString();
        this.email = in.readString();
        this.isAuth = in.readString();
        this.locationBranchId = in.readString();
        this.isAdmin = in.readString();
        this.deptId = in.readString();
        this.engageAge = in.readInt();
        this.mobile = in.readString();
        this.addTime = in.readString();
        this.delFlag = in.readString();
        this.idCardNo = in.readString();
        this.loginTimeStr = in.readString();
        this.birthday = in.readString();
        // Can set sex to null if null was written, replacing the "0" initializer; getSex still
        // reports "0" in that case when AbStrUtil.isEmpty treats null as empty.
        this.sex = in.readString();
        this.titleCode = in.readInt();
        this.wardName = in.readString();
        this.switchBranchEnable = in.readString();
        this.haveDept = in.readString();
        this.state = in.readString();
        this.id = in.readInt();
        this.modTime = in.readDouble();
        this.groupUserId = in.readString();
        this.postName = in.readString();
        this.validDateStr = in.readString();
        this.majorCode = in.readInt();
        this.domainCode = in.readString();
        this.positionName = in.readString();
        this.authPhoto = in.readString();
        this.postCode = in.readInt();
        this.postId = in.readInt();
        this.companyAuth = in.readString();
        this.groupId = in.readString();
        this.currentBranchName = in.readString();
        this.isSign = in.readString();
        this.cnName = in.readString();
        this.positionId = in.readString();
        this.modPwdTime = in.readDouble();
        this.comId = in.readInt();
        this.qcCenterId = in.readInt();
        this.majorName = in.readString();
        // Final read, matching the last write in writeToParcel.
        this.currentBrachId = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild the bean from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<PersonnelInformationBean> CREATOR = new Creator<PersonnelInformationBean>() {
        @Override
        public PersonnelInformationBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the fields in write order.
            return new PersonnelInformationBean(source);
        }

        @Override
        public PersonnelInformationBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; Android fills them
            // when reading a parcelled array.
            return new PersonnelInformationBean[size];
        }
    };
}
