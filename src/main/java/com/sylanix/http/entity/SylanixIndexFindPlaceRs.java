/*
 * Response envelope whose data is a list wrapper of place entities. The four header strings are
 * written and then read back in the same fixed order; data is not part of the parcel, so it is
 * null after createFromParcel.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexFindPlaceRs extends BaseRequest implements Parcelable {
    public String ver;
    public String errcode;
    public String errmsg;
    public String key;

    public SylanixIndexFindPlaceRsList data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must line up with the reads in createFromParcel, because a Parcel is read
        // by position and not by name.
        dest.writeString(ver);
        dest.writeString(errcode);
        dest.writeString(errmsg);
        dest.writeString(key);

    }

    public static final Parcelable.Creator<SylanixIndexFindPlaceRs> CREATOR = new Parcelable.Creator<SylanixIndexFindPlaceRs>() {
        public SylanixIndexFindPlaceRs createFromParcel(Parcel source) {
            SylanixIndexFindPlaceRs p = new SylanixIndexFindPlaceRs();
            p.ver = source.readString();
            p.errcode = source.readString();
            p.errmsg = source.readString();
            p.key = source.readString();
            return p;
        }

        public SylanixIndexFindPlaceRs[] newArray(int size) {
            return new SylanixIndexFindPlaceRs[size];
        }
    };
}
