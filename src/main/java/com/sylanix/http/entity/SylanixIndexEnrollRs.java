/*
 * Response envelope for the enroll call: four header strings and a data entity. Only the four
 * strings go through the Parcel, written and read in the same order, so a recreated instance has
 * data set to null.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexEnrollRs extends BaseRequest implements Parcelable {
    public String ver;
    public String errcode;
    public String errmsg;
    public String key;

    public SylanixIndexEnrollRsEntity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order ver, errcode, errmsg, key must match the four readString calls in the CREATOR
        // one for one.
        dest.writeString(ver);
        dest.writeString(errcode);
        dest.writeString(errmsg);
        dest.writeString(key);

    }

    public static final Parcelable.Creator<SylanixIndexEnrollRs> CREATOR = new Parcelable.Creator<SylanixIndexEnrollRs>() {
        public SylanixIndexEnrollRs createFromParcel(Parcel source) {
            SylanixIndexEnrollRs p = new SylanixIndexEnrollRs();
            p.ver = source.readString();
            p.errcode = source.readString();
            p.errmsg = source.readString();
            p.key = source.readString();
            return p;
        }

        public SylanixIndexEnrollRs[] newArray(int size) {
            return new SylanixIndexEnrollRs[size];
        }
    };
}
