/*
 * Describes one place through four strings: id, name, coordinate and type. writeToParcel and the
 * CREATOR move these four values through a Parcel in a matching order, so a round trip gives back
 * an equal set of strings.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexFindPlaceRsEntity extends BaseRequest implements Parcelable {
    public String placeId;
    public String placeName;
    /**
     * The coordinate is kept as one string, and no parsing into numbers is done here.
     */
    public String placecoordinate;
    public String placeType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is placeId, placeName, placecoordinate, placeType. createFromParcel reads in
        // exactly this order, and both sides must change together.
        dest.writeString(placeId);
        dest.writeString(placeName);
        dest.writeString(placecoordinate);
        dest.writeString(placeType);
    }

    public static final Parcelable.Creator<SylanixIndexFindPlaceRsEntity> CREATOR = new Parcelable.Creator<SylanixIndexFindPlaceRsEntity>() {
        public SylanixIndexFindPlaceRsEntity createFromParcel(Parcel source) {
            SylanixIndexFindPlaceRsEntity p = new SylanixIndexFindPlaceRsEntity();
            p.placeId = source.readString();
            p.placeName = source.readString();
            p.placecoordinate = source.readString();
            p.placeType = source.readString();
            return p;
        }

        public SylanixIndexFindPlaceRsEntity[] newArray(int size) {
            return new SylanixIndexFindPlaceRsEntity[size];
        }
    };
}
