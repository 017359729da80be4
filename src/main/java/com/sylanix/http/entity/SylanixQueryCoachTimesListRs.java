/*
 * Holds the list of coach time entries, stored as SylanixCoachTimesRsEntity items in content,
 * inside the data of a SylanixQueryCoachTimesRs response. It is Parcelable and reports no file
 * descriptors; its CREATOR builds instances with the no-argument constructor and sizes arrays in
 * newArray.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixQueryCoachTimesListRs implements Parcelable {

    public ArrayList<SylanixCoachTimesRsEntity> content;

    public final static Creator<SylanixQueryCoachTimesListRs> CREATOR = new Creator<SylanixQueryCoachTimesListRs>() {
        @Override
        public SylanixQueryCoachTimesListRs createFromParcel(Parcel source) {
            SylanixQueryCoachTimesListRs rs = new SylanixQueryCoachTimesListRs();
            return rs;
        }

        @Override
        public SylanixQueryCoachTimesListRs[] newArray(int size) {
            return new SylanixQueryCoachTimesListRs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
