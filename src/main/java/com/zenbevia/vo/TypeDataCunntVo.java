/*
 * Holds ten int counters and moves them between Android components as a Parcelable. The only
 * constructor takes a Parcel, so instances come from CREATOR, and the setters fill in the values.
 * The constructor and writeToParcel handle the counters in the same fixed order: infecDataCount,
 * deptDataCount, then supstate1Count to supstate8Count.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeDataCunntVo implements Parcelable {

    /**
     * Android calls CREATOR to rebuild an instance from a Parcel and to size arrays of them.
     */
    public static final Creator<TypeDataCunntVo> CREATOR = new Creator<TypeDataCunntVo>() {
        @Override
        public TypeDataCunntVo createFromParcel(Parcel in) {
            return new TypeDataCunntVo(in);
        }
        @Override
        public TypeDataCunntVo[] newArray(int size) {
            return new TypeDataCunntVo[size];
        }
    };

    /**
     * Reads the ten ints in the order writeToParcel wrote them; swapping two lines would put each
     * value into the other's counter without any error.
     */
    protected TypeDataCunntVo(Parcel in) {
        this.infecDataCount = in.readInt();
        this.deptDataCount = in.readInt();
        this.supstate1Count = in.readInt();
        this.supstate2Count = in.readInt();
        this.supstate3Count = in.readInt();
        this.supstate4Count = in.readInt();
        this.supstate5Count = in.readInt();
        this.supstate6Count = in.readInt();
        this.supstate7Count = in.readInt();
        this.supstate8Count = in.readInt();
    }

    /**
     * Writes every counter as a plain int, so a parcel of this class is always ten ints long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.infecDataCount);
        dest.writeInt(this.deptDataCount);
        dest.writeInt(this.supstate1Count);
        dest.writeInt(this.supstate2Count);
        dest.writeInt(this.supstate3Count);
        dest.writeInt(this.supstate4Count);
        dest.writeInt(this.supstate5Count);
        dest.writeInt(this.supstate6Count);
        dest.writeInt(this.supstate7Count);
        dest.writeInt(this.supstate8Count);
    }



    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() { return 0; }

    /**
     * Each counter stays 0 until a setter or the Parcel constructor sets it.
     */
    private int infecDataCount;
    private int deptDataCount;
    private int supstate1Count;
    private int supstate2Count;
    private int supstate3Count;
    private int supstate4Count;
    private int supstate5Count;
    private int supstate6Count;
    private int supstate7Count;
    private int supstate8Count;

    public int getInfecDataCount() {
        return infecDataCount;
    }
    public int getDeptDataCount() {
        return deptDataCount;
    }
    public int getSupstate1Count() {
        return supstate1Count;
    }
    public int getSupstate2Count() {
        return supstate2Count;
    }
    public int getSupstate3Count() {
        return supstate3Count;
    }
    public int getSupstate4Count() {
        return supstate4Count;
    }
    public int getSupstate5Count() {
        return supstate5Count;
    }
    public int getSupstate6Count() {
        return supstate6Count;
    }
    public int getSupstate7Count() {
        return supstate7Count;
    }
    public int getSupstate8Count() {
        return supstate8Count;
    }

    /**
     * The setters take any int and check nothing, so negative counts pass through unchanged.
     */
    public void setInfecDataCount(int infecDataCount) { this.infecDataCount = infecDataCount; }
    public void setDeptDataCount(int deptDataCount) {
        this.deptDataCount = deptDataCount;
    }
    public void setSupstate1Count(int supstate1Count) {
        this.supstate1Count = supstate1Count;
    }
    public void setSupstate2Count(int supstate2Count) {
        this.supstate2Count = supstate2Count;
    }
    public void setSupstate3Count(int supstate3Count) {
        this.supstate3Count = supstate3Count;
    }
    public void setSupstate4Count(int supstate4Count) {
        this.supstate4Count = supstate4Count;
    }
    public void setSupstate5Count(int supstate5Count) {
        this.supstate5Count = supstate5Count;
    }
    public void setSupstate6Count(int supstate6Count) {
        this.supstate6Count = supstate6Count;
    }
    public void setSupstate7Count(int supstate7Count) {
        this.supstate7Count = supstate7Count;
    }
    public void setSupstate8Count(int supstate8Count) { this.supstate8Count = supstate8Count; }
}
