/*
 * Holds a single content string and round-trips it through a Parcel: writeToParcel writes it, and
 * CREATOR builds a new instance and reads it back.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixAddCertRsEntity extends BaseRequest implements Parcelable {

	public String content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.content);
	}

	public static final Creator<SylanixAddCertRsEntity> CREATOR = new Creator<SylanixAddCertRsEntity>() {
		public SylanixAddCertRsEntity createFromParcel(Parcel source) {
			SylanixAddCertRsEntity p = new SylanixAddCertRsEntity();
			// Content is the only value in the Parcel, so reading exactly one string is all the
			// order there is to keep.
			p.content = source.readString();
			return p;
		}

		public SylanixAddCertRsEntity[] newArray(int size) {
			return new SylanixAddCertRsEntity[size];
		}
	};

}
