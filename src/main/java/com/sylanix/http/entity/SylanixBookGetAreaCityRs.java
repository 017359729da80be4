/*
 * Response envelope with ver, errcode, errmsg and key strings plus a data field of type
 * SylanixBookGetAreaCityRsList. It parcels the four strings in the order ver, errcode, errmsg,
 * key.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 根据地址码获取下属地址
 */
public class SylanixBookGetAreaCityRs extends BaseRequest implements Parcelable {

	public String ver;
	public String errcode;
	public String errmsg;
	public String key;
	public SylanixBookGetAreaCityRsList data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes must match the reads in createFromParcel one for one.
		dest.writeString(this.ver);
		dest.writeString(this.errcode);
		dest.writeString(this.errmsg);
		dest.writeString(this.key);
	}

	public static final Parcelable.Creator<SylanixBookGetAreaCityRs> CREATOR = new Parcelable.Creator<SylanixBookGetAreaCityRs>() {
		public SylanixBookGetAreaCityRs createFromParcel(Parcel source) {

			SylanixBookGetAreaCityRs p = new SylanixBookGetAreaCityRs();
			p.ver = source.readString();
			p.errcode = source.readString();
			p.errmsg = source.readString();
			p.key = source.readString();
			return p;
		}

		public SylanixBookGetAreaCityRs[] newArray(int size) {
			return new SylanixBookGetAreaCityRs[size];
		}
	};
}
