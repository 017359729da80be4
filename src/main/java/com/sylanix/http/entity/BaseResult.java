/*
 * Holds a result code and a message and parcels them as an int followed by a string.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseResult implements Parcelable {
    public int Result;
    public String ResultMsg;
    
    public static final Creator<BaseResult> CREATOR = new Creator<BaseResult>() {

        @Override
        public BaseResult[] newArray(int size) {
            return new BaseResult[size];
        }

        @Override
        public BaseResult createFromParcel(Parcel s) {
            BaseResult e = new BaseResult();
            e.Result = s.readInt();
            e.ResultMsg = s.readString();
            return e;
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel d, int flags) {
        d.writeInt(Result);
        d.writeString(ResultMsg);
    }
}
