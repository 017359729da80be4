/*
 * Response envelope with a version, an integer error code, a message, a key and a
 * SylanixAddCertRsEntity data object, made Parcelable through writeToParcel and CREATOR.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixAddCertRs extends BaseRequest implements Parcelable {

	public String ver;
	public int errcode;
	public String errmsg;
	public String key;
	public SylanixAddCertRsEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes ver, errcode as an int, errmsg and key in that order; createFromParcel reads the
		// same four in the same order with matching types.
		dest.writeString(this.ver);
		dest.writeInt(this.errcode);
		dest.writeString(this.errmsg);
		dest.writeString(this.key);
	}

	public static final Creator<SylanixAddCertRs> CREATOR = new Creator<SylanixAddCertRs>() {
		public SylanixAddCertRs createFromParcel(Parcel source) {
			SylanixAddCertRs p = new SylanixAddCertRs();
			p.ver = source.readString();
			p.errcode = source.readInt();
			p.errmsg = source.readString();
			p.key = source.readString();
			return p;
		}

		public SylanixAddCertRs[] newArray(int size) {
			return new SylanixAddCertRs[size];
		}
	};

}
