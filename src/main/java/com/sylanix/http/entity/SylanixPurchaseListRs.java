/*
 * Wraps the list of purchase-history entries that SylanixPurchaseRs carries as its data, each
 * entry being a SylanixPurchaseHistoryRsEntity. It implements Parcelable, with describeContents
 * returning zero and a CREATOR that builds instances through the no-argument constructor.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixPurchaseListRs implements Parcelable {

    public ArrayList<SylanixPurchaseHistoryRsEntity> content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
    public static final Parcelable.Creator<SylanixPurchaseListRs> CREATOR = new Creator<SylanixPurchaseListRs>() {
        @Override
        public SylanixPurchaseListRs createFromParcel(Parcel source) {
            SylanixPurchaseListRs data = new SylanixPurchaseListRs();

            return data;
        }

        @Override
        public SylanixPurchaseListRs[] newArray(int size) {
            return new SylanixPurchaseListRs[size];
        }
    };
}
