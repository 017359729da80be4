/*
 * Response envelope with ver, errcode, errmsg and key strings plus a data field of type
 * SylanixBookGetOrderCocahsRsList. It parcels the four strings in the order ver, errcode, errmsg,
 * key.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程预约查询
 */
public class SylanixBookGetOrderCocahsRs extends BaseRequest implements
		Parcelable {

	public String ver;
	public String errcode;
	public String errmsg;
	public String key;
	public SylanixBookGetOrderCocahsRsList data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes must match the reads in createFromParcel one for one;
		// inserting a new field in only one of the two places shifts every later value.
		dest.writeString(this.ver);
		dest.writeString(this.errcode);
		dest.writeString(this.errmsg);
		dest.writeString(this.key);
	}

	public static final Parcelable.Creator<SylanixBookGetOrderCocahsRs> CREATOR = new Parcelable.Creator<SylanixBookGetOrderCocahsRs>() {
		public SylanixBookGetOrderCocahsRs createFromParcel(Parcel source) {

			SylanixBookGetOrderCocahsRs p = new SylanixBookGetOrderCocahsRs();
			p.ver = source.readString();
			p.errcode = source.readString();
			p.errmsg = source.readString();
			p.key = source.readString();
			return p;
		}

		public SylanixBookGetOrderCocahsRs[] newArray(int size) {
			return new SylanixBookGetOrderCocahsRs[size];
		}
	};
}
