/*
 * Response envelope for the message list: data carries a SylanixMessageListRs page, and the class
 * extends BaseResponse and exposes the static Parcelable CREATOR.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixMessageRs extends BaseResponse implements Parcelable {
    public SylanixMessageListRs data;

    public static final Creator<SylanixMessageRs> CREATOR = new Creator<SylanixMessageRs>() {
        @Override
        public SylanixMessageRs[] newArray(int size) {
            return null;
        }

        @Override
        public SylanixMessageRs createFromParcel(Parcel source) {
            return null;
        }
    };
}
