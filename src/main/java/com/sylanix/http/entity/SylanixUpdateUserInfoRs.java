/*
 * Holds the user-info update reply: version, error code, error message, key, and a data entity.
 * Only the four strings are written to and read from the Parcel, in the same order; data is not
 * parceled, so a rebuilt copy has data null.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新用户信息返回实体类
 */
public class SylanixUpdateUserInfoRs extends BaseRequest implements Parcelable {
	public String ver;
	public String errcode;
	public String errmsg;
	public String key;

	public SylanixUpdateUserInfoRsEntity data;

	public static final Creator<SylanixUpdateUserInfoRs> CREATOR = new Creator<SylanixUpdateUserInfoRs>() {
		@Override
		public SylanixUpdateUserInfoRs createFromParcel(Parcel source) {
			// Reads ver, errcode, errmsg, key in exactly the order writeToParcel writes them.
			SylanixUpdateUserInfoRs params = new SylanixUpdateUserInfoRs();
			params.ver = source.readString();
			params.errcode = source.readString();
			params.errmsg = source.readString();
			params.key = source.readString();
			return params;
		}

		@Override
		public SylanixUpdateUserInfoRs[] newArray(int size) {
			return new SylanixUpdateUserInfoRs[size];
		}
	};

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
