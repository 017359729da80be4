/*
 * Pairs a list of booking-time row objects with a tomorrow string and is Parcelable through the
 * usual CREATOR.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixBookGetOrderTimesRsList extends BaseRequest implements Parcelable {

	public ArrayList<SylanixBookGetOrderTimesRsEntity> list;
	
	public String tomorrow;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// tomorrow is the one value in the parcel, and createFromParcel reads that one string back
		// into a new instance.
		dest.writeString(tomorrow);
	}
	public static final Parcelable.Creator<SylanixBookGetOrderTimesRsList> CREATOR = new Creator<SylanixBookGetOrderTimesRsList>() {

		@Override
		public SylanixBookGetOrderTimesRsList[] newArray(int size) {
			return new SylanixBookGetOrderTimesRsList[size];
		}

		@Override
		public SylanixBookGetOrderTimesRsList createFromParcel(Parcel source) {
			SylanixBookGetOrderTimesRsList list = new SylanixBookGetOrderTimesRsList();
			list.tomorrow = source.readString();
			return list;
		}
	};
}
