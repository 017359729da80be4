/*
 * Response envelope with ver, errcode, errmsg, key and a list of SylanixAddCocahRsEntity records;
 * its four string fields round-trip through a Parcel.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Like SylanixAddCertRs, but errcode is a string here, and data is a list.
 */
public class SylanixAddCocahRs extends BaseRequest implements Parcelable {

	public String ver;
	/**
	 * Because the code is text, compare it with equals against a string code, not with == against
	 * a number.
	 */
	public String errcode;
	public String errmsg;
	public String key;
	public ArrayList<SylanixAddCocahRsEntity> data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// All four values are written with writeString, so createFromParcel must read each one
		// with readString in this order. A readInt here, as used in SylanixAddCertRs, would
		// misread errcode and shift errmsg and key.
		dest.writeString(this.ver);
		dest.writeString(this.errcode);
		dest.writeString(this.errmsg);
		dest.writeString(this.key);
	}

	public static final Creator<SylanixAddCocahRs> CREATOR = new Creator<SylanixAddCocahRs>() {
		public SylanixAddCocahRs createFromParcel(Parcel source) {
			// Creates an empty instance, then fills ver, errcode, errmsg and key in write order.
			SylanixAddCocahRs p = new SylanixAddCocahRs();
			p.ver = source.readString();
			p.errcode = source.readString();
			p.errmsg = source.readString();
			p.key = source.readString();
			return p;
		}

		public SylanixAddCocahRs[] newArray(int size) {
			return new SylanixAddCocahRs[size];
		}
	};

}
