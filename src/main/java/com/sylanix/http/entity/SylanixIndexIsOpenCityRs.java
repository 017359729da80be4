/*
 * Outer wrapper of the city-open reply, with ver, errcode, errmsg and key as strings and the
 * payload in data. The parcel methods move the four header strings, written and then read back in
 * one fixed order.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexIsOpenCityRs extends BaseRequest implements Parcelable{//  是否开通 请求返回实体 最外层

	public String ver;//	版本号
	public String errcode;//	错误代码
	public String errmsg;//	错误提示信息
	public String key;//key 用于验证是否一致
	public SylanixIndexIsOpenCityRsEntity data;//	返回数据
	
	public static final Parcelable.Creator<SylanixIndexIsOpenCityRs> CREATOR = new Parcelable.Creator<SylanixIndexIsOpenCityRs>() {
		 @Override
		public SylanixIndexIsOpenCityRs createFromParcel(Parcel source) {
			SylanixIndexIsOpenCityRs p = new SylanixIndexIsOpenCityRs();
			// The order here must equal the order in writeToParcel, or strings land in the wrong
			// fields, e.g. swapping the errmsg and key reads would leave errmsg holding the key.
			p.ver = source.readString();
			p.errcode = source.readString();
			p.errmsg = source.readString();
			p.key = source.readString();
			return p;
		}

		@Override
		public SylanixIndexIsOpenCityRs[] newArray(int size) {
			return new SylanixIndexIsOpenCityRs[size];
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
