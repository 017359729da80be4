/*
 * Response wrapper whose data field holds a SylanixSearchServiceListRs. Its Creator returns a new
 * instance without reading the source, so data starts out unset on the receiving side.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索服务RS
 */
public class SylanixSearchServiceRs extends BaseResponse implements Parcelable{

	public SylanixSearchServiceListRs data;
	
	public static final Parcelable.Creator<SylanixSearchServiceRs> CREATOR =  new Parcelable.Creator<SylanixSearchServiceRs>(){

		@Override
		public SylanixSearchServiceRs createFromParcel(Parcel source) {
			return new SylanixSearchServiceRs();
		}

		@Override
		public SylanixSearchServiceRs[] newArray(int size) {
			return new SylanixSearchServiceRs[size];
		}
		
	} ;
}
