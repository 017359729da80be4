/*
 * Holds the version, error code, error message and key of a user-info response plus a data
 * payload, and parcels the four string fields.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EasemobUserInfoRs extends BaseRequest implements Parcelable {
    public String ver;

    public String errcode;

    public String errmsg;

    public String key;

    public EasemobUserInfoRsList data;

    public static final Creator<EasemobUserInfoRs> CREATOR = new Creator<EasemobUserInfoRs>() {

        @Override
        public EasemobUserInfoRs[] newArray(int size) {
            return new EasemobUserInfoRs[size];
        }

        @Override
        public EasemobUserInfoRs createFromParcel(Parcel source) {
            EasemobUserInfoRs p = new EasemobUserInfoRs();
            p.ver = source.readString();
            p.errcode = source.readString();
            p.errmsg = source.readString();
            p.key = source.readString();
            return p;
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
