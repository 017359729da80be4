/*
 * Reply holding a version, result code, error message, method key and a SylanixRegCodeRsEntity
 * payload in data. Its Parcelable support covers only the four strings, written and read in the
 * order ver, errcode, errmsg, key; data is not part of either sequence.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixRegCodeRs extends BaseRequest implements Parcelable{
    public String ver;//版本
    public String errcode;//返回码
    public String errmsg;//错误信息
    public String key;//key 方法名
    public SylanixRegCodeRsEntity data;

    public static final Parcelable.Creator<SylanixRegCodeRs> CREATOR = new Creator<SylanixRegCodeRs>() {
        @Override
        public SylanixRegCodeRs createFromParcel(Parcel source) {
            // Fields are read in the order writeToParcel wrote them; reading errmsg before errcode
            // would swap the two values.
            SylanixRegCodeRs data = new SylanixRegCodeRs();
            data.ver =source.readString();
            data.errcode = source.readString();
            data.errmsg = source.readString();
            data.key = source.readString();
            return data;
        }

        @Override
        public SylanixRegCodeRs[] newArray(int size) {
            return new SylanixRegCodeRs[size];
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
