/*
 * Response envelope holding version, error code, message and key strings plus a data object, made
 * Parcelable through the four strings.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixBookReviewCommentRs extends BaseRequest implements Parcelable{

	/**
	 * 版本号
	 */
	public String ver ;
	/**
	 * 0:成功;1:parameter_invalid 2:system_error请联系管理员 3:product 4：user5:newspapers
	 */
	public String errcode;
	/**
	 * 状态描述
	 */
	public String errmsg;
	/**
	 * 长度
	 */
	public String key;

	/**
	 * data is a single SylanixBookReviewCommentRsEntity, not a list.
	 */
	public SylanixBookReviewCommentRsEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Slots are ver, errcode, errmsg, key; createFromParcel reads the same four in the same
		// order, so both must change together.
		dest.writeString(ver);
		dest.writeString(errcode);
		dest.writeString(errmsg);
		dest.writeString(key);
	}
	

	public static final Parcelable.Creator<SylanixBookReviewCommentRs> CREATOR = new Creator<SylanixBookReviewCommentRs>() {

		@Override
		public SylanixBookReviewCommentRs[] newArray(int size) {
			return new SylanixBookReviewCommentRs[size];
		}

		@Override
		public SylanixBookReviewCommentRs createFromParcel(Parcel source) {
			SylanixBookReviewCommentRs rs = new SylanixBookReviewCommentRs();
			rs.ver = source.readString();
			rs.errcode = source.readString();
			rs.errmsg = source.readString();
			rs.key = source.readString();
			return rs;
		}
	};
}
