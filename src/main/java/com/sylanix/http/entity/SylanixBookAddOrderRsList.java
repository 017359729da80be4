/*
 * Holds a green string and red, a list of SylanixBookAddOrderRsEntity records, and parcels both.
 * The string is written and read before the list.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 课程预约接口
 */
public class SylanixBookAddOrderRsList extends BaseRequest implements Parcelable {

	public String green;
	public ArrayList<SylanixBookAddOrderRsEntity> red;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.green);
		// writeList stores the size and then each element along with its class name; a null red
		// list is written as size -1 and is read back as null.
		dest.writeList(this.red);
	}

	public static final Parcelable.Creator<SylanixBookAddOrderRsList> CREATOR = new Parcelable.Creator<SylanixBookAddOrderRsList>() {
		public SylanixBookAddOrderRsList createFromParcel(Parcel source) {

			SylanixBookAddOrderRsList p = new SylanixBookAddOrderRsList();
			p.green = source.readString();
			// The class loader must be able to load SylanixBookAddOrderRsEntity, or the elements
			// cannot be recreated.
			p.red = source.readArrayList(SylanixBookAddOrderRsEntity.class
					.getClassLoader());
			return p;
		}

		public SylanixBookAddOrderRsList[] newArray(int size) {
			return new SylanixBookAddOrderRsList[size];
		}
	};
}
