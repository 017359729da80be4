/*
 * Response to the cancel-order call, holding version, error code, error message, key and a data
 * entity. As a Parcelable it writes the four header strings in a fixed order, and its CREATOR
 * reads them back in that same order. data is not written, so an instance rebuilt from a parcel
 * has data null.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixBookStudentCancelOrderRs extends BaseRequest implements Parcelable{
	
	
	public String ver;
	public String errcode;
	public String errmsg;
	public String key;
	//预约详情
	public SylanixBookStudentCancelOrderRsEntity data;

	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel entries carry no names, so each write here must match the read at the same
		// position in createFromParcel.
		dest.writeString(ver);
		dest.writeString(errcode);
		dest.writeString(errmsg);
		dest.writeString(key);
	}
	public static final Parcelable.Creator<SylanixBookStudentCancelOrderRs> CREATOR = new Creator<SylanixBookStudentCancelOrderRs>() {
		
		@Override
		public SylanixBookStudentCancelOrderRs[] newArray(int size) {
			return new SylanixBookStudentCancelOrderRs[size];
		}
		
		@Override
		public SylanixBookStudentCancelOrderRs createFromParcel(Parcel source) {
			SylanixBookStudentCancelOrderRs entity=new SylanixBookStudentCancelOrderRs();
			entity.ver=source.readString();
			entity.errcode=source.readString();
			entity.errmsg=source.readString();
			entity.key=source.readString();
			return entity;
		}
	};
}
