/*
 * Carries a list of VersionUpdate entries across a Parcel. writeToParcel writes the whole list
 * with writeList, and CREATOR reads it back into a new instance with readArrayList.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VersionUpdateListRs implements Parcelable {
	    public ArrayList<VersionUpdate> content;
	
		@Override
		public int describeContents() {
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeList(content);
		}

		public static final Parcelable.Creator<VersionUpdateListRs> CREATOR = new Parcelable.Creator<VersionUpdateListRs>() {
			@Override
			public VersionUpdateListRs createFromParcel(Parcel source) {
				VersionUpdateListRs p = new VersionUpdateListRs();
				// The VersionUpdate class loader lets the Parcel recreate the list's elements. A
				// list written as null comes back as null.
				p.content = source.readArrayList(VersionUpdate.class.getClassLoader());
				return p;
			}

			@Override
			public VersionUpdateListRs[] newArray(int size) {
				return new VersionUpdateListRs[size];
			}
		};
}
