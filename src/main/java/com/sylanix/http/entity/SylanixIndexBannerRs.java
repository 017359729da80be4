/*
 * Response with four header strings, errcode among them, and a SylanixIndexBannerRsList in data.
 * writeToParcel writes ver, errcode, errmsg and key as strings, and CREATOR reads them back in the
 * same order.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexBannerRs extends BaseRequest implements Parcelable {

    public String ver;
    public String errcode;
    public String errmsg;
    public String key;
    public SylanixIndexBannerRsList data;


    public static final Creator<SylanixIndexBannerRs> CREATOR = new Creator<SylanixIndexBannerRs>() {
        @Override
        public SylanixIndexBannerRs createFromParcel(Parcel source) {
            SylanixIndexBannerRs p = new SylanixIndexBannerRs();
            // Each header value is a String, so these four reads must stay in step with the four
            // writeString calls.
            p.ver = source.readString();
            p.errcode = source.readString();
            p.errmsg = source.readString();
            p.key = source.readString();
            return p;
        }

        @Override
        public SylanixIndexBannerRs[] newArray(int size) {
            return new SylanixIndexBannerRs[size];
        }
    };



    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ver);
        dest.writeString(errcode);
        dest.writeString(errmsg);
        dest.writeString(key);
    }
}
