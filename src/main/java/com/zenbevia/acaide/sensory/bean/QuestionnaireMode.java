/*
 * Carries one questionnaire record as plain fields with getters and setters, and lets Android pass
 * it between components as a Parcelable. writeToParcel flattens the fields into a Parcel as a
 * fixed sequence of string and int writes. The Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence, so the two lists must always be changed together. The public
 * no-argument constructor leaves every String null and every int 0 until the setters fill them.
 */
package com.zenbevia.acaide.sensory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionnaireMode implements Parcelable {

    /**
     * String fields start null. Parcel.writeString accepts null and readString returns it as null,
     * so an unset value is still null after a round trip through a Parcel.
     */
    private String provinceCode;
    private String state;
    private String cityCode;
    /**
     * addUser, id and modUser are ints written with writeInt, so a value that was never set
     * travels as 0 rather than null.
     */
    private int addUser;
    private String issueRange;
    private String wjId;
    private String addUserName;
    private int id;
    private String modTime;
    private String username;
    private String districtCode;
    private String wjUrl;
    private String wjTitle;
    private String appCode;
    private int modUser;
    private String domainCode;
    private String delFlag;
    private String addTime;
    private String remark;

    /**
     * Setters store the value exactly as given, with no null check or trimming. Getters hand the
     * field straight back.
     */
    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setAddUser(int addUser) {
        this.addUser = addUser;
    }

    public int getAddUser() {
        return addUser;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIssueRange(String issueRange) {
        this.issueRange = issueRange;
    }

    public String getIssueRange() {
        return issueRange;
    }

    public void setWjId(String wjId) {
        this.wjId = wjId;
    }

    public String getWjId() {
        return wjId;
    }

    public void setAddUserName(String addUserName) {
        this.addUserName = addUserName;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
    }

    public String getModTime() {
        return modTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setWjUrl(String wjUrl) {
        this.wjUrl = wjUrl;
    }

    public String getWjUrl() {
        return wjUrl;
    }

    public void setWjTitle(String wjTitle) {
        this.wjTitle = wjTitle;
    }

    public String getWjTitle() {
        return wjTitle;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setModUser(int modUser) {
        this.modUser = modUser;
    }

    public int getModUser() {
        return modUser;
    }

    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }

    public String getDomainCode() {
        return domainCode;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return addTime;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors. That matches this class, since
        // only strings and ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.provinceCode);
        dest.writeString(this.state);
        dest.writeString(this.cityCode);
        dest.writeInt(this.addUser);
        dest.writeString(this.issueRange);
        dest.writeString(this.wjId);
        dest.writeString(this.addUserName);
        dest.writeInt(this.id);
        dest.writeString(this.modTime);
        dest.writeString(this.username);
        dest.writeString(this.districtCode);
        dest.writeString(this.wjUrl);
        dest.writeString(this.wjTitle);
        dest.writeString(this.appCode);
        dest.writeInt(this.modUser);
        dest.writeString(this.domainCode);
        dest.writeString(this.delFlag);
        dest.writeString(this.addTime);
    }

    /**
     * Lets callers build an empty instance and fill it through the setters, alongside the Parcel
     * constructor used by CREATOR.
     */
    public QuestionnaireMode() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. It is protected, so code
     * outside the package and its subclasses rebuilds instances through CREATOR instead.
     */
    protected QuestionnaireMode(Parcel in) {
        this.provinceCode = in.readString();
        this.state = in.readString();
        this.cityCode = in.readString();
        this.addUser = in.readInt();
        this.issueRange = in.readString();
        this.wjId = in.readString();
        this.addUserName = in.readString();
        this.id = in.readInt();
        this.modTime = in.readString();
        this.username = in.readString();
        this.districtCode = in.readString();
        this.wjUrl = in.readString();
        this.wjTitle = in.readString();
        this.appCode = in.readString();
        this.modUser = in.readInt();
        this.domainCode = in.readString();
        this.delFlag = in.readString();
        this.addTime = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name when unparceling, for example when
     * reading an Intent extra. Without it, reading a QuestionnaireMode from a Parcel fails.
     */
    public static final Parcelable.Creator<QuestionnaireMode> CREATOR = new Parcelable.Creator<QuestionnaireMode>() {
        @Override
        public QuestionnaireMode createFromParcel(Parcel source) {
            return new QuestionnaireMode(source);
        }

        @Override
        public QuestionnaireMode[] newArray(int size) {
            // Returns an array of the requested size filled with nulls. The Parcel code fills the
            // slots itself when it reads typed arrays.
            return new QuestionnaireMode[size];
        }
    };
}
