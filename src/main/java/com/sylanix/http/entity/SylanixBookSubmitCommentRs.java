/*
 * Response to the comment submission, with four header strings and a data entity of the
 * cancel-order payload type. writeToParcel writes the header and then data, and the CREATOR reads
 * them back in the same order, so both survive a parcel round trip.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单评论
 *
 */
public class SylanixBookSubmitCommentRs extends BaseRequest implements Parcelable {
	
	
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
		// Write order is ver, errcode, errmsg, key, data; the creator reads in this same order.
		dest.writeString(ver);
		dest.writeString(errcode);
		dest.writeString(errmsg);
		dest.writeString(key);
		// writeValue tags the Parcelable entity with its class name before writing it, or writes a
		// null marker, so readValue can rebuild the entity or return null.
		dest.writeValue(data);
	}
	public static final Parcelable.Creator<SylanixBookSubmitCommentRs> CREATOR = new Creator<SylanixBookSubmitCommentRs>() {
		
		@Override
		public SylanixBookSubmitCommentRs[] newArray(int size) {
			return new SylanixBookSubmitCommentRs[size];
		}
		
		@Override
		public SylanixBookSubmitCommentRs createFromParcel(Parcel source) {
			SylanixBookSubmitCommentRs entity=new SylanixBookSubmitCommentRs();
			entity.ver=source.readString();
			entity.errcode=source.readString();
			entity.errmsg=source.readString();
			entity.key=source.readString();
			// The entity's class loader lets readValue find the class named in the parcel, and the
			// cast must match the type written.
			entity.data=(SylanixBookStudentCancelOrderRsEntity) source.readValue(SylanixBookStudentCancelOrderRsEntity.class.getClassLoader());
			return entity;
		}
	};
}
