/*
 * Wraps a single content string and moves it through a Parcel as one writeString/readString pair.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixServiceContentRsEntity extends BaseRequest implements Parcelable{
	public String content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The only value in the stream, so createFromParcel's single readString always reads this
		// one.
		dest.writeString(this.content);
	}

	public static final Creator<SylanixServiceContentRsEntity> CREATOR = new Creator<SylanixServiceContentRsEntity>() {
		@Override
		public SylanixServiceContentRsEntity createFromParcel(Parcel source) {
			SylanixServiceContentRsEntity p = new SylanixServiceContentRsEntity();
			p.content = source.readString();
			return p;
		}

		@Override
		public SylanixServiceContentRsEntity[] newArray(int size) {
			return new SylanixServiceContentRsEntity[size];
		}
	};
}
