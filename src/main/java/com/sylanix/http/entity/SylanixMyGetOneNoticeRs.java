/*
 * Envelope for the single-notice lookup. It pairs the string fields ver, errcode, errmsg and key
 * with a SylanixMyGetOneNoticeRsEntity in data, and its envelope layout matches
 * SylanixMyGetOneMessageRs.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixMyGetOneNoticeRs extends BaseRequest implements Parcelable{
    public String ver;
    public String errcode;
    public String errmsg;
    public String key;
    public SylanixMyGetOneNoticeRsEntity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The envelope goes out as four strings in the order createFromParcel reads them, so
        // changing a type or position here means changing the reader too.
        dest.writeString(ver);
        dest.writeString(errcode);
        dest.writeString(errmsg);
        dest.writeString(key);
    }

    public static final Creator<SylanixMyGetOneNoticeRs> CREATOR = new Creator<SylanixMyGetOneNoticeRs>() {
        @Override
        public SylanixMyGetOneNoticeRs createFromParcel(Parcel source) {
            SylanixMyGetOneNoticeRs p = new SylanixMyGetOneNoticeRs();
            p.ver = source.readString();
            p.errcode = source.readString();
            p.errmsg = source.readString();
            p.key = source.readString();
            return p;
        }

        @Override
        public SylanixMyGetOneNoticeRs[] newArray(int size) {
            return new SylanixMyGetOneNoticeRs[size];
        }
    };
}
