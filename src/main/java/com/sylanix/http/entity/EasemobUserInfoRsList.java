/*
 * Wraps a list of EasemobUserInfoRsEntity records in a content field and implements Parcelable
 * with a CREATOR that yields a new instance.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EasemobUserInfoRsList extends BaseRequest implements Parcelable {

	public ArrayList<EasemobUserInfoRsEntity> content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Creator<EasemobUserInfoRsList> CREATOR = new Creator<EasemobUserInfoRsList>() {
		public EasemobUserInfoRsList createFromParcel(Parcel source) {
			EasemobUserInfoRsList p = new EasemobUserInfoRsList();

			return p;
		}

		// Returns an array of nulls of the given size for the Parcelable framework to fill.
		public EasemobUserInfoRsList[] newArray(int size) {
			return new EasemobUserInfoRsList[size];
		}
	};

}
