/*
 * Top of the notice response chain: BaseResponse supplies the common reply fields, data holds a
 * SylanixNoticeListRs, and that object's result list holds the individual SylanixNoticeRsEntity
 * notices.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixNoticeRs extends BaseResponse implements Parcelable {

    public SylanixNoticeListRs data;

    public static final Creator<SylanixNoticeRs> CREATOR = new Creator<SylanixNoticeRs>() {
        @Override
        public SylanixNoticeRs createFromParcel(Parcel in) {
            SylanixNoticeRs result = new SylanixNoticeRs();

            return result;
        }

        @Override
        public SylanixNoticeRs[] newArray(int size) {
            return new SylanixNoticeRs[size];
        }
    };
}
