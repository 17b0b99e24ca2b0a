/*
 * Declares a Parcelable type holding a list of Attachments; CREATOR rebuilds instances through the
 * protected Parcel constructor, the only constructor declared, and newArray gives typed arrays.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TestVo implements Parcelable {

    List<Attachments> list;

    protected TestVo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TestVo> CREATOR = new Creator<TestVo>() {
        @Override
        public TestVo createFromParcel(Parcel in) {
            return new TestVo(in);
        }

        @Override
        public TestVo[] newArray(int size) {
            return new TestVo[size];
        }
    };
}
