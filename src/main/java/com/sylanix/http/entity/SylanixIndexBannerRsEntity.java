/*
 * One banner item holding an image URL string and a link URL string, parcelled as two strings.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexBannerRsEntity extends BaseRequest implements Parcelable {


    public String imgurl;
    public String linkurl;


    public static final Creator<SylanixIndexBannerRsEntity> CREATOR = new Creator<SylanixIndexBannerRsEntity>() {
        @Override
        public SylanixIndexBannerRsEntity createFromParcel(Parcel source) {
            SylanixIndexBannerRsEntity param = new SylanixIndexBannerRsEntity();
            // imgurl is read first and linkurl second, matching writeToParcel. Both are strings,
            // so swapping the order would exchange the image and link values without any error.
            param.imgurl = source.readString();
            param.linkurl = source.readString();
            return param;
        }

        @Override
        public SylanixIndexBannerRsEntity[] newArray(int size) {
            return new SylanixIndexBannerRsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgurl);
        dest.writeString(linkurl);
    }
}
