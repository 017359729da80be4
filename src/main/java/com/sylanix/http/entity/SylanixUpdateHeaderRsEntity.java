/*
 * Holds the data part of the image-upload reply: a single photo string. It is parceled with one
 * writeString and read back with one readString, so a null photo stays null.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新头像
 */
public class SylanixUpdateHeaderRsEntity extends BaseRequest implements Parcelable {

	/**
	 * Kept as received; nothing here checks or builds the address.
	 */
	public String photo;// 图片地址

	public static final Creator<SylanixUpdateHeaderRsEntity> CREATOR = new Creator<SylanixUpdateHeaderRsEntity>() {

		@Override
		public SylanixUpdateHeaderRsEntity createFromParcel(Parcel source) {

			SylanixUpdateHeaderRsEntity params = new SylanixUpdateHeaderRsEntity();
			params.photo = source.readString();
            return params;
		}

		@Override
		public SylanixUpdateHeaderRsEntity[] newArray(int size) {
			return new SylanixUpdateHeaderRsEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(photo);
	}
}
