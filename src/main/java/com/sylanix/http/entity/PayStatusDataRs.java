/*
 * Carries its single int code through a Parcel: writeToParcel writes it and the Parcel constructor
 * reads it back, so both must keep the same order if fields are added.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of a pay-status query (6042 /protal/queryorderstate): code is 1 when the order is paid.
 */
public class PayStatusDataRs implements Parcelable {
	private int code;

	public int getCode() {
		return code;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.code);
	}

	public PayStatusDataRs() {
	}

	protected PayStatusDataRs(Parcel in) {
		this.code = in.readInt();
	}

	/**
	 * Android uses CREATOR to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<PayStatusDataRs> CREATOR = new Parcelable.Creator<PayStatusDataRs>() {
		@Override
		public PayStatusDataRs createFromParcel(Parcel source) {
			return new PayStatusDataRs(source);
		}

		@Override
		public PayStatusDataRs[] newArray(int size) {
			return new PayStatusDataRs[size];
		}
	};
}
