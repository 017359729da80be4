/*
 * Holds one response payload: the content list of banner entities. It implements Parcelable
 * through an inherited base type, and its CREATOR returns a new instance for each parcel read.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixIndexBannerRsList extends BaseRequest implements Parcelable {
    public ArrayList<SylanixIndexBannerRsEntity> content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<SylanixIndexBannerRsList> CREATOR = new Parcelable.Creator<SylanixIndexBannerRsList>() {
        public SylanixIndexBannerRsList createFromParcel(Parcel source) {
            SylanixIndexBannerRsList p = new SylanixIndexBannerRsList();
            return p;
        }

        // Returns an array with size null slots, which the Parcel machinery fills when it reads a
        // typed array.
        public SylanixIndexBannerRsList[] newArray(int size) {
            return new SylanixIndexBannerRsList[size];
        }
    };
}
