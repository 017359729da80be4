/*
 * Holds the data part of the update-favorite reply: a single state string. It is parceled with one
 * writeString and read back with one readString, so a null state stays null after the round trip.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新我的收藏返回数据实体类
 */
public class SylanixUpdateMyFavRsEntity extends BaseRequest implements Parcelable {

	public String state;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(state);
	}

	public static final Creator<SylanixUpdateMyFavRsEntity> CREATOR = new Creator<SylanixUpdateMyFavRsEntity>() {

		@Override
		public SylanixUpdateMyFavRsEntity createFromParcel(Parcel source) {

			SylanixUpdateMyFavRsEntity bean = new SylanixUpdateMyFavRsEntity();

			bean.state = source.readString();
			return bean;
		}

		@Override
		public SylanixUpdateMyFavRsEntity[] newArray(int size) {
			return new SylanixUpdateMyFavRsEntity[size];
		}
	};

}
