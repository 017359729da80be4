/*
 * Wraps the list of coach entries returned for booking. writeList stores content, and the CREATOR
 * rebuilds it with readArrayList, using the entry class's loader so that each
 * SylanixByCoachRsEntity is recreated by its own CREATOR. A null list is written as null and read
 * back as null.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixByCoachListRs implements Parcelable{
	
	public ArrayList<SylanixByCoachRsEntity> content;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(content);
	}

	public static final Parcelable.Creator<SylanixByCoachListRs> CREATOR = new Creator<SylanixByCoachListRs>() {
		
		@Override
		public SylanixByCoachListRs[] newArray(int size) {
			return new SylanixByCoachListRs[size];
		}
		
		@Override
		public SylanixByCoachListRs createFromParcel(Parcel source) {
			SylanixByCoachListRs entity=new SylanixByCoachListRs();
			entity.content=source.readArrayList(SylanixByCoachRsEntity.class.getClassLoader());
			return entity;
		}
	};

}
