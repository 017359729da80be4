/*
 * Response envelope whose data is the service detail entity. ver, errcode, errmsg and key go
 * through the Parcel in a matching write and read order. data is not written, so a recreated
 * instance has data set to null.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexGetServiceDetailInfoRs extends BaseRequest implements Parcelable {

    public String ver;
    public String errcode;
    public String errmsg;
    public String key;

    public SylanixIndexGetServiceDetailInfoRsEntity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must equal the read order in createFromParcel; a mismatch swaps values
        // without any error.
        dest.writeString(ver);
        dest.writeString(errcode);
        dest.writeString(errmsg);
        dest.writeString(key);

    }

    public static final Parcelable.Creator<SylanixIndexGetServiceDetailInfoRs> CREATOR = new Parcelable.Creator<SylanixIndexGetServiceDetailInfoRs>() {
        public SylanixIndexGetServiceDetailInfoRs createFromParcel(Parcel source) {
            SylanixIndexGetServiceDetailInfoRs p = new SylanixIndexGetServiceDetailInfoRs();
            p.ver = source.readString();
            p.errcode = source.readString();
            p.errmsg = source.readString();
            p.key = source.readString();
            return p;
        }

        public SylanixIndexGetServiceDetailInfoRs[] newArray(int size) {
            return new SylanixIndexGetServiceDetailInfoRs[size];
        }
    };
}
