/*
 * Response envelope holding version, error code, message and key strings plus a data object, made
 * Parcelable through the four strings.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixBookGetOrderTimesRs extends BaseRequest implements Parcelable {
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
	 * data holds the SylanixBookGetOrderTimesRsList with the time rows and the tomorrow value.
	 */
	public SylanixBookGetOrderTimesRsList data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Slot order is ver, errcode, errmsg, key; createFromParcel reads the same four in the
		// same order, so a change here must be mirrored there.
		dest.writeString(ver);
		dest.writeString(errcode);
		dest.writeString(errmsg);
		dest.writeString(key);

	}

	public static final Parcelable.Creator<SylanixBookGetOrderTimesRs> CREATOR = new Creator<SylanixBookGetOrderTimesRs>() {

		@Override
		public SylanixBookGetOrderTimesRs[] newArray(int size) {
			return new SylanixBookGetOrderTimesRs[size];
		}

		@Override
		public SylanixBookGetOrderTimesRs createFromParcel(Parcel source) {
			SylanixBookGetOrderTimesRs rs = new SylanixBookGetOrderTimesRs();
			rs.ver = source.readString();
			rs.errcode = source.readString();
			rs.errmsg = source.readString();
			rs.key = source.readString();
			return rs;
		}
	};
}
