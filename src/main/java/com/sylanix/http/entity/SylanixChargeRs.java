/*
 * Response to the charge list call, adding a SylanixChargeListRs data field to BaseResponse.
 * writeToParcel writes nothing, not even the BaseResponse header, and the CREATOR returns a new
 * instance, so header and data are at their defaults after parcelling.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值
 *
 */
public class SylanixChargeRs extends BaseResponse implements Parcelable{
	
	//我的充值列表
	public SylanixChargeListRs data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	
	public static final Parcelable.Creator<SylanixChargeRs> CREATOR = new Creator<SylanixChargeRs>() {
		
		@Override
		public SylanixChargeRs[] newArray(int size) {
			return new SylanixChargeRs[size];
		}
		
		@Override
		public SylanixChargeRs createFromParcel(Parcel source) {
			SylanixChargeRs entity=new SylanixChargeRs();
			
			return entity;
		}
	};
}
