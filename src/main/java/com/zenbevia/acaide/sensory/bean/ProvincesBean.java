/*
 * Holds one notice record: title, type, sender, range, content, start and end times, pinning, link
 * and audit fields. It implements Parcelable so an instance can be carried between Android
 * components. writeToParcel writes the fields in a fixed order that matches their declaration
 * order, and the Parcel constructor reads them back in that same order. CREATOR is the hook
 * Android uses to rebuild it. All accessors just store or return their field.
 */
package com.zenbevia.acaide.sensory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProvincesBean implements Parcelable {
    /**
     * First slot of the parcel layout; declaration order here matches the write and read order, so
     * signUp sits third in the parcel even though its accessors come last in the class.
     */
    private int id;
    private String noticeTitle;
    private String signUp;
    private String noticeType;
    private String noticeTypeName;
    private String noticeUserId;
    private String noticeUserName;
    private String noticeRange;
    private String noticeContent;
    private String startTime;
    private String startTimeStr;
    private String endTime;
    private String endTimeStr;
    private String noticeStatus;
    private String isTop;
    private int topDay;
    private String isLink;
    private String linkContent;
    private String rangeId;
    private String hotelId;
    private String delFlag;
    private String state;
    private String addUser;
    /**
     * Unlike startTime and endTime, which are strings, the audit times are doubles and travel with
     * writeDouble/readDouble.
     */
    private double addTime;
    private String modeUser;
    private double modeTime;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeTypeName(String noticeTypeName) {
        this.noticeTypeName = noticeTypeName;
    }

    public String getNoticeTypeName() {
        return noticeTypeName;
    }

    public void setNoticeUserId(String noticeUserId) {
        this.noticeUserId = noticeUserId;
    }

    public String getNoticeUserId() {
        return noticeUserId;
    }

    public void setNoticeUserName(String noticeUserName) {
        this.noticeUserName = noticeUserName;
    }

    public String getNoticeUserName() {
        return noticeUserName;
    }

    public void setNoticeRange(String noticeRange) {
        this.noticeRange = noticeRange;
    }

    public String getNoticeRange() {
        return noticeRange;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setNoticeStatus(String noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public String getNoticeStatus() {
        return noticeStatus;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setTopDay(int topDay) {
        this.topDay = topDay;
    }

    public int getTopDay() {
        return topDay;
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    public String getIsLink() {
        return isLink;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public void setRangeId(String rangeId) {
        this.rangeId = rangeId;
    }

    public String getRangeId() {
        return rangeId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setAddTime(double addTime) {
        this.addTime = addTime;
    }

    public double getAddTime() {
        return addTime;
    }

    public void setModeUser(String modeUser) {
        this.modeUser = modeUser;
    }

    public String getModeUser() {
        return modeUser;
    }

    public void setModeTime(double modeTime) {
        this.modeTime = modeTime;
    }

    public double getModeTime() {
        return modeTime;
    }

    public void setSignUp(String signUp) {
        this.signUp = signUp;
    }

    public String getSignUp() {
        return signUp;
    }

    /**
     * Returns 0 because only primitives and strings are flattened, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write must line up with the read at the same position in the Parcel constructor;
     * inserting a field in one without the other shifts all later values. The same bytes are
     * written whatever flags holds.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.noticeTitle);
        // signUp is written third, right after noticeTitle, matching its declaration position
        // rather than where its getter and setter appear.
        dest.writeString(this.signUp);
        dest.writeString(this.noticeType);
        dest.writeString(this.noticeTypeName);
        dest.writeString(this.noticeUserId);
        dest.writeString(this.noticeUserName);
        dest.writeString(this.noticeRange);
        dest.writeString(this.noticeContent);
        dest.writeString(this.startTime);
        dest.writeString(this.startTimeStr);
        dest.writeString(this.endTime);
        dest.writeString(this.endTimeStr);
        dest.writeString(this.noticeStatus);
        dest.writeString(this.isTop);
        // topDay is one of only two ints in the layout, along with id, and must be read back with
        // readInt at the same position.
        dest.writeInt(this.topDay);
        dest.writeString(this.isLink);
        dest.writeString(this.linkContent);
        dest.writeString(this.rangeId);
        dest.writeString(this.hotelId);
        dest.writeString(this.delFlag);
        dest.writeString(this.state);
        dest.writeString(this.addUser);
        dest.writeDouble(this.addTime);
        dest.writeString(this.modeUser);
        // Last field of the layout; new fields are simplest to append after this write and after
        // the final read in the Parcel constructor.
        dest.writeDouble(this.modeTime);
    }

    /**
     * Leaves every string null and every number 0; there are no default values in this class.
     */
    public ProvincesBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them, each read consuming the next
     * value from the parcel.
     */
    protected ProvincesBean(Parcel in) {
        this.id = in.readInt();
        this.noticeTitle = in.readString();
        // Third read, pairing with the signUp write that follows noticeTitle.
        this.signUp = in.readString();
        this.noticeType = in.readString();
        this.noticeTypeName = in.readString();
        this.noticeUserId = in.readString();
        this.noticeUserName = in.readString();
        this.noticeRange = in.readString();
        this.noticeContent = in.readString();
        this.startTime = in.readString();
        this.startTimeStr = in.readString();
        this.endTime = in.readString();
        this.endTimeStr = in.readString();
        this.noticeStatus = in.readString();
        this.isTop = in.readString();
        this.topDay = in.readInt();
        this.isLink = in.readString();
        this.linkContent = in.readString();
        this.rangeId = in.readString();
        this.hotelId = in.readString();
        this.delFlag = in.readString();
        this.state = in.readString();
        this.addUser = in.readString();
        this.addTime = in.readDouble();
        this.modeUser = in.readString();
        // Final read, matching the modeTime write.
        this.modeTime = in.readDouble();
    }

    /**
     * Android finds this public static field by name to rebuild instances, so its name and
     * modifiers must not change.
     */
    public static final Creator<ProvincesBean> CREATOR = new Creator<ProvincesBean>() {
        @Override
        public ProvincesBean createFromParcel(Parcel source) {
            return new ProvincesBean(source);
        }

        @Override
        public ProvincesBean[] newArray(int size) {
            // Returns a new array of the given size with every slot null; Android fills it when
            // reading a parcelled array.
            return new ProvincesBean[size];
        }
    };
}
