/*
 * Response envelope with ver, errcode, errmsg and key strings plus a data field of type
 * SylanixBookAddMyDriveServiceRsList. Its Parcelable support writes and reads the four strings in
 * the order ver, errcode, errmsg, key, and CREATOR builds each instance with the no-argument
 * constructor.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixBookAddMyDriveServiceRs extends BaseRequest implements Parcelable {

    public String  ver;
    public String  errcode;
    public String  errmsg;
    public String  key;
    public SylanixBookAddMyDriveServiceRsList data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the reads in createFromParcel; swapping two lines here
        // would silently swap their values on the receiving side.
        dest.writeString(this.ver);
        dest.writeString(this.errcode);
        dest.writeString(this.errmsg);
        dest.writeString(this.key);
    }

    public static final Creator<SylanixBookAddMyDriveServiceRs> CREATOR = new Creator<SylanixBookAddMyDriveServiceRs>() {
        @Override
        public SylanixBookAddMyDriveServiceRs createFromParcel(Parcel source) {
            SylanixBookAddMyDriveServiceRs p = new SylanixBookAddMyDriveServiceRs();
            p.ver = source.readString();
            p.errcode = source.readString();
            p.errmsg = source.readString();
            p.key = source.readString();
            return p;
        }

        @Override
        public SylanixBookAddMyDriveServiceRs[] newArray(int size) {
            return new SylanixBookAddMyDriveServiceRs[size];
        }
    };
}
