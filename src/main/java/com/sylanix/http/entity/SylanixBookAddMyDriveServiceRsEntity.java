/*
 * Carries one record of twenty-six fields, twenty-five strings and one int, and makes it
 * Parcelable. writeToParcel and CREATOR.createFromParcel walk the fields in one shared order. Each
 * field uses the Parcel call that matches its type: writeString and readString for strings, and
 * writeInt and readInt for providerType. SylanixBookAddMyDriveServiceRsList holds a list of these
 * records in its content field.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixBookAddMyDriveServiceRsEntity extends BaseRequest implements Parcelable {

    public String cerId;
    public String serverId;
    public String teacherId;
    public String studentId;
    public String schoolCode;
    public String title;
    public String serviceIsGuaranteed;
    public String stage2time;
    public String stage3time;
    public String hastime;
    public String hastime3;
    public String studyState;
    public String providerName;
    public String providerPhone;
    public String providerImg;
    public String providerIsGuaranteed;
    /**
     * The only primitive field; a new instance starts with 0 here, unlike the string fields, which
     * start as null.
     */
    public int providerType;
    public String begintime;
    public String endtime;
    public String orderStage;
    public String ordertimeSj;
    public String orderId;
    public String orderState;
    public String cerState;
    public String noOrderTime;
    public String limit;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cerId);
        dest.writeString(this.serverId);
        dest.writeString(this.teacherId);
        dest.writeString(this.studentId);
        dest.writeString(this.schoolCode);
        dest.writeString(this.title);
        dest.writeString(this.serviceIsGuaranteed);
        dest.writeString(this.stage2time);
        dest.writeString(this.stage3time);
        dest.writeString(this.hastime);
        dest.writeString(this.hastime3);
        dest.writeString(this.studyState);
        dest.writeString(this.providerName);
        dest.writeString(this.providerPhone);
        dest.writeString(this.providerImg);
        dest.writeString(this.providerIsGuaranteed);
        // Written with writeInt, so the read at the same position must be readInt; a readString
        // there would misread this slot and shift every later field.
        dest.writeInt(this.providerType);
        dest.writeString(this.begintime);
        dest.writeString(this.endtime);
        dest.writeString(this.orderStage);
        dest.writeString(this.ordertimeSj);
        dest.writeString(this.orderId);
        dest.writeString(this.orderState);
        dest.writeString(this.cerState);
        dest.writeString(this.noOrderTime);
        dest.writeString(this.limit);
    }

    public static final Creator<SylanixBookAddMyDriveServiceRsEntity> CREATOR = new Creator<SylanixBookAddMyDriveServiceRsEntity>() {
        @Override
        public SylanixBookAddMyDriveServiceRsEntity createFromParcel(Parcel source) {
            // The no-argument constructor must stay available, because this is the only way
            // CREATOR builds instances.
            SylanixBookAddMyDriveServiceRsEntity p = new SylanixBookAddMyDriveServiceRsEntity();
            p.cerId = source.readString();
            p.serverId = source.readString();
            p.teacherId = source.readString();
            p.studentId = source.readString();
            p.schoolCode = source.readString();
            p.title = source.readString();
            p.serviceIsGuaranteed = source.readString();
            p.stage2time = source.readString();
            p.stage3time = source.readString();
            p.hastime = source.readString();
            p.hastime3 = source.readString();
            p.studyState = source.readString();
            p.providerName = source.readString();
            p.providerPhone = source.readString();
            p.providerImg = source.readString();
            p.providerIsGuaranteed = source.readString();
            // Matches the writeInt in writeToParcel; the int sits between providerIsGuaranteed and
            // begintime in both sequences.
            p.providerType = source.readInt();
            p.begintime = source.readString();
            p.endtime = source.readString();
            p.orderStage = source.readString();
            p.ordertimeSj = source.readString();
            p.orderId = source.readString();
            p.orderState = source.readString();
            p.cerState = source.readString();
            p.noOrderTime = source.readString();
            p.limit = source.readString();
            return p;
        }

        @Override
        public SylanixBookAddMyDriveServiceRsEntity[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new SylanixBookAddMyDriveServiceRsEntity[size];
        }
    };
}
