/*
 * Holds a page of service search results, adding a result list to the paging fields inherited from
 * BaseListDataRs. writeToParcel writes nothing and createFromParcel returns a new instance without
 * reading, so both sides agree on an empty stream.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixSearchServiceListRs extends BaseListDataRs implements Parcelable {


    public ArrayList<SylanixSearchServiceRsEntity> result;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<SylanixSearchServiceListRs> CREATOR = new Creator<SylanixSearchServiceListRs>() {
        @Override
        public SylanixSearchServiceListRs createFromParcel(Parcel source) {
            // Nothing is read here, matching the empty writeToParcel.
            SylanixSearchServiceListRs p = new SylanixSearchServiceListRs();
            return p;
        }

        @Override
        public SylanixSearchServiceListRs[] newArray(int size) {
            return new SylanixSearchServiceListRs[size];
        }
    };
}
