/*
 * Response envelope holding ver, errcode, errmsg and key, plus a typed data payload, and made
 * Parcelable. writeToParcel writes the four strings in a fixed order and the CREATOR reads them
 * back in that same order; data is not written to the parcel.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexClearRemindRs extends BaseRequest implements Parcelable {
    public String ver;
    public String errcode;
    public String errmsg;
    public String key;

    public SylanixIndexClearRemindRsEntity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no field names, so these writes must stay in the same order as the reads in
        // createFromParcel; swapping two lines here would swap the values on the reading side.
        dest.writeString(ver);
        dest.writeString(errcode);
        dest.writeString(errmsg);
        dest.writeString(key);

    }

    public static final Parcelable.Creator<SylanixIndexClearRemindRs> CREATOR = new Parcelable.Creator<SylanixIndexClearRemindRs>() {
        public SylanixIndexClearRemindRs createFromParcel(Parcel source) {
            SylanixIndexClearRemindRs p = new SylanixIndexClearRemindRs();
            p.ver = source.readString();
            p.errcode = source.readString();
            p.errmsg = source.readString();
            p.key = source.readString();
            return p;
        }

        public SylanixIndexClearRemindRs[] newArray(int size) {
            return new SylanixIndexClearRemindRs[size];
        }
    };
}
