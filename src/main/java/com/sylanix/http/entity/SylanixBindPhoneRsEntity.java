/*
 * Holds an id and a mobile string and lets them cross component boundaries as a Parcelable:
 * writeToParcel writes id then mobile, and CREATOR reads them back in that same order into a new
 * instance.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixBindPhoneRsEntity implements Parcelable {
    public String id;
    public String mobile;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id or mobile survives the round trip, since readString returns null where
        // writeString wrote null.
        dest.writeString(this.id);
        dest.writeString(this.mobile);
    }

    public static final Parcelable.Creator<SylanixBindPhoneRsEntity> CREATOR = new Parcelable.Creator<SylanixBindPhoneRsEntity>() {
        @Override
        public SylanixBindPhoneRsEntity createFromParcel(Parcel source) {
            SylanixBindPhoneRsEntity p = new SylanixBindPhoneRsEntity();
            p.id = source.readString();
            p.mobile = source.readString();
            return p;
        }

        @Override
        public SylanixBindPhoneRsEntity[] newArray(int size) {
            return new SylanixBindPhoneRsEntity[size];
        }
    };
}
