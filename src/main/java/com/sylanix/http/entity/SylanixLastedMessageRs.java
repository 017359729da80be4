/*
 * Response envelope for the latest message: data holds a single SylanixMessageRsEntity alongside
 * whatever BaseResponse declares, and the static CREATOR is the factory Android's Parcelable
 * machinery looks up to rebuild instances and to size arrays.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixLastedMessageRs extends BaseResponse implements Parcelable {

    public SylanixMessageRsEntity data;

    public static final Creator<SylanixLastedMessageRs> CREATOR = new Creator<SylanixLastedMessageRs>() {
        @Override
        public SylanixLastedMessageRs createFromParcel(Parcel source) {
            SylanixLastedMessageRs e = new SylanixLastedMessageRs();

            return e;
        }

        @Override
        public SylanixLastedMessageRs[] newArray(int size) {
            return new SylanixLastedMessageRs[size];
        }
    };
}
