/*
 * Holds one entry of the search result list as twenty-eight string fields and moves them through a
 * Parcel. writeToParcel writes the fields in declaration order, from teacherid through price, and
 * createFromParcel reads them back in that same order. Because all twenty-eight values are
 * Strings, every position in the stream is one readString.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixSearchCocahRsEntity extends BaseRequest implements Parcelable {

    public String teacherid;
    public String teachername;
    public String teacherimg;
    public String teachergender;
    public String address;
    public String teachermobile;
    public String teacherscale;
    public String teacheraptitude;
    public String carnum;
    public String other;
    public String description;
    public String appointment;
    public String preferred;
    public String security;
    public String certification;
    public String type;
    public String belongschool;
    public String belongschoolid;
    public String isuse;
    public String level;
    public String reviewscount;
    public String teachtime;
    public String reviewsstudentcount;
    public String areacode;
    public String hotnum;
    public String threeid;
    public String members;
    /**
     * Kept as text like every other field here, so callers must parse it before comparing or
     * summing prices.
     */
    public String price;

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teacherid);
        dest.writeString(teachername);
        dest.writeString(teacherimg);
        dest.writeString(teachergender);
        dest.writeString(address);
        dest.writeString(teachermobile);
        dest.writeString(teacherscale);
        dest.writeString(teacheraptitude);
        dest.writeString(carnum);
        dest.writeString(other);
        dest.writeString(description);
        dest.writeString(appointment);
        dest.writeString(preferred);
        dest.writeString(security);
        dest.writeString(certification);
        dest.writeString(type);
        dest.writeString(belongschool);
        dest.writeString(belongschoolid);
        dest.writeString(isuse);
        dest.writeString(level);
        dest.writeString(reviewscount);
        dest.writeString(teachtime);
        dest.writeString(reviewsstudentcount);
        dest.writeString(areacode);
        dest.writeString(hotnum);
        dest.writeString(threeid);
        dest.writeString(members);
        dest.writeString(price);
    }

    /**
     * Android looks this field up by name to rebuild entries, for example when a list of them is
     * passed between components, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<SylanixSearchCocahRsEntity> CREATOR = new Creator<SylanixSearchCocahRsEntity>() {
        @Override
        public SylanixSearchCocahRsEntity createFromParcel(Parcel source) {
            // Twenty-eight reads pair with the twenty-eight writes. The first readString fills
            // teacherid and the last fills price.
            SylanixSearchCocahRsEntity p = new SylanixSearchCocahRsEntity();
            p.teacherid = source.readString();
            p.teachername = source.readString();
            p.teacherimg = source.readString();
            p.teachergender = source.readString();
            p.address = source.readString();
            p.teachermobile = source.readString();
            p.teacherscale = source.readString();
            p.teacheraptitude = source.readString();
            p.carnum = source.readString();
            p.other = source.readString();
            p.description = source.readString();
            p.appointment = source.readString();
            p.preferred = source.readString();
            p.security = source.readString();
            p.certification = source.readString();
            p.type = source.readString();
            p.belongschool = source.readString();
            p.belongschoolid = source.readString();
            p.isuse = source.readString();
            p.level = source.readString();
            p.reviewscount = source.readString();
            p.teachtime = source.readString();
            p.reviewsstudentcount = source.readString();
            p.areacode = source.readString();
            p.hotnum = source.readString();
            p.threeid = source.readString();
            p.members = source.readString();
            p.price = source.readString();
            return p;
        }

        @Override
        public SylanixSearchCocahRsEntity[] newArray(int size) {
            return new SylanixSearchCocahRsEntity[size];
        }
    };
}
