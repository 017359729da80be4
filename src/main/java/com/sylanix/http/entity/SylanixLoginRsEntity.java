/*
 * Holds the sid value that SylanixLoginRs carries in data and parcels it as a single string.
 * writeToParcel writes it and CREATOR reads it back.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixLoginRsEntity extends BaseRequest implements Parcelable {
    public String sid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
    }

    public static final Creator<SylanixLoginRsEntity> CREATOR = new Creator<SylanixLoginRsEntity>() {
        @Override
        public SylanixLoginRsEntity createFromParcel(Parcel source) {
            SylanixLoginRsEntity p = new SylanixLoginRsEntity();
            // Only sid is read, matching the single writeString above; a null sid is written as
            // null and comes back as null.
            p.sid = source.readString();
            return p;
        }

        @Override
        public SylanixLoginRsEntity[] newArray(int size) {
            return new SylanixLoginRsEntity[size];
        }
    };
}
