/*
 * Carries the favourite state of a reply as a single string and parcels it; with one field, the
 * write and the read each handle exactly that string.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexIsFavRsEntity extends BaseRequest implements Parcelable{//  是否收藏 请求返回实体
	/**
	 * A String rather than an int, so a check for the value 1 must compare against the text "1",
	 * and null never equals it.
	 */
	public String state;//	0：未收藏  1：已收藏
	
	public static final Parcelable.Creator<SylanixIndexIsFavRsEntity> CREATOR = new Parcelable.Creator<SylanixIndexIsFavRsEntity>() {
		 @Override
		public SylanixIndexIsFavRsEntity createFromParcel(Parcel source) {
			SylanixIndexIsFavRsEntity p = new SylanixIndexIsFavRsEntity();
			p.state = source.readString();
			return p;
		}

		@Override
		public SylanixIndexIsFavRsEntity[] newArray(int size) {
			return new SylanixIndexIsFavRsEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(state);
	}
}
