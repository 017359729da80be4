/*
 * Holds one user's id, name, img and type strings and lets Android pass it between components as a
 * Parcel. writeToParcel and CREATOR must agree on field order, because a Parcel stores values by
 * position and not by name.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EasemobUserInfoRsEntity extends BaseRequest implements Parcelable {

	public String id;
	public String name;
	public String img;
	public String type;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as id, name, img, type; createFromParcel reads them back in this same sequence.
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.img);
		dest.writeString(this.type);
	}

	public static final Creator<EasemobUserInfoRsEntity> CREATOR = new Creator<EasemobUserInfoRsEntity>() {
		public EasemobUserInfoRsEntity createFromParcel(Parcel source) {
			// Built with the no-argument constructor, then filled field by field.
			EasemobUserInfoRsEntity p = new EasemobUserInfoRsEntity();
			p.id = source.readString();
			p.name = source.readString();
			p.img = source.readString();
			p.type = source.readString();
			return p;
		}

		public EasemobUserInfoRsEntity[] newArray(int size) {
			return new EasemobUserInfoRsEntity[size];
		}
	};

}
