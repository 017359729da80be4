/*
 * Wraps content, a list of SylanixBookGetAreaCityRsEntity records, and implements Parcelable.
 * createFromParcel reads nothing from the source and returns a new instance with content unset,
 * matching a writeToParcel that writes nothing.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 根据地址码获取下属地址
 */

public class SylanixBookGetAreaCityRsList extends BaseRequest implements
		Parcelable {

  public  	ArrayList<SylanixBookGetAreaCityRsEntity> content;

	@Override
	public int describeContents() {
		return 0;
	}

	// content is not written to the parcel
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<SylanixBookGetAreaCityRsList> CREATOR = new Parcelable.Creator<SylanixBookGetAreaCityRsList>() {
		public SylanixBookGetAreaCityRsList createFromParcel(Parcel source) {

			SylanixBookGetAreaCityRsList p = new SylanixBookGetAreaCityRsList();
			return p;
		}

		public SylanixBookGetAreaCityRsList[] newArray(int size) {
			return new SylanixBookGetAreaCityRsList[size];
		}
	};

}
