/*
 * Carries a single failTime string and parcels it as a lone writeString. CREATOR reads it back
 * with readString into a new instance.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程预约接口
 */
public class SylanixBookAddOrderRsEntity extends BaseRequest implements
		Parcelable {

	public String failTime;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.failTime);

	}

	public static final Parcelable.Creator<SylanixBookAddOrderRsEntity> CREATOR = new Parcelable.Creator<SylanixBookAddOrderRsEntity>() {
		public SylanixBookAddOrderRsEntity createFromParcel(Parcel source) {

			SylanixBookAddOrderRsEntity p = new SylanixBookAddOrderRsEntity();

			// The only value in the parcel, so it must be read first; a null failTime comes back
			// as null.
			p.failTime = source.readString();

			return p;
		}

		public SylanixBookAddOrderRsEntity[] newArray(int size) {
			return new SylanixBookAddOrderRsEntity[size];
		}
	};

}
