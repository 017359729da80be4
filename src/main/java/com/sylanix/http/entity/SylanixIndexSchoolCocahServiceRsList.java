/*
 * Parcelable holder that extends BaseRequest and keeps its entries in content. describeContents
 * reports 0, meaning no file descriptors travel in the parcel, and CREATOR is the static factory
 * Android uses to rebuild instances.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Response wrapper whose payload is a list of SylanixIndexSchoolCocahServiceRsEntity items held in
 * content.
 */
public class SylanixIndexSchoolCocahServiceRsList extends BaseRequest implements Parcelable{
	public ArrayList<SylanixIndexSchoolCocahServiceRsEntity> content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public static final Creator<SylanixIndexSchoolCocahServiceRsList> CREATOR = new Creator<SylanixIndexSchoolCocahServiceRsList>() {
		@Override
		public SylanixIndexSchoolCocahServiceRsList createFromParcel(Parcel source) {
			SylanixIndexSchoolCocahServiceRsList p = new SylanixIndexSchoolCocahServiceRsList();

			return p;
		}

		@Override
		public SylanixIndexSchoolCocahServiceRsList[] newArray(int size) {
			// newArray returns a typed array of the requested length whose slots all start null,
			// for the Parcel framework to fill.
			return new SylanixIndexSchoolCocahServiceRsList[size];
		}
	};
}
