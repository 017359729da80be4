/*
 * Holds a response envelope of ver, errcode, errmsg and key strings plus a nested
 * SylanixRegRsEntity in data, and moves the four strings through an Android Parcel. The Creator
 * reads them back in the same order that writeToParcel writes them, so both lists must change
 * together.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixRegRs extends BaseRequest implements  Parcelable {
	public String ver;
	public String errcode;
	public String errmsg;
	public String key;
	public SylanixRegRsEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ver);
		dest.writeString(this.errcode);
		dest.writeString(this.errmsg);
		dest.writeString(this.key);
	}

	public static final Creator<SylanixRegRs> CREATOR = new Creator<SylanixRegRs>() {
		@Override
		public SylanixRegRs createFromParcel(Parcel source) {
			SylanixRegRs p = new SylanixRegRs();
			p.ver = source.readString();
			p.errcode = source.readString();
			p.errmsg = source.readString();
			p.key = source.readString();
			return p;
		}

		@Override
		public SylanixRegRs[] newArray(int size) {
			return new SylanixRegRs[size];
		}
	};
}
