/*
 * Holds the data part of the user-info update reply: a single photo string. It is written with one
 * writeString and read with one readString in CREATOR, so the round trip keeps a null photo null.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新用户信息返回数据实体类
 */
public class SylanixUpdateUserInfoRsEntity extends BaseRequest implements Parcelable {

	public String photo;// 图片地址

	public static final Creator<SylanixUpdateUserInfoRsEntity> CREATOR = new Creator<SylanixUpdateUserInfoRsEntity>() {

		@Override
		public SylanixUpdateUserInfoRsEntity createFromParcel(Parcel source) {

			SylanixUpdateUserInfoRsEntity params = new SylanixUpdateUserInfoRsEntity();
			params.photo = source.readString();
            return params;
		}

		@Override
		public SylanixUpdateUserInfoRsEntity[] newArray(int size) {
			return new SylanixUpdateUserInfoRsEntity[size];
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
