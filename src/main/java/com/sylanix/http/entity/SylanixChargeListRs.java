/*
 * Holds the list of charge history entries carried as a response's data. Its Parcelable methods
 * exchange no fields: writeToParcel writes nothing and createFromParcel returns a new instance, so
 * content is null after a parcel round trip.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 我的充值列表
 *
 */
public class SylanixChargeListRs implements Parcelable{
	
	public ArrayList<SylanixChargeHistoryRsEntity> content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	
	public static final Parcelable.Creator<SylanixChargeListRs> CREATOR = new Creator<SylanixChargeListRs>() {
		
		@Override
		public SylanixChargeListRs[] newArray(int size) {
			return new SylanixChargeListRs[size];
		}
		
		@Override
		public SylanixChargeListRs createFromParcel(Parcel source) {
			SylanixChargeListRs entity=new SylanixChargeListRs();

			return entity;
		}
	};

}
