/*
 * Response type that carries a single BaseResult in its data field and supplies a CREATOR for
 * Parcelable.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseResultRs extends BaseResponse implements Parcelable {
    public BaseResult data;
    
    /**
     * newArray returns an array of the requested size whose slots are all null.
     */
    public static final Creator<BaseResultRs> CREATOR = new Creator<BaseResultRs>() {

        @Override
        public BaseResultRs[] newArray(int size) {
            return new BaseResultRs[size];
        }

        @Override
        public BaseResultRs createFromParcel(Parcel s) {
            BaseResultRs e = new BaseResultRs();
            return e;
        }
    };
}
