package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the version list (6024 /user/queryVersion). Field names keep the server's
 * capitalised keys (as Version, URLaddress and ForcedUpdate in SylanixRegCodeRsEntity), so Gson
 * binds them by field name.
 */
public class VersionUpdate implements Parcelable {
	private double Version;// 版本号
	private String URLaddress;// 下载地址
	private int ForcedUpdate;// 强制升级 1 是

	public double getVersion() {
		return Version;
	}

	public String getURLaddress() {
		return URLaddress;
	}

	public int getForcedUpdate() {
		return ForcedUpdate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads these back in this same order (double, String, int); change
		// both together.
		dest.writeDouble(this.Version);
		dest.writeString(this.URLaddress);
		dest.writeInt(this.ForcedUpdate);
	}

	public VersionUpdate() {
	}

	/**
	 * Mirrors writeToParcel field by field; a different order would misread the double and the
	 * int.
	 */
	protected VersionUpdate(Parcel in) {
		this.Version = in.readDouble();
		this.URLaddress = in.readString();
		this.ForcedUpdate = in.readInt();
	}

	public static final Parcelable.Creator<VersionUpdate> CREATOR = new Parcelable.Creator<VersionUpdate>() {
		@Override
		public VersionUpdate createFromParcel(Parcel source) {
			return new VersionUpdate(source);
		}

		@Override
		public VersionUpdate[] newArray(int size) {
			return new VersionUpdate[size];
		}
	};
}
