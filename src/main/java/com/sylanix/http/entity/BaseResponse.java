package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Header shared by the newer responses (errcode is an int here; the older Sylanix*Rs classes keep a
 * String errcode). Concrete, since some ids (6006, 6018..6021) parse straight into it. Subclasses
 * that write more call super.writeToParcel first, so the header order stays ver, errcode, errmsg, key.
 */
public class BaseResponse implements Parcelable {

	public String ver;// 版本
	public int errcode;// 错误码
	public String errmsg;// 错误信息
	public String key;

	/**
	 * Fields are read in the order writeToParcel writes them. This always builds a plain
	 * BaseResponse, so subclass fields are not restored here.
	 */
	public static final Parcelable.Creator<BaseResponse> CREATOR = new Parcelable.Creator<BaseResponse>() {
		@Override
		public BaseResponse createFromParcel(Parcel source) {
			BaseResponse p = new BaseResponse();
			p.ver = source.readString();
			p.errcode = source.readInt();
			p.errmsg = source.readString();
			p.key = source.readString();
			return p;
		}

		@Override
		public BaseResponse[] newArray(int size) {
			return new BaseResponse[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Subclasses append their fields after these four, so this order must not change.
		dest.writeString(ver);
		dest.writeInt(errcode);
		dest.writeString(errmsg);
		dest.writeString(key);
	}
}
