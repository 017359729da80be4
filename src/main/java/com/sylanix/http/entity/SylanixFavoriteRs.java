/*
 * Response to the favorites list call, adding a SylanixFavoriteListRs data field to BaseResponse.
 * writeToParcel writes nothing and the CREATOR returns a new instance without reading, so header
 * fields and data take their defaults after parcelling.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixFavoriteRs  extends BaseResponse implements Parcelable{
	
	//我的收藏列表
	public SylanixFavoriteListRs data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		}
	
	public static final Parcelable.Creator<SylanixFavoriteRs> CREATOR = new Creator<SylanixFavoriteRs>() {
		
		@Override
		public SylanixFavoriteRs[] newArray(int size) {
			return new SylanixFavoriteRs[size];
		}
		
		@Override
		public SylanixFavoriteRs createFromParcel(Parcel source) {
			SylanixFavoriteRs entity = new SylanixFavoriteRs();
			
			return entity;
		}
	};
}
