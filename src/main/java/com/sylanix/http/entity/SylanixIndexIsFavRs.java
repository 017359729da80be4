/*
 * Outer reply of the favourite check, made of four header strings plus a data payload.
 * writeToParcel writes ver, errcode, errmsg and key in that order, and createFromParcel reads them
 * back in the same order into a new instance.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexIsFavRs extends BaseRequest implements Parcelable{//  请求返回实体 最外层

	public String ver;//	版本号
	public String errcode;//	错误代码
	public String errmsg;//	错误提示信息
	public String key;//key 用于验证是否一致
	public SylanixIndexIsFavRsEntity data;//	返回数据
	
	public static final Parcelable.Creator<SylanixIndexIsFavRs> CREATOR = new Parcelable.Creator<SylanixIndexIsFavRs>() {
		 @Override
		public SylanixIndexIsFavRs createFromParcel(Parcel source) {
			SylanixIndexIsFavRs p = new SylanixIndexIsFavRs();
			// These reads must mirror the order in writeToParcel, since a Parcel keeps no field
			// names to match by.
			p.ver = source.readString();
			p.errcode = source.readString();
			p.errmsg = source.readString();
			p.key = source.readString();
			return p;
		}

		@Override
		public SylanixIndexIsFavRs[] newArray(int size) {
			return new SylanixIndexIsFavRs[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ver);
		dest.writeString(errcode);
		dest.writeString(errmsg);
		dest.writeString(key);
	}
}
