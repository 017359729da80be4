/*
 * Holds school or coach entries in content and implements Parcelable with empty parcel data:
 * nothing is written and nothing is read.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Detail list payload with content holding SylanixIndexAllSchoolCocahRsEntity items.
 */
public class SylanixIndexSchoolCocahDetailRsList extends BaseRequest implements Parcelable{//  返回数据
	public ArrayList<SylanixIndexAllSchoolCocahRsEntity> content;// 列表
	
	public static final Parcelable.Creator<SylanixIndexSchoolCocahDetailRsList> CREATOR = new Parcelable.Creator<SylanixIndexSchoolCocahDetailRsList>() {
		 @Override
		public SylanixIndexSchoolCocahDetailRsList createFromParcel(Parcel source) {
			SylanixIndexSchoolCocahDetailRsList p = new SylanixIndexSchoolCocahDetailRsList();
			return p;
		}

		@Override
		public SylanixIndexSchoolCocahDetailRsList[] newArray(int size) {
			return new SylanixIndexSchoolCocahDetailRsList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing, so createFromParcel must read nothing; a field added here must also be read
	 * there at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
