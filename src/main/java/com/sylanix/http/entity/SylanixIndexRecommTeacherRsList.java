/*
 * Holds the recommended coach entries in content and implements Parcelable with empty parcel data
 * on both sides.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Coach recommendation list; content holds SylanixIndexAllSchoolCocahRsEntity items.
 */
public class SylanixIndexRecommTeacherRsList extends BaseRequest implements Parcelable{//教练推荐 返回数据
	public ArrayList<SylanixIndexAllSchoolCocahRsEntity> content;// 列表
	
	public static final Parcelable.Creator<SylanixIndexRecommTeacherRsList> CREATOR = new Parcelable.Creator<SylanixIndexRecommTeacherRsList>() {
		 @Override
		public SylanixIndexRecommTeacherRsList createFromParcel(Parcel source) {
			 SylanixIndexRecommTeacherRsList p = new SylanixIndexRecommTeacherRsList();
			return p;
		}

		@Override
		public SylanixIndexRecommTeacherRsList[] newArray(int size) {
			return new SylanixIndexRecommTeacherRsList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writing nothing here and reading nothing in createFromParcel keep the two sides in step; a
	 * field added to one side must be added to the other at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
