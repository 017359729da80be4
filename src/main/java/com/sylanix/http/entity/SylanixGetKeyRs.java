/*
 * Response to a key request: four header strings plus a nested SylanixGetKeyRsEntity, made
 * Parcelable as a whole. Here errcode is a String, so it is handled with writeString and
 * readString, unlike the list responses, which parcel it as an int.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixGetKeyRs extends BaseRequest implements Parcelable {

    public String ver;
    public String errcode;
    public String errmsg;
    public String key;
    public SylanixGetKeyRsEntity data;


    /**
     * Reads the four header strings in the same order writeToParcel writes them: ver, errcode,
     * errmsg, key; then data.
     */
    public static final Creator<SylanixGetKeyRs> CREATOR = new Creator<SylanixGetKeyRs>() {
        @Override
        public SylanixGetKeyRs createFromParcel(Parcel source) {
            SylanixGetKeyRs param = new SylanixGetKeyRs();
            param.ver = source.readString();
            param.errcode = source.readString();
            param.errmsg = source.readString();
            param.key = source.readString();
            // readValue reads the type tag and class name that writeValue put before the nested
            // object, then uses this class loader to locate its CREATOR; a null data was written
            // as a null tag and comes back as null.
            param.data = (SylanixGetKeyRsEntity) source.readValue(SylanixGetKeyRsEntity.class.getClassLoader());
            return param;
        }

        @Override
        public SylanixGetKeyRs[] newArray(int size) {
            return new SylanixGetKeyRs[size];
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
        // writeValue accepts data because the entity implements Parcelable; this must stay the
        // last write to match the final read.
        dest.writeValue(data);
    }
}
