/*
 * Holds the update-favorite reply: version, error code, error message, key, and a data entity.
 * writeToParcel is declared before CREATOR, but both handle the same four strings in the same
 * order; data is not parceled, so a rebuilt copy has data null.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新我的收藏返回
 */
public class SylanixUpdateMyFavRs extends BaseRequest implements Parcelable {

	public String ver;
	public String errcode;
	public String errmsg;
	public String key;

	public SylanixUpdateMyFavRsEntity data;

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

	public static final Creator<SylanixUpdateMyFavRs> CREATOR = new Creator<SylanixUpdateMyFavRs>() {

		@Override
		public SylanixUpdateMyFavRs createFromParcel(Parcel source) {

			SylanixUpdateMyFavRs bean = new SylanixUpdateMyFavRs();

			bean.ver = source.readString();
			bean.errcode = source.readString();
			bean.errmsg = source.readString();
			bean.key = source.readString();

			return bean;
		}

		@Override
		public SylanixUpdateMyFavRs[] newArray(int size) {
			return new SylanixUpdateMyFavRs[size];
		}
	};

}
