/*
 * Response envelope for the order-service detail call: ver, errcode, errmsg and key, plus a detail
 * entity in data. The four strings go through the Parcel in a fixed write and read order. The data
 * entity is Parcelable itself but is not written here, so it is null after createFromParcel.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexGetOrderServiceDetailInfoRs extends BaseRequest implements Parcelable {
    public String ver;
    public String errcode;
    public String errmsg;
    public String key;

    public SylanixIndexGetOrderServiceDetailInfoRsEntity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the four readString calls in the CREATOR.
        dest.writeString(ver);
        dest.writeString(errcode);
        dest.writeString(errmsg);
        dest.writeString(key);

    }

    public static final Parcelable.Creator<SylanixIndexGetOrderServiceDetailInfoRs> CREATOR = new Parcelable.Creator<SylanixIndexGetOrderServiceDetailInfoRs>() {
        public SylanixIndexGetOrderServiceDetailInfoRs createFromParcel(Parcel source) {
            SylanixIndexGetOrderServiceDetailInfoRs p = new SylanixIndexGetOrderServiceDetailInfoRs();
            p.ver = source.readString();
            p.errcode = source.readString();
            p.errmsg = source.readString();
            p.key = source.readString();
            return p;
        }

        public SylanixIndexGetOrderServiceDetailInfoRs[] newArray(int size) {
            return new SylanixIndexGetOrderServiceDetailInfoRs[size];
        }
    };
}
