/*
 * Holds the login response envelope: version, error code, error message and key strings plus a
 * data entity, and copies the four strings through an Android Parcel. writeToParcel and CREATOR
 * must keep the same order, ver, errcode, errmsg, key, because a Parcel is read by position, not
 * by name.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 登录类的接口返回类，根据返回json格式，其中student的参数都在ManzzLoginOutRsEntity解析。
 */
public class SylanixLoginOutRs extends BaseRequest implements Parcelable {

	public static final Creator<SylanixLoginOutRs> CREATOR = new Creator<SylanixLoginOutRs>() {
		@Override
		public SylanixLoginOutRs createFromParcel(Parcel source) {
			SylanixLoginOutRs request = new SylanixLoginOutRs();
			request.ver = source.readString();
			request.errcode = source.readString();
			request.errmsg = source.readString();
			request.key = source.readString();
			return request;
		}

		@Override
		public SylanixLoginOutRs[] newArray(int size) {
			return new SylanixLoginOutRs[size];
		}
	};

	public String ver;
	public String errcode;
	public String errmsg;
	public String key;
	/**
	 * Not written to or read from the parcel, so an instance rebuilt by CREATOR has data null.
	 */
	public SylanixLoginOutRsEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ver);
		dest.writeString(errcode);
		dest.writeString(errmsg);
		dest.writeString(key);
	}

}
