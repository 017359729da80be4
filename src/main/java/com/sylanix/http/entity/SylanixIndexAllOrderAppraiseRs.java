/*
 * Response carrying a page of appraisal results in data, with ver, errcode, errmsg and key
 * inherited from BaseListDataRs. Here errcode is an int, so it travels through writeInt and
 * readInt, unlike SylanixGetKeyRs, where it is a String.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexAllOrderAppraiseRs extends BaseListDataRs implements Parcelable {

    public SylanixIndexAllOrderAppraiseRsList data;


    public static final Creator<SylanixIndexAllOrderAppraiseRs> CREATOR = new Creator<SylanixIndexAllOrderAppraiseRs>() {
        @Override
        public SylanixIndexAllOrderAppraiseRs createFromParcel(Parcel source) {
            SylanixIndexAllOrderAppraiseRs param = new SylanixIndexAllOrderAppraiseRs();
            param.ver = source.readString();
            param.errcode = source.readInt();
            param.errmsg = source.readString();
            param.key = source.readString();
            // The nested page is read with readValue, which uses this class loader to find
            // SylanixIndexAllOrderAppraiseRsList.CREATOR; it must be the last read because
            // writeToParcel writes it last.
            param.data = (SylanixIndexAllOrderAppraiseRsList) source.readValue(SylanixIndexAllOrderAppraiseRsList.class.getClassLoader());
            return param;
        }

        @Override
        public SylanixIndexAllOrderAppraiseRs[] newArray(int size) {
            return new SylanixIndexAllOrderAppraiseRs[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ver);
        dest.writeInt(errcode);
        dest.writeString(errmsg);
        dest.writeString(key);
        dest.writeValue(data);
    }
}
