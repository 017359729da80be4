/*
 * Outer wrapper of the recommended-school reply, with four header strings and a
 * SylanixIndexRecommSchoolRsList in data. The parcel methods carry ver, errcode, errmsg and key,
 * written and read in that same order.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexRecommSchoolRs extends BaseRequest implements Parcelable{//  请求返回实体 最外层
	public String ver;//	版本号
	public String errcode;//	错误代码
	public String errmsg;//	错误信息
	public String key;//key 用于验证是否一致
	public SylanixIndexRecommSchoolRsList data;//	返回数据
	
	public static final Parcelable.Creator<SylanixIndexRecommSchoolRs> CREATOR = new Parcelable.Creator<SylanixIndexRecommSchoolRs>() {
		 @Override
		public SylanixIndexRecommSchoolRs createFromParcel(Parcel source) {
			SylanixIndexRecommSchoolRs p = new SylanixIndexRecommSchoolRs();
			p.ver = source.readString();
			// errcode is text in this wrapper, so it is read with readString to match the
			// writeString in writeToParcel.
			p.errcode = source.readString();
			p.errmsg = source.readString();
			p.key = source.readString();
			return p;
		}

		@Override
		public SylanixIndexRecommSchoolRs[] newArray(int size) {
			return new SylanixIndexRecommSchoolRs[size];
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
