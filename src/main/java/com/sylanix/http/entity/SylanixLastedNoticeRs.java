/*
 * Response envelope for the latest notice: data holds a single SylanixNoticeRsEntity alongside
 * whatever BaseResponse declares, and the static CREATOR is the factory Android's Parcelable
 * machinery looks up to rebuild instances and to size arrays.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixLastedNoticeRs extends BaseResponse implements Parcelable {

    public SylanixNoticeRsEntity data;

    public static final Creator<SylanixLastedNoticeRs> CREATOR = new Creator<SylanixLastedNoticeRs>() {
        @Override
        public SylanixLastedNoticeRs createFromParcel(Parcel source) {
            SylanixLastedNoticeRs e = new SylanixLastedNoticeRs();

            return e;
        }

        @Override
        public SylanixLastedNoticeRs[] newArray(int size) {
            return new SylanixLastedNoticeRs[size];
        }
    };
}
