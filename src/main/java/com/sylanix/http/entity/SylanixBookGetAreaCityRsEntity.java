/*
 * Holds one area record of six strings, parcels them in one fixed order, and orders records by
 * firstLetter through compareTo. Because it is Comparable, a list of these can be sorted directly
 * with Collections.sort.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 根据地址码获取下属地址
 */
public class SylanixBookGetAreaCityRsEntity extends BaseRequest implements
		Comparable<SylanixBookGetAreaCityRsEntity>, Parcelable {

	public String areaid;
	public String areacode;
	public String areaname;
	public String parentcode;
	public String administrationcode;

	/**
	 * compareTo reads this field on both sides, so it must be non-null; a null firstLetter makes
	 * the equals call throw NullPointerException.
	 */
	public String firstLetter;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.areaid);
		dest.writeString(this.areacode);
		dest.writeString(this.areaname);
		dest.writeString(this.parentcode);
		dest.writeString(this.administrationcode);

		dest.writeString(this.firstLetter);
	}

	public static final Parcelable.Creator<SylanixBookGetAreaCityRsEntity> CREATOR = new Parcelable.Creator<SylanixBookGetAreaCityRsEntity>() {
		public SylanixBookGetAreaCityRsEntity createFromParcel(Parcel source) {

			SylanixBookGetAreaCityRsEntity p = new SylanixBookGetAreaCityRsEntity();
			p.areaid = source.readString();
			p.areacode = source.readString();
			p.areaname = source.readString();
			p.parentcode = source.readString();
			p.administrationcode = source.readString();

			p.firstLetter = source.readString();
			return p;
		}

		public SylanixBookGetAreaCityRsEntity[] newArray(int size) {
			return new SylanixBookGetAreaCityRsEntity[size];
		}
	};

	// "@" sorts first, "#" sorts last, the rest by letter
	@Override
	public int compareTo(SylanixBookGetAreaCityRsEntity another) {
		// Equal letters, including two "@" entries or two "#" entries, compare as 0 so that
		// ties stay consistent with the compare contract.
		if (this.firstLetter.equals(another.firstLetter)) {
			return 0;
		}
		// Example: "@" against "A" gives -1, and "B" against "#" gives -1; the mirror cases, "#"
		// against "A" and "B" against "@", reach the next branch and give 1.
		if (this.firstLetter.equals("@")
				|| another.firstLetter.equals("#")) {
			return -1;
		} else if (this.firstLetter.equals("#")
				|| another.firstLetter.equals("@")) {
			return 1;

		} else {
			// Ordinary letters compare by char value, so "A" against "B" gives -1, and every
			// uppercase letter sorts before every lowercase one.
			return this.firstLetter.compareTo(another.firstLetter);
		}
	}
}
