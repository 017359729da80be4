/*
 * Response wrapper whose payload sits in data. Its CREATOR returns a new default instance without
 * reading from the Parcel, so every field declared here, data included, comes back at its default.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixFindPasswordRs extends BaseResponse {

    public SylanixFindPasswordRsEntity data;

    public static final Parcelable.Creator<SylanixFindPasswordRs> CREATOR = new Parcelable.Creator<SylanixFindPasswordRs>() {
        @Override
        public SylanixFindPasswordRs createFromParcel(Parcel source) {
            SylanixFindPasswordRs param = new SylanixFindPasswordRs();
            return param;
        }

        @Override
        public SylanixFindPasswordRs[] newArray(int size) {
            return new SylanixFindPasswordRs[size];
        }
    };



    @Override
    public int describeContents() {
        return 0;
    }

}
