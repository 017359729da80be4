/*
 * Pairs a list of order-row objects with a Prompt string and is Parcelable through the usual
 * CREATOR.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixBookMyDriveCarRsList extends BaseRequest implements Parcelable{

	public ArrayList<SylanixBookMyDriveCarRsEntity> list ;
	/**
	 * 文字提示
	 */
	public String Prompt;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Prompt is the one value in the parcel, and createFromParcel reads that one string back
		// into a new instance.
		dest.writeString(Prompt);
	}
	public static final Parcelable.Creator<SylanixBookMyDriveCarRsList> CREATOR = new Creator<SylanixBookMyDriveCarRsList>() {

		@Override
		public SylanixBookMyDriveCarRsList[] newArray(int size) {
			return new SylanixBookMyDriveCarRsList[size];
		}

		@Override
		public SylanixBookMyDriveCarRsList createFromParcel(Parcel source) {
			SylanixBookMyDriveCarRsList list = new SylanixBookMyDriveCarRsList();
			list.Prompt = source.readString();
			return list;
		}
	};
}
