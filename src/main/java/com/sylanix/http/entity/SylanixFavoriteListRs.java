package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixFavoriteListRs extends BaseListDataRs implements Parcelable{
	
	public ArrayList<SylanixFavoriteRsEntity> result;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {

    }

	/**
	 * This CREATOR is typed for SylanixFavoriteListRs, so it builds
	 * favorite list responses.
	 */
	public static final Parcelable.Creator<SylanixFavoriteListRs> CREATOR = new Creator<SylanixFavoriteListRs>() {
		
		@Override
		public SylanixFavoriteListRs[] newArray(int size) {
			return new SylanixFavoriteListRs[size];
		}
		
		@Override
		public SylanixFavoriteListRs createFromParcel(Parcel source) {
			// Returns a response with every field at its default, since nothing is read.
			SylanixFavoriteListRs entity=new SylanixFavoriteListRs();

			return entity;
		}
	};
}
