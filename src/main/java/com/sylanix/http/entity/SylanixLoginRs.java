/*
 * Login response envelope with a version, an int error code, a message, a key and a
 * SylanixLoginRsEntity in data. The parcel round trip covers the four envelope values, which
 * writeToParcel emits and createFromParcel reads back in matching order and types.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixLoginRs extends BaseRequest implements Parcelable {
    public String ver;
    public int errcode;
    public String errmsg;
    public String key;
    public SylanixLoginRsEntity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The envelope goes out as string, int, string, string, and createFromParcel reads it back
        // with exactly these positions and types.
        dest.writeString(ver);
        dest.writeInt(errcode);
        dest.writeString(errmsg);
        dest.writeString(key);
    }

    public static final Creator<SylanixLoginRs> CREATOR = new Creator<SylanixLoginRs>() {
        @Override
        public SylanixLoginRs createFromParcel(Parcel source) {
            SylanixLoginRs p = new SylanixLoginRs();
            p.ver = source.readString();
            p.errcode = source.readInt();
            p.errmsg = source.readString();
            p.key = source.readString();
            return p;
        }

        @Override
        public SylanixLoginRs[] newArray(int size) {
            return new SylanixLoginRs[size];
        }
    };
}
