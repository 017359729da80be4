/*
 * Carries a user id and a school code and flattens them through Parcelable, the int first and then
 * the string.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixFindPasswordRsEntity implements Parcelable{

    public int UserId;
    public String SchoolCode;

    public static final Creator<SylanixFindPasswordRsEntity> CREATOR = new Creator<SylanixFindPasswordRsEntity>() {
        @Override
        public SylanixFindPasswordRsEntity createFromParcel(Parcel source) {
            SylanixFindPasswordRsEntity param = new SylanixFindPasswordRsEntity();
            // Reads must match the order of writeToParcel, UserId as an int and then SchoolCode as
            // a string; swapping them would misread both values.
            param.UserId = source.readInt();
            param.SchoolCode = source.readString();
            return param;
        }

        @Override
        public SylanixFindPasswordRsEntity[] newArray(int size) {
            return new SylanixFindPasswordRsEntity[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An unset UserId goes out as 0, and a null SchoolCode round-trips as null.
        dest.writeInt(UserId);
        dest.writeString(SchoolCode);
    }
}
