/*
 * Holds a response envelope of ver, errcode, errmsg and key strings plus one page of search
 * results in data. The four strings are written to a Parcel and read back by the Creator in the
 * same fixed order.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixSearchCocahRs extends BaseRequest implements Parcelable {
    public String ver;
    public String errcode;
    public String errmsg;
    public String key;
    public SylanixSearchCocahRsList data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ver);
        dest.writeString(this.errcode);
        dest.writeString(this.errmsg);
        dest.writeString(this.key);
    }

    public static final Creator<SylanixSearchCocahRs> CREATOR = new Creator<SylanixSearchCocahRs>() {
        @Override
        public SylanixSearchCocahRs createFromParcel(Parcel source) {
            SylanixSearchCocahRs p = new SylanixSearchCocahRs();
            p.ver = source.readString();
            p.errcode = source.readString();
            p.errmsg = source.readString();
            p.key = source.readString();
            return p;
        }

        @Override
        public SylanixSearchCocahRs[] newArray(int size) {
            return new SylanixSearchCocahRs[size];
        }
    };
}
