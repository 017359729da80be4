/*
 * Wraps the content list of place entities for the find-place response. It implements Parcelable,
 * and its CREATOR returns a new instance on each read.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixIndexFindPlaceRsList extends BaseRequest implements Parcelable {
    public ArrayList<SylanixIndexFindPlaceRsEntity> content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<SylanixIndexFindPlaceRsList> CREATOR = new Parcelable.Creator<SylanixIndexFindPlaceRsList>() {
        public SylanixIndexFindPlaceRsList createFromParcel(Parcel source) {
            SylanixIndexFindPlaceRsList p = new SylanixIndexFindPlaceRsList();
            return p;
        }

        // Creates an array of size null references for Parcel array reads.
        public SylanixIndexFindPlaceRsList[] newArray(int size) {
            return new SylanixIndexFindPlaceRsList[size];
        }
    };
}
