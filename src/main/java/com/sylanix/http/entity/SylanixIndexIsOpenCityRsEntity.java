/*
 * Carries the city-open answer and a fallback city as three strings, and parcels them in the order
 * isOpen, defaultAreaId, defaultAreaName for both writing and reading.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexIsOpenCityRsEntity extends BaseRequest implements Parcelable {// 是否开通 请求返回实体
	/**
	 * A text flag, not a boolean: a test for open must compare against the string "1", and any
	 * other value, including null, does not match it.
	 */
	public String isOpen;// 0:否，1:是
	public String defaultAreaId;// 未开通时使用的默认城市ID
	public String defaultAreaName;// 未开通时使用的默认城市名称

	public static final Parcelable.Creator<SylanixIndexIsOpenCityRsEntity> CREATOR = new Parcelable.Creator<SylanixIndexIsOpenCityRsEntity>() {
		@Override
		public SylanixIndexIsOpenCityRsEntity createFromParcel(Parcel source) {
			SylanixIndexIsOpenCityRsEntity p = new SylanixIndexIsOpenCityRsEntity();
			p.isOpen = source.readString();
			p.defaultAreaId = source.readString();
			p.defaultAreaName = source.readString();
			return p;
		}

		@Override
		public SylanixIndexIsOpenCityRsEntity[] newArray(int size) {
			return new SylanixIndexIsOpenCityRsEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(isOpen);
		dest.writeString(defaultAreaId);
		dest.writeString(defaultAreaName);
	}
}
