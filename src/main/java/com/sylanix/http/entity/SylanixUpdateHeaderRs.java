/*
 * Holds the image-upload reply: version, error code, error message, key, and a data entity holding
 * the photo. Only the four strings are written to and read from the Parcel, in the same order;
 * data is not parceled, so a rebuilt copy has data null.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新头像返回实体类
 */
public class SylanixUpdateHeaderRs extends BaseRequest implements Parcelable {

	public String ver;
	public String errcode;
	public String errmsg;//错误信息
	public String key;

	public SylanixUpdateHeaderRsEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SylanixUpdateHeaderRs> CREATOR = new Creator<SylanixUpdateHeaderRs>() {

		@Override
		public SylanixUpdateHeaderRs createFromParcel(Parcel source) {

			// Reads ver, errcode, errmsg, key in exactly the order writeToParcel writes them.
			SylanixUpdateHeaderRs params = new SylanixUpdateHeaderRs();
			params.ver = source.readString();
			params.errcode = source.readString();
			params.errmsg = source.readString();
			params.key = source.readString();
			return params;
		}

		@Override
		public SylanixUpdateHeaderRs[] newArray(int size) {
			return new SylanixUpdateHeaderRs[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ver);
		dest.writeString(errcode);
		dest.writeString(errmsg);
		dest.writeString(key);
	}
}
