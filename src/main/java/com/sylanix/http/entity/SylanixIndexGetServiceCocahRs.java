/*
 * Response envelope whose data is a list wrapper of coach entries. The four header strings are
 * written to the Parcel and read back in the same order; data is not written, so it is null after
 * createFromParcel.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexGetServiceCocahRs extends BaseRequest implements Parcelable {
    public String ver;
    public String errcode;
    public String errmsg;
    public String key;

    public SylanixIndexGetServiceCocahRsList data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These four writes pair by position with the four readString calls below; changing one
        // side means changing the other.
        dest.writeString(ver);
        dest.writeString(errcode);
        dest.writeString(errmsg);
        dest.writeString(key);

    }

    public static final Parcelable.Creator<SylanixIndexGetServiceCocahRs> CREATOR = new Parcelable.Creator<SylanixIndexGetServiceCocahRs>() {
        public SylanixIndexGetServiceCocahRs createFromParcel(Parcel source) {
            SylanixIndexGetServiceCocahRs p = new SylanixIndexGetServiceCocahRs();
            p.ver = source.readString();
            p.errcode = source.readString();
            p.errmsg = source.readString();
            p.key = source.readString();
            return p;
        }

        public SylanixIndexGetServiceCocahRs[] newArray(int size) {
            return new SylanixIndexGetServiceCocahRs[size];
        }
    };
}
