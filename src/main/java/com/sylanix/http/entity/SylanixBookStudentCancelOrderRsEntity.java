/*
 * Payload of the cancel-order response, holding a single ret string.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixBookStudentCancelOrderRsEntity extends BaseRequest implements Parcelable{
	
	public String ret;

	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// ret is the only value written, so it is the only value a parcel round trip keeps.
		dest.writeString(ret);
	}
	public static final Parcelable.Creator<SylanixBookStudentCancelOrderRsEntity> CREATOR = new Creator<SylanixBookStudentCancelOrderRsEntity>() {
		
		@Override
		public SylanixBookStudentCancelOrderRsEntity[] newArray(int size) {
			return new SylanixBookStudentCancelOrderRsEntity[size];
		}
		
		@Override
		public SylanixBookStudentCancelOrderRsEntity createFromParcel(Parcel source) {
			SylanixBookStudentCancelOrderRsEntity entity=new SylanixBookStudentCancelOrderRsEntity();
			// Reads must mirror writeToParcel: any field added later needs a write and a read at
			// the same position in both methods, or later values are read into the wrong fields.
			entity.ret=source.readString();
			return entity;
		}
	};
}
