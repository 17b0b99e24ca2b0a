/*
 * Holds one certificate record: holder name, organization, a numeric time with a display string,
 * the file id of its image, and the issuer's name. It implements Parcelable, so lists of it can be
 * passed in intent extras; InformationDetailActivity reads such a list under "m_list".
 * writeToParcel and the Parcel constructor must write and read the fields in exactly the same
 * order. Any field added to one must be added to the other at the same position, or every later
 * value will be read into the wrong field.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonCertModel implements Parcelable{
    private String name;
    private String organization;
    private long time;
    private String timeStr;//时间戳转换成的时间
    /**
     * Id of the certificate image. The detail screen appends it to the full-picture base URL.
     */
    private String fileId;
    private String issueUserName;

    public PersonCertModel() {
    }
    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        return this.name;
    }
    public void setOrganization(String organization){
        this.organization = organization;
    }
    public String getOrganization(){
        return this.organization;
    }
    public void setTime(long time){
        this.time = time;
    }
    public long getTime(){
        return this.time;
    }
    public void setTimeStr(String timeStr){
        this.timeStr = timeStr;
    }
    public String getTimeStr(){
        return this.timeStr;
    }
    public void setFileId(String fileId){
        this.fileId = fileId;
    }
    public String getFileId(){
        return this.fileId;
    }
    public void setIssueUserName(String issueUserName){
        this.issueUserName = issueUserName;
    }
    public String getIssueUserName(){
        return this.issueUserName;
    }

    /**
     * Android uses this static CREATOR to rebuild objects and arrays of this type from a Parcel.
     */
    public static final Creator<PersonCertModel> CREATOR = new Creator<PersonCertModel>() {
        @Override
        public PersonCertModel createFromParcel(Parcel source) {
            return new PersonCertModel(source);
        }

        @Override
        public PersonCertModel[] newArray(int size) {
            return new PersonCertModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.name);
        dest.writeString(this.organization);
        // The time is written as a long between the organization and the display string. The
        // Parcel constructor reads it back at that same position.
        dest.writeLong(this.time);
        dest.writeString(this.timeStr);
        dest.writeString(this.fileId);
        dest.writeString(this.issueUserName);


    }

    /**
     * Reads the fields in the order writeToParcel wrote them: name, organization, time, timeStr,
     * fileId, issueUserName.
     */
    protected PersonCertModel(Parcel in) {
        this.name = in.readString();
        this.organization = in.readString();
        this.time = in.readLong();
        this.timeStr = in.readString();
        this.fileId = in.readString();
        this.issueUserName = in.readString();

    }
}
