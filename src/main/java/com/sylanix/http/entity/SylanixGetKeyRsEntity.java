/*
 * Holds a key string and a current-time string as the payload of SylanixGetKeyRs, parcelled as two
 * strings in the order key, then currenttime.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixGetKeyRsEntity extends BaseRequest implements Parcelable {

    public String key;
    public String currenttime;


    public static final Creator<SylanixGetKeyRsEntity> CREATOR = new Creator<SylanixGetKeyRsEntity>() {
        @Override
        public SylanixGetKeyRsEntity createFromParcel(Parcel source) {
            SylanixGetKeyRsEntity param = new SylanixGetKeyRsEntity();
            // The read order must mirror writeToParcel. Both fields are strings, so a swap would
            // not fail but would silently exchange the two values.
            param.key = source.readString();
            param.currenttime = source.readString();
            return param;
        }

        @Override
        public SylanixGetKeyRsEntity[] newArray(int size) {
            return new SylanixGetKeyRsEntity[size];
        }
    };



    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(currenttime);
    }
}
