/*
 * Envelope for the student's service list, with the string fields ver, errcode, errmsg and key.
 * Unlike the single-item lookups, data is an ArrayList of SylanixMyServiceRsEntity items. Like its
 * sibling envelopes, it extends BaseRequest and implements Parcelable directly.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixMyServiceRs extends BaseRequest implements Parcelable {
    public String ver;
    public String errcode;
    public String errmsg;
    public String key;
    public ArrayList<SylanixMyServiceRsEntity> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four envelope strings are written in the order ver, errcode, errmsg, key, and
        // createFromParcel reads them back one for one.
        dest.writeString(ver);
        dest.writeString(errcode);
        dest.writeString(errmsg);
        dest.writeString(key);
    }

    public static final Creator<SylanixMyServiceRs> CREATOR = new Creator<SylanixMyServiceRs>() {
        @Override
        public SylanixMyServiceRs createFromParcel(Parcel source) {
            SylanixMyServiceRs p = new SylanixMyServiceRs();
            p.ver = source.readString();
            p.errcode = source.readString();
            p.errmsg = source.readString();
            p.key = source.readString();
            return p;
        }

        @Override
        public SylanixMyServiceRs[] newArray(int size) {
            return new SylanixMyServiceRs[size];
        }
    };
}
