/*
 * Holds two int fields and six String fields that can be flattened into an Android Parcel and
 * rebuilt from one. writeToParcel and the Parcel constructor must visit the fields in one shared
 * order. CREATOR is what Android calls to run that constructor when it unparcels single objects or
 * arrays.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Package-private, so only classes in com.zenbevia.vo can name it, though its CREATOR still lets
 * Android rebuild it from a Parcel.
 */
class FileObjList implements Parcelable {
	private int id;
	private String mediaId;
	private String mediaType;


	private int objId;
	private String objType;
	private String comId;
	private String addUser;
	private String domainCode;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getMediaType() {
		return mediaType;
	}



	public void setObjId(int objId) {
		this.objId = objId;
	}

	public int getObjId() {
		return objId;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public String getObjType() {
		return objType;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}

	public String getComId() {
		return comId;
	}

	public void setAddUser(String addUser) {
		this.addUser = addUser;
	}

	public String getAddUser() {
		return addUser;
	}

	public void setDomainCode(String domainCode) {
		this.domainCode = domainCode;
	}

	public String getDomainCode() {
		return domainCode;
	}


	@Override
	public int describeContents() {
		// Returns 0 because none of the fields is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes id, mediaId, mediaType, objId, objType, comId, addUser, then domainCode; flags go
		// unused because there is no nested Parcelable.
		dest.writeInt(this.id);
		dest.writeString(this.mediaId);
		dest.writeString(this.mediaType);
		dest.writeInt(this.objId);
		dest.writeString(this.objType);
		dest.writeString(this.comId);
		dest.writeString(this.addUser);
		dest.writeString(this.domainCode);
	}

	/**
	 * Needed because declaring the Parcel constructor removes Java's default one; ints start at 0
	 * and strings at null.
	 */
	public FileObjList() {
	}

	/**
	 * Reads in exactly writeToParcel's order; moving one readString ahead of another puts its
	 * value into a different string field without any error.
	 */
	protected FileObjList(Parcel in) {
		this.id = in.readInt();
		this.mediaId = in.readString();
		this.mediaType = in.readString();
		this.objId = in.readInt();
		this.objType = in.readString();
		this.comId = in.readString();
		this.addUser = in.readString();
		this.domainCode = in.readString();
	}

	public static final Parcelable.Creator<FileObjList> CREATOR = new Parcelable.Creator<FileObjList>() {
		@Override
		public FileObjList createFromParcel(Parcel source) {
			return new FileObjList(source);
		}

		@Override
		public FileObjList[] newArray(int size) {
			return new FileObjList[size];
		}
	};
}
