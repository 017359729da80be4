/*
 * Reply type for a password change carrying a BaseResultListRs data object; its other members come
 * from BaseResponse. The CREATOR reads nothing from the Parcel and returns a new instance with
 * data null.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更改用户密码返回数据实体类
 */
public class SylanixUpdatePwdRs extends BaseResponse implements Parcelable {

	public BaseResultListRs data;

	public SylanixUpdatePwdRs() {
	}

	public static final Creator<SylanixUpdatePwdRs> CREATOR = new Creator<SylanixUpdatePwdRs>() {
		@Override
		public SylanixUpdatePwdRs createFromParcel(Parcel source) {
			SylanixUpdatePwdRs param = new SylanixUpdatePwdRs();

			return param;
		}

		@Override
		public SylanixUpdatePwdRs[] newArray(int size) {
			return new SylanixUpdatePwdRs[size];
		}
	};

}
