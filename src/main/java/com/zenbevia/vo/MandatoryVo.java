/*
 * Holds ten descriptive values, eight strings and two ints, and can be flattened into an Android
 * Parcel and rebuilt from one. Objects come from either the empty constructor plus setters or the
 * ten-argument constructor. writeToParcel and the Parcel constructor must touch the fields in one
 * shared order, and CREATOR is how Android reaches that constructor.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class MandatoryVo implements Parcelable {

	/**
	 * Fields are public, so code can bypass the getters and setters, which add no checks anyway.
	 */
	public String comName;
	public String provinceCode;
	/**
	 * City and district codes are ints while the province code is a String, so they are parcelled
	 * with writeInt and writeString respectively. Changing one of these types means changing both
	 * its write call and its read call.
	 */
	public int cityCode;
	public int districtCode;
	public String comTypeName;
	public String categoryName;
	public String gradeName;
	public String contact;
	public String avatar;
	public String contactJobName;

	public String getComName() {
		return comName;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public int getCityCode() {
		return cityCode;
	}

	public int getDistrictCode() {
		return districtCode;
	}

	public String getComTypeName() {
		return comTypeName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getContact() {
		return contact;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContactJobName() {
		return contactJobName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public void setDistrictCode(int districtCode) {
		this.districtCode = districtCode;
	}

	public void setComTypeName(String comTypeName) {
		this.comTypeName = comTypeName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setContactJobName(String contactJobName) {
		this.contactJobName = contactJobName;
	}

	public MandatoryVo() {
	}

	/**
	 * Takes all ten values in field order; no argument is checked, so a null string is stored and
	 * later parcelled as null.
	 */
	public MandatoryVo(String comName, String provinceCode, int cityCode, int districtCode, String comTypeName, String categoryName, String gradeName, String contact, String avatar, String contactJobName) {
		this.comName = comName;
		this.provinceCode = provinceCode;
		this.cityCode = cityCode;
		this.districtCode = districtCode;
		this.comTypeName = comTypeName;
		this.categoryName = categoryName;
		this.gradeName = gradeName;
		this.contact = contact;
		this.avatar = avatar;
		this.contactJobName = contactJobName;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.comName);
		dest.writeString(this.provinceCode);
		dest.writeInt(this.cityCode);
		dest.writeInt(this.districtCode);
		dest.writeString(this.comTypeName);
		dest.writeString(this.categoryName);
		dest.writeString(this.gradeName);
		dest.writeString(this.contact);
		dest.writeString(this.avatar);
		dest.writeString(this.contactJobName);
	}

	/**
	 * Reads in writeToParcel's order; a string written as null reads back as null, so null fields
	 * survive the round trip.
	 */
	protected MandatoryVo(Parcel in) {
		this.comName = in.readString();
		this.provinceCode = in.readString();
		this.cityCode = in.readInt();
		this.districtCode = in.readInt();
		this.comTypeName = in.readString();
		this.categoryName = in.readString();
		this.gradeName = in.readString();
		this.contact = in.readString();
		this.avatar = in.readString();
		this.contactJobName = in.readString();
	}

	/**
	 * Android looks up this static field by name when unparceling; newArray builds typed arrays
	 * for parcelled arrays of this class.
	 */
	public static final Creator<MandatoryVo> CREATOR = new Creator<MandatoryVo>() {
		@Override
		public MandatoryVo createFromParcel(Parcel source) {
			return new MandatoryVo(source);
		}

		@Override
		public MandatoryVo[] newArray(int size) {
			return new MandatoryVo[size];
		}
	};
}
