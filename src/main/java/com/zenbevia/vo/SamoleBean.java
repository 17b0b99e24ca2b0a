/*
 * Holds six report-related values and lets Android pass them between components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two sequences must always be
 * changed together.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class SamoleBean implements Parcelable {
    private String  applyRole;
    private int     id;
    private long    toolId;
    private String  rptTitle;
    /**
     * Boxed Integer so the value may be null, which is why it travels with writeValue and
     * readValue rather than writeInt.
     */
    private Integer indexLibId;

    private String indexLibName;

    public String getApplyRole() {
        return applyRole;
    }

    public int getId() {
        return id;
    }

    public long getToolId() {
        return toolId;
    }

    public String getRptTitle() {
        return rptTitle;
    }

    public void setApplyRole(String applyRole) {
        this.applyRole = applyRole;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setToolId(long toolId) {
        this.toolId = toolId;
    }

    public void setRptTitle(String rptTitle) {
        this.rptTitle = rptTitle;
    }

    public Integer getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(Integer indexLibId) {
        this.indexLibId = indexLibId;
    }

    public String getIndexLibName() {
        return indexLibName;
    }

    public void setIndexLibName(String indexLibName) {
        this.indexLibName = indexLibName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so reordering or skipping one write here shifts every
        // later read in the Parcel constructor.
        dest.writeString(this.applyRole);
        dest.writeInt(this.id);
        dest.writeLong(this.toolId);
        dest.writeString(this.rptTitle);
        dest.writeValue(this.indexLibId);
        dest.writeString(this.indexLibName);
    }

    public SamoleBean() {
    }

    protected SamoleBean(Parcel in) {
        this.applyRole = in.readString();
        this.id = in.readInt();
        this.toolId = in.readLong();
        this.rptTitle = in.readString();
        // readValue returns whatever writeValue tagged, null included, so the cast keeps a missing
        // id as null instead of turning it into 0.
        this.indexLibId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.indexLibName = in.readString();
    }

    /**
     * The framework finds this static field by name to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<SamoleBean> CREATOR = new Parcelable.Creator<SamoleBean>() {
        @Override
        public SamoleBean createFromParcel(Parcel source) {
            return new SamoleBean(source);
        }

        @Override
        public SamoleBean[] newArray(int size) {
            return new SamoleBean[size];
        }
    };
}
