/*
 * Holds one school record as plain fields and makes it Parcelable so it can be passed between
 * Android components. writeToParcel flattens the twenty-four fields into a Parcel, and the static
 * CREATOR rebuilds an instance by reading them back in exactly the same order and with the same
 * types. The two sequences must stay in step because a Parcel carries no field names, so a shifted
 * read would put one field's bytes into another.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixFavoriteRsEntity implements Parcelable {
    public String schoolId ;
    public String schoolName ;
    public String schoolImg ;
    public String address ;
    public String placecoordinate ;
    public String schoolMobile ;
    public String schoolAptitude ;
    public String schoolScale ;
    public String teachTime ;
    public String carNum ;
    public String other ;
    public String description ;
    public int appointment ;
    public int preferred ;
    public int security ;
    public int certification ;
    public int level ;
    public int reviewscount ;
    public int reviewsstudentcount ;
    public int type ;
    public String belongSchoolId ;
    public String belongSchoolName ;
    public double lowprice ;
    public double highprice ;

    /**
     * The platform uses this to rebuild instances: newArray only allocates an array of nulls of
     * the requested size, and createFromParcel starts from a default instance and fills every
     * field.
     */
    public static final Creator<SylanixFavoriteRsEntity> CREATOR = new Creator<SylanixFavoriteRsEntity>() {
        @Override
        public SylanixFavoriteRsEntity[] newArray(int size) {
            return new SylanixFavoriteRsEntity[size];
        }

        @Override
        public SylanixFavoriteRsEntity createFromParcel(Parcel source) {
            SylanixFavoriteRsEntity param = new SylanixFavoriteRsEntity();
            param.schoolId = source.readString();
            param.schoolName = source.readString();
            param.schoolImg = source.readString();
            param.address = source.readString();
            param.placecoordinate = source.readString();
            param.schoolMobile = source.readString();
            param.schoolAptitude = source.readString();
            param.schoolScale = source.readString();
            param.teachTime = source.readString();
            param.carNum = source.readString();
            param.other = source.readString();
            param.description = source.readString();
            // The eight ints follow the twelve strings because writeToParcel emits them at this
            // point; reading an int where a string was written would misalign every later field.
            param.appointment = source.readInt();
            param.preferred = source.readInt();
            param.security = source.readInt();
            param.certification = source.readInt();
            param.level = source.readInt();
            param.reviewscount = source.readInt();
            param.reviewsstudentcount = source.readInt();
            param.type = source.readInt();
            param.belongSchoolId = source.readString();
            param.belongSchoolName = source.readString();
            // The two price doubles come last, matching the final two writes.
            param.lowprice = source.readDouble();
            param.highprice = source.readDouble();
            return param;
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, declaring no file descriptors among the flattened fields.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is twelve strings, eight ints, the two belong strings, then the doubles.
        // A null String is written as a null marker and reads back as null, while unset int and
        // double fields go out as 0.
        dest.writeString(schoolId);
        dest.writeString(schoolName);
        dest.writeString(schoolImg);
        dest.writeString(address);
        dest.writeString(placecoordinate);
        dest.writeString(schoolMobile);
        dest.writeString(schoolAptitude);
        dest.writeString(schoolScale);
        dest.writeString(teachTime);
        dest.writeString(carNum);
        dest.writeString(other);
        dest.writeString(description);
        dest.writeInt(appointment);
        dest.writeInt(preferred);
        dest.writeInt(security);
        dest.writeInt(certification);
        dest.writeInt(level);
        dest.writeInt(reviewscount);
        dest.writeInt(reviewsstudentcount);
        dest.writeInt(type);
        dest.writeString(belongSchoolId);
        dest.writeString(belongSchoolName);
        dest.writeDouble(lowprice);
        dest.writeDouble(highprice);
    }
}
