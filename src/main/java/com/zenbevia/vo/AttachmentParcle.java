/*
 * A Parcelable attachment record holding a media type, a media id, a state, a date, a time and a
 * position. writeToParcel and the protected constructor must handle the fields in exactly the same
 * order: five strings followed by one int. Several getter and setter pairs are aliases of the same
 * two fields.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachmentParcle implements Parcelable {
	private static final long serialVersionUID = 1172812468531L;
	private String mediaType;
	private String mediaId;
	/**
	 * The empty-string default applies only to objects created in Java code; after unparcelling,
	 * the field holds whatever value was written, which may be null.
	 */
	private String state ="";
	private String date;
	private String time;
	private int positon;
	/**
	 * The reads must mirror writeToParcel one for one; adding or reordering a field in one place
	 * but not the other shifts every value after it.
	 */
	protected AttachmentParcle(Parcel in) {
		mediaType = in.readString();
		mediaId = in.readString();
		state = in.readString();
		date = in.readString();
		time = in.readString();
		positon = in.readInt();
	}

	/**
	 * The Parcelable framework uses this static CREATOR to rebuild instances and arrays from a
	 * Parcel.
	 */
	public static final Creator<AttachmentParcle> CREATOR = new Creator<AttachmentParcle>() {
		@Override
		public AttachmentParcle createFromParcel(Parcel in) {
			return new AttachmentParcle(in);
		}

		@Override
		public AttachmentParcle[] newArray(int size) {
			return new AttachmentParcle[size];
		}
	};

	@Override
	public int describeContents() {
		// Returning 0 reports that the parcel carries no file descriptors.
		return 0;
	}

	public int getPositon() {
		return positon;
	}

	public void setPositon(int positon) {
		this.positon = positon;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * getImgId, getFile_name and getMediaId all return mediaId, so calling setImgId("a") and then
	 * setFile_name("b") leaves every one of them returning "b".
	 */
	public String getImgId() {
		return mediaId;
	}
	public void setImgId(String imgId) {
		this.mediaId = imgId;
	}


	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * The file_type accessors are aliases for mediaType.
	 */
	public String getFile_type() {
		return mediaType;
	}
	public void setFile_type(String file_type) {
		this.mediaType = file_type;
	}



	public String getFile_name() {
		return mediaId;
	}
	public void setFile_name(String file_name) {
		this.mediaId = file_name;
	}


	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}
	public String getMediaType() {
		return mediaType;
	}

	public String getMediaId() {
		return mediaId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order defines the wire layout that the constructor reads back.
		dest.writeString(mediaType);
		dest.writeString(mediaId);
		dest.writeString(state);
		dest.writeString(date);
		dest.writeString(time);
		dest.writeInt(positon);
	}
}
