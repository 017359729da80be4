/*
 * Outer reply of the new-review query; ver, errcode, errmsg and key are inherited from
 * BaseResponse, and data holds the page. The parcel methods write and read those four values in
 * one fixed order.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexNewAppraiseRs extends BaseResponse implements Parcelable{//  首页新评价 请求返回实体 最外层

	public SylanixIndexNewAppraiseRsList data;//	返回数据
	
	public static final Parcelable.Creator<SylanixIndexNewAppraiseRs> CREATOR = new Parcelable.Creator<SylanixIndexNewAppraiseRs>() {
		 @Override
		public SylanixIndexNewAppraiseRs createFromParcel(Parcel source) {
			SylanixIndexNewAppraiseRs p = new SylanixIndexNewAppraiseRs();
			p.ver = source.readString();
			// errcode is an int in this reply, so it goes through readInt and writeInt, unlike the
			// string codes read by the other wrappers.
			p.errcode = source.readInt();
			p.errmsg = source.readString();
			p.key = source.readString();
			return p;
		}

		@Override
		public SylanixIndexNewAppraiseRs[] newArray(int size) {
			return new SylanixIndexNewAppraiseRs[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ver);
		dest.writeInt(errcode);
		dest.writeString(errmsg);
		dest.writeString(key);
	}
}
