/*
 * One appraisal row made of six string fields, flattened for Parcel transport. Because all six,
 * reviewLevel included, are strings, reading and writing are each six matching readString or
 * writeString calls in the same order, and null values survive as null.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexAllOrderAppraiseRsEntity extends BaseRequest implements Parcelable {


    public String reviewUserId;
    public String reviewUser;
    public String photoPath;
    public String reviewLevel;
    public String reviewTime;
    public String reviewContent;

    public static final Creator<SylanixIndexAllOrderAppraiseRsEntity> CREATOR = new Creator<SylanixIndexAllOrderAppraiseRsEntity>() {
        @Override
        public SylanixIndexAllOrderAppraiseRsEntity createFromParcel(Parcel source) {
            SylanixIndexAllOrderAppraiseRsEntity param = new SylanixIndexAllOrderAppraiseRsEntity();
            // The order is reviewUserId, reviewUser, photoPath, reviewLevel, reviewTime,
            // reviewContent. Since every field has the same type, reordering here would not throw
            // but would quietly move values between fields.
            param.reviewUserId = source.readString();
            param.reviewUser = source.readString();
            param.photoPath = source.readString();
            param.reviewLevel = source.readString();
            param.reviewTime = source.readString();
            param.reviewContent = source.readString();
            return param;
        }

        @Override
        public SylanixIndexAllOrderAppraiseRsEntity[] newArray(int size) {
            return new SylanixIndexAllOrderAppraiseRsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reviewUserId);
        dest.writeString(reviewUser);
        dest.writeString(photoPath);
        dest.writeString(reviewLevel);
        dest.writeString(reviewTime);
        dest.writeString(reviewContent);
    }
}
