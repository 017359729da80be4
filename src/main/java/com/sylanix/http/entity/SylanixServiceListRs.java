/*
 * Holds a list of SylanixServiceRsEntity items in content. Its Parcel methods neither write nor
 * read any field, so a rebuilt instance starts with content unset.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 我的服务列表
 */
public class SylanixServiceListRs implements Parcelable {

	public ArrayList<SylanixServiceRsEntity> content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<SylanixServiceListRs> CREATOR = new Creator<SylanixServiceListRs>() {
		@Override
		public SylanixServiceListRs[] newArray(int size) {
			return new SylanixServiceListRs[size];
		}

		@Override
		public SylanixServiceListRs createFromParcel(Parcel source) {
			// Returns a new instance without reading, which matches the empty writeToParcel.
			SylanixServiceListRs entity = new SylanixServiceListRs();
			return entity;
		}
	};
}
