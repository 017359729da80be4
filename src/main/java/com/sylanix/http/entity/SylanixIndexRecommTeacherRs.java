/*
 * Outer wrapper of the coach recommendation reply, with four header strings and a
 * SylanixIndexRecommTeacherRsList in data. The parcel methods carry ver, errcode, errmsg and key,
 * written and read in that same order.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexRecommTeacherRs extends BaseRequest implements Parcelable{//  请求返回实体 最外层
	public String ver;//	版本号
	public String errcode;//	错误代码
	public String errmsg;//	错误信息
	public String key;//key 用于验证是否一致
	public SylanixIndexRecommTeacherRsList data;//	返回数据
	
	public static final Parcelable.Creator<SylanixIndexRecommTeacherRs> CREATOR = new Parcelable.Creator<SylanixIndexRecommTeacherRs>() {
		 @Override
		public SylanixIndexRecommTeacherRs createFromParcel(Parcel source) {
			SylanixIndexRecommTeacherRs p = new SylanixIndexRecommTeacherRs();
			// Each read takes the next value in the order it was written, so these four lines must
			// stay in step with writeToParcel.
			p.ver = source.readString();
			p.errcode = source.readString();
			p.errmsg = source.readString();
			p.key = source.readString();
			return p;
		}

		@Override
		public SylanixIndexRecommTeacherRs[] newArray(int size) {
			return new SylanixIndexRecommTeacherRs[size];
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
