/*
 * Holds the content list for the service coach response. It implements Parcelable, and its CREATOR
 * returns a new instance for each parcel read.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Wraps entries typed SylanixIndexAllSchoolCocahRsEntity under content.
 */
public class SylanixIndexGetServiceCocahRsList extends BaseRequest implements Parcelable {
    public ArrayList<SylanixIndexAllSchoolCocahRsEntity> content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<SylanixIndexGetServiceCocahRsList> CREATOR = new Parcelable.Creator<SylanixIndexGetServiceCocahRsList>() {
        public SylanixIndexGetServiceCocahRsList createFromParcel(Parcel source) {
            SylanixIndexGetServiceCocahRsList p = new SylanixIndexGetServiceCocahRsList();
            return p;
        }

        // Returns an array of size null slots, as Parcelable.Creator requires for typed array
        // reads.
        public SylanixIndexGetServiceCocahRsList[] newArray(int size) {
            return new SylanixIndexGetServiceCocahRsList[size];
        }
    };
}
