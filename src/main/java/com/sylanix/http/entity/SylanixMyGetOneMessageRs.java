/*
 * Envelope for the single-message lookup: ver, errcode, errmsg and key sit beside a
 * SylanixMyGetOneMessageRsEntity in data. It extends BaseRequest and implements Parcelable
 * directly, and writeToParcel and CREATOR form one round trip over the four envelope strings.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Single-message response envelope; errcode is a String here, unlike the int used in SylanixLoginRs.
 */
public class SylanixMyGetOneMessageRs extends BaseRequest implements Parcelable{
    public String ver;
    public String errcode;
    public String errmsg;
    public String key;
    public SylanixMyGetOneMessageRsEntity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four envelope fields are strings, written in the order ver, errcode, errmsg, key,
        // which is the order createFromParcel reads them.
        dest.writeString(ver);
        dest.writeString(errcode);
        dest.writeString(errmsg);
        dest.writeString(key);
    }

    public static final Creator<SylanixMyGetOneMessageRs> CREATOR = new Creator<SylanixMyGetOneMessageRs>() {
        @Override
        public SylanixMyGetOneMessageRs createFromParcel(Parcel source) {
            SylanixMyGetOneMessageRs p = new SylanixMyGetOneMessageRs();
            p.ver = source.readString();
            // Read with readString to match the String errcode written above; an int read here
            // would put every later field out of step.
            p.errcode = source.readString();
            p.errmsg = source.readString();
            p.key = source.readString();
            return p;
        }

        @Override
        public SylanixMyGetOneMessageRs[] newArray(int size) {
            return new SylanixMyGetOneMessageRs[size];
        }
    };
}
