/*
 * Response type whose content field holds a list of BaseResult items. It implements Parcelable
 * through CREATOR and writeToParcel.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BaseResultListRs extends BaseResponse implements Parcelable {
    public ArrayList<BaseResult> content;
    
    /**
     * newArray allocates an array of the given size with every slot null.
     */
    public static final Creator<BaseResultListRs> CREATOR = new Creator<BaseResultListRs>() {

        @Override
        public BaseResultListRs[] newArray(int size) {
            return new BaseResultListRs[size];
        }

        @Override
        public BaseResultListRs createFromParcel(Parcel s) {
            BaseResultListRs e = new BaseResultListRs();
            return e;
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
    }
}
