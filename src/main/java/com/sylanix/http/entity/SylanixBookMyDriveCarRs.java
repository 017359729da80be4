/*
 * Response envelope holding version, error code, message and key strings plus a data list object,
 * made Parcelable through the four strings.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixBookMyDriveCarRs extends BaseRequest implements Parcelable{

	/**
	 * 版本号
	 */
	public String ver ;
	/**
	 * 0:成功;1:parameter_invalid 2:system_error请联系管理员 3:product 4：user5:newspapers
	 */
	public String errcode;
	/**
	 * 状态描述
	 */
	public String errmsg;
	/**
	 * 长度
	 */
	public String key;

	/**
	 * data holds the SylanixBookMyDriveCarRsList with the order rows and a list-level Prompt.
	 */
	public SylanixBookMyDriveCarRsList data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Slots are ver, errcode, errmsg, key in that order; createFromParcel reads them back the
		// same way, so both must change together.
		dest.writeString(ver);
		dest.writeString(errcode);
		dest.writeString(errmsg);
		dest.writeString(key);
	}
	

	public static final Parcelable.Creator<SylanixBookMyDriveCarRs> CREATOR = new Creator<SylanixBookMyDriveCarRs>() {

		@Override
		public SylanixBookMyDriveCarRs[] newArray(int size) {
			return new SylanixBookMyDriveCarRs[size];
		}

		@Override
		public SylanixBookMyDriveCarRs createFromParcel(Parcel source) {
			SylanixBookMyDriveCarRs rs = new SylanixBookMyDriveCarRs();
			rs.ver = source.readString();
			rs.errcode = source.readString();
			rs.errmsg = source.readString();
			rs.key = source.readString();
			return rs;
		}
	};
}
