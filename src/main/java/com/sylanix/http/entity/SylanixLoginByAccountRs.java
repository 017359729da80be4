/*
 * Response envelope for an account login: data holds one SylanixLoginByAccountRsEntity alongside
 * whatever BaseResponse declares, and the static CREATOR is the factory Android's Parcelable
 * machinery looks up to rebuild instances and to size arrays.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixLoginByAccountRs extends BaseResponse implements Parcelable {

    public SylanixLoginByAccountRsEntity data;

    public static final Creator<SylanixLoginByAccountRs> CREATOR = new Creator<SylanixLoginByAccountRs>() {
        @Override
        public SylanixLoginByAccountRs createFromParcel(Parcel s) {
            SylanixLoginByAccountRs e = new SylanixLoginByAccountRs();

            return e;
        }

        @Override
        public SylanixLoginByAccountRs[] newArray(int size) {
            return new SylanixLoginByAccountRs[size];
        }
    };
}
