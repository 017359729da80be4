/*
 * Response to the coach query, adding a list wrapper as data on top of the BaseResponse header.
 * The CREATOR reads ver, errcode as an int, errmsg and key before data. Any change to how
 * BaseResponse writes its fields must therefore be mirrored in createFromParcel.
 */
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
		// The header goes first so that data sits after it, in the position the CREATOR reads it
		// from.
		super.writeToParcel(dest, flags);
		// writeValue records the list wrapper's class name, or a null marker, so readValue can
		// rebuild it with SylanixByCoachListRs's loader.
		dest.writeValue(data);
	}

	public static final Parcelable.Creator<SylanixByCoachRs> CREATOR = new Creator<SylanixByCoachRs>() {
		
		@Override
		public SylanixByCoachRs[] newArray(int size) {
			return new SylanixByCoachRs[size];
		}
		
		@Override
		public SylanixByCoachRs createFromParcel(Parcel source) {
			// Reads the BaseResponse header in its write order, then data.
			SylanixByCoachRs entity=new SylanixByCoachRs();
			entity.ver=source.readString();
			entity.errcode=source.readInt();
			entity.errmsg=source.readString();
			entity.key=source.readString();
			entity.data=(SylanixByCoachListRs) source.readValue(SylanixByCoachListRs.class.getClassLoader());
			return entity;
		}
	};

}
