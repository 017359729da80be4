package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixByCoachRs extends BaseResponse implements Parcelable{
	
	//预约教练list
	public SylanixByCoachListRs data;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the BaseResponse part is written; data is not parcelled.
		super.writeToParcel(dest, flags);
	}

	public static final Parcelable.Creator<SylanixByCoachRs> CREATOR = new Creator<SylanixByCoachRs>() {
		
		@Override
		public SylanixByCoachRs[] newArray(int size) {
			return new SylanixByCoachRs[size];
		}
		
		@Override
		public SylanixByCoachRs createFromParcel(Parcel source) {
			// Nothing is read back, so both the base fields and data are left at their defaults;
			// the superclass write is not matched by any read here.
			SylanixByCoachRs entity=new SylanixByCoachRs();
			
			return entity;
		}
	};

}
