/*
 * Response type built on BaseResponse that adds a data field of type SylanixBindPhoneRsEntity and
 * declares a static Parcelable.Creator named CREATOR.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixBindPhoneRs extends BaseResponse {

    public SylanixBindPhoneRsEntity data;


    public static final Parcelable.Creator<SylanixBindPhoneRs> CREATOR = new Parcelable.Creator<SylanixBindPhoneRs>() {
        @Override
        public SylanixBindPhoneRs createFromParcel(Parcel source) {
            SylanixBindPhoneRs p = null;
            return p;
        }

        @Override
        public SylanixBindPhoneRs[] newArray(int size) {
            return null;
        }
    };
}
