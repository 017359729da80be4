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
	 * This CREATOR is typed for SylanixFavoriteRsEntity, not SylanixFavoriteListRs, so it builds
	 * favorite entities.
	 */
	public static final Parcelable.Creator<SylanixFavoriteRsEntity> CREATOR = new Creator<SylanixFavoriteRsEntity>() {
		
		@Override
		public SylanixFavoriteRsEntity[] newArray(int size) {
			return new SylanixFavoriteRsEntity[size];
		}
		
		@Override
		public SylanixFavoriteRsEntity createFromParcel(Parcel source) {
			// Returns an entity with every field at its default, since nothing is read.
			SylanixFavoriteRsEntity entity=new SylanixFavoriteRsEntity();

			return entity;
		}
	};
}
