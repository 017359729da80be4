/*
 * Outer wrapper of the school or coach detail reply, parceled through its four header strings ver,
 * errcode, errmsg and key, which writeToParcel writes and createFromParcel reads in that fixed
 * order.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outer wrapper of a school or coach detail reply; data holds a single
 * SylanixIndexAllSchoolCocahRsEntity.
 */
public class SylanixIndexSchoolCocahDetailRs extends BaseRequest implements Parcelable{//  请求返回实体 最外层

	public String ver;//	版本号
	public String errcode;//	错误代码
	public String errmsg;//	错误提示信息
	public String key;//key 用于验证是否一致
	public SylanixIndexAllSchoolCocahRsEntity data;//	返回数据
	
	public static final Parcelable.Creator<SylanixIndexSchoolCocahDetailRs> CREATOR = new Parcelable.Creator<SylanixIndexSchoolCocahDetailRs>() {
		 @Override
		public SylanixIndexSchoolCocahDetailRs createFromParcel(Parcel source) {
			SylanixIndexSchoolCocahDetailRs p = new SylanixIndexSchoolCocahDetailRs();
			// Each readString takes the next value in the order written, so renaming a field is
			// harmless but reordering on one side swaps contents, e.g. errcode would receive
			// errmsg.
			p.ver = source.readString();
			p.errcode = source.readString();
			p.errmsg = source.readString();
			p.key = source.readString();
			return p;
		}

		@Override
		public SylanixIndexSchoolCocahDetailRs[] newArray(int size) {
			return new SylanixIndexSchoolCocahDetailRs[size];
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
