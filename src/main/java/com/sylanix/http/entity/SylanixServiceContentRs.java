/*
 * Holds a response envelope of ver, errcode, errmsg and key strings plus a
 * SylanixServiceContentRsEntity in data. The four strings go through a Parcel in one fixed order.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixServiceContentRs extends BaseRequest implements Parcelable{
	public String ver;
	public String errcode;
	public String errmsg;
	public String key;
	public SylanixServiceContentRsEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads in this same order, ver, errcode, errmsg then key, so a change
		// here must be matched there.
		dest.writeString(this.ver);
		dest.writeString(this.errcode);
		dest.writeString(this.errmsg);
		dest.writeString(this.key);
	}

	public static final Creator<SylanixServiceContentRs> CREATOR = new Creator<SylanixServiceContentRs>() {
		@Override
		public SylanixServiceContentRs createFromParcel(Parcel source) {
			// Four reads pair with the four writes. Reordering them would swap values between
			// fields, for example errcode and errmsg.
			SylanixServiceContentRs p = new SylanixServiceContentRs();
			p.ver = source.readString();
			p.errcode = source.readString();
			p.errmsg = source.readString();
			p.key = source.readString();
			return p;
		}

		@Override
		public SylanixServiceContentRs[] newArray(int size) {
			return new SylanixServiceContentRs[size];
		}
	};
}
