/*
 * Response type whose payload is a list of BaseResult items in data. Its Creator builds a new
 * instance without reading the source Parcel, so data and the inherited fields keep their
 * defaults.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixResetPwdRs extends BaseResponse implements Parcelable {
	public ArrayList<BaseResult> data;

	public static final Parcelable.Creator<SylanixResetPwdRs> CREATOR = new Creator<SylanixResetPwdRs>() {

		@Override
		public SylanixResetPwdRs[] newArray(int size) {
			return new SylanixResetPwdRs[size];
		}

		@Override
		public SylanixResetPwdRs createFromParcel(Parcel source) {
			// No reads happen here, so this instance carries none of the sender's values.
			SylanixResetPwdRs e = new SylanixResetPwdRs();
			return e;
		}
	};
}
