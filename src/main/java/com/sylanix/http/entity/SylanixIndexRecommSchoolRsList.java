/*
 * Holds the recommended-school entries in content and implements Parcelable with no parcel data:
 * writeToParcel writes nothing, and createFromParcel returns a new instance without reading.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Recommended-school list payload whose content holds SylanixIndexAllSchoolCocahRsEntity items.
 */
public class SylanixIndexRecommSchoolRsList extends BaseRequest implements Parcelable{//  返回数据
	public ArrayList<SylanixIndexAllSchoolCocahRsEntity> content;// 列表
	
	public static final Parcelable.Creator<SylanixIndexRecommSchoolRsList> CREATOR = new Parcelable.Creator<SylanixIndexRecommSchoolRsList>() {
		 @Override
		public SylanixIndexRecommSchoolRsList createFromParcel(Parcel source) {
			 SylanixIndexRecommSchoolRsList p = new SylanixIndexRecommSchoolRsList();
			return p;
		}

		@Override
		public SylanixIndexRecommSchoolRsList[] newArray(int size) {
			// Creates a typed array of the given size with every slot null, as the Creator
			// contract requires.
			return new SylanixIndexRecommSchoolRsList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
