/*
 * A page of messages: result holds SylanixMessageRsEntity items on top of whatever BaseListDataRs
 * declares, and SylanixMessageRs carries this type in its data field. CREATOR builds a new
 * instance for each parcel read and sizes typed arrays.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixMessageListRs extends BaseListDataRs implements Parcelable {
    public ArrayList<SylanixMessageRsEntity> result;

    public static final Creator<SylanixMessageListRs> CREATOR = new Creator<SylanixMessageListRs>() {
        @Override
        public SylanixMessageListRs[] newArray(int size) {
            return new SylanixMessageListRs[size];
        }

        @Override
        public SylanixMessageListRs createFromParcel(Parcel s) {
            SylanixMessageListRs e = new SylanixMessageListRs();
            return e;
        }
    };
}
