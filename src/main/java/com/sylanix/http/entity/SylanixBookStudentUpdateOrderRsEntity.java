/*
 * Payload of the update-order response, holding a single ret string.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixBookStudentUpdateOrderRsEntity extends BaseRequest implements Parcelable{
	
	public String ret;

	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// ret is the only value written, so a parcel round trip keeps ret and nothing else.
		dest.writeString(ret);
	}
	public static final Parcelable.Creator<SylanixBookStudentUpdateOrderRsEntity> CREATOR = new Creator<SylanixBookStudentUpdateOrderRsEntity>() {
		
		@Override
		public SylanixBookStudentUpdateOrderRsEntity[] newArray(int size) {
			return new SylanixBookStudentUpdateOrderRsEntity[size];
		}
		
		@Override
		public SylanixBookStudentUpdateOrderRsEntity createFromParcel(Parcel source) {
			SylanixBookStudentUpdateOrderRsEntity entity=new SylanixBookStudentUpdateOrderRsEntity();
			// This read must stay in step with writeToParcel; a new field needs a write and a read
			// at the same position in both methods.
			entity.ret=source.readString();
			return entity;
		}
	};
}
