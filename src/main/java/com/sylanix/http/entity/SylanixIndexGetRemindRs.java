/*
 * Response envelope whose data carries the remind count entity. ver, errcode, errmsg and key are
 * written to the Parcel and read back in that order; data is not parceled, so it is null on a
 * recreated instance.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexGetRemindRs extends BaseRequest implements Parcelable {
    public String ver;
    public String errcode;
    public String errmsg;
    public String key;

    public SylanixIndexGetRemindRsEntity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay in step with the reads in the CREATOR, because Parcel values are
        // read by position.
        dest.writeString(ver);
        dest.writeString(errcode);
        dest.writeString(errmsg);
        dest.writeString(key);

    }

    public static final Parcelable.Creator<SylanixIndexGetRemindRs> CREATOR = new Parcelable.Creator<SylanixIndexGetRemindRs>() {
        public SylanixIndexGetRemindRs createFromParcel(Parcel source) {
            SylanixIndexGetRemindRs p = new SylanixIndexGetRemindRs();
            p.ver = source.readString();
            p.errcode = source.readString();
            p.errmsg = source.readString();
            p.key = source.readString();
            return p;
        }

        public SylanixIndexGetRemindRs[] newArray(int size) {
            return new SylanixIndexGetRemindRs[size];
        }
    };
}
