/*
 * Groups coach-record objects in a content list and declares itself Parcelable, with the usual
 * CREATOR and a describeContents of 0.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixBookGetOrderCocahsRsList extends BaseRequest implements Parcelable{

	/**
	 * content starts null until something assigns it; each element is a
	 * SylanixBookGetOrderCocahsRsEntity.
	 */
	public ArrayList<SylanixBookGetOrderCocahsRsEntity> content;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
	public static final Parcelable.Creator<SylanixBookGetOrderCocahsRsList> CREATOR = new Creator<SylanixBookGetOrderCocahsRsList>() {

		@Override
		public SylanixBookGetOrderCocahsRsList[] newArray(int size) {
			return new SylanixBookGetOrderCocahsRsList[size];
		}

		@Override
		public SylanixBookGetOrderCocahsRsList createFromParcel(Parcel source) {
			SylanixBookGetOrderCocahsRsList list = new SylanixBookGetOrderCocahsRsList();
			return list;
		}
	};
}
