/*
 * Version query reply that can travel in a Parcel. createFromParcel reads ver, errcode, errmsg and
 * key, which must match the order in which BaseResponse.writeToParcel writes them, and then reads
 * data.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Version query reply (6024 /user/queryVersion); the versions are in data.content.
 */
public class VersionUpdateRs extends BaseResponse implements Parcelable {// 版本查询 请求返回实体 最外层

	public VersionUpdateListRs data;// 返回数据

	public static final Parcelable.Creator<VersionUpdateRs> CREATOR = new Parcelable.Creator<VersionUpdateRs>() {
		@Override
		public VersionUpdateRs createFromParcel(Parcel source) {
			VersionUpdateRs p = new VersionUpdateRs();
			p.ver = source.readString();
			p.errcode = source.readInt();
			p.errmsg = source.readString();
			p.key = source.readString();
			// readValue needs the list class's loader to rebuild data, and writeValue must stay
			// the last write so that this read lines up with it.
			p.data = (VersionUpdateListRs) source.readValue(VersionUpdateListRs.class.getClassLoader());
			return p;
		}

		@Override
		public VersionUpdateRs[] newArray(int size) {
			return new VersionUpdateRs[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(data);
	}
}
