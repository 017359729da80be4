/*
 * Carries a record of twenty-seven string fields and lets it be passed between Android components
 * by flattening it into a Parcel. writeToParcel writes each field with writeString in a fixed
 * order. CREATOR.createFromParcel reads them back in that same order into a fresh instance. A
 * Parcel stores values by position, not by name, so the two sequences must stay aligned field for
 * field. The class also extends BaseRequest and inherits whatever that type provides.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixAddCocahRsEntity extends BaseRequest implements Parcelable {

    /**
     * Every field is a nullable String; writeString and readString carry null through unchanged,
     * so an unset field comes back as null.
     */
    public String cerId;
    public String serverId;
    public String teacherId;
    public String studentId;
    public String schoolCode;
    public String state;
    public String addTime;
    public String cerTime;
    public String cancelTime;
    public String title;
    public String serviceIsGuaranteed;
    public String stage2time;
    public String stage3time;
    public String hastime;
    public String hastime3;
    public String studyState;
    public String providerName;
    public String providerPhone;
    public String providerIsGuaranteed;
    public String providerType;
    public String begintime;
    public String endtime;
    public String orderStage;
    public String ordertimeSj;
    public String orderId;
    public String cerState;
    public String orderState;//订单状态

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout: the nth write here must match the nth read in
        // createFromParcel, or values land in the wrong fields.
        dest.writeString(this.cerId);
        dest.writeString(this.serverId);
        dest.writeString(this.teacherId);
        dest.writeString(this.studentId);
        dest.writeString(this.schoolCode);
        dest.writeString(this.state);
        dest.writeString(this.addTime);
        dest.writeString(this.cerTime);
        dest.writeString(this.cancelTime);
        dest.writeString(this.title);
        dest.writeString(this.serviceIsGuaranteed);
        dest.writeString(this.stage2time);
        dest.writeString(this.stage3time);
        dest.writeString(this.hastime);
        dest.writeString(this.hastime3);
        dest.writeString(this.studyState);
        dest.writeString(this.providerName);
        dest.writeString(this.providerPhone);
        dest.writeString(this.providerIsGuaranteed);
        dest.writeString(this.providerType);
        dest.writeString(this.begintime);
        dest.writeString(this.endtime);
        dest.writeString(this.orderStage);
        dest.writeString(this.ordertimeSj);
        dest.writeString(this.orderId);
        dest.writeString(this.cerState);
        // To add a field, append its write after this line and its read after the orderState read,
        // so existing positions are unaffected.
        dest.writeString(this.orderState);
    }

    /**
     * Android looks up this exact static field name, CREATOR, to rebuild instances from a Parcel.
     */
    public static final Creator<SylanixAddCocahRsEntity> CREATOR = new Creator<SylanixAddCocahRsEntity>() {
        @Override
        public SylanixAddCocahRsEntity createFromParcel(Parcel source) {
            // Relies on the implicit no-argument constructor; adding a constructor with parameters
            // would require keeping a no-argument one for this line.
            SylanixAddCocahRsEntity p = new SylanixAddCocahRsEntity();
            p.cerId = source.readString();
            p.serverId = source.readString();
            p.teacherId = source.readString();
            p.studentId = source.readString();
            p.schoolCode = source.readString();
            p.state = source.readString();
            p.addTime = source.readString();
            p.cerTime = source.readString();
            p.cancelTime = source.readString();
            p.title = source.readString();
            p.serviceIsGuaranteed = source.readString();
            p.stage2time = source.readString();
            p.stage3time = source.readString();
            p.hastime = source.readString();
            p.hastime3 = source.readString();
            p.studyState = source.readString();
            p.providerName = source.readString();
            p.providerPhone = source.readString();
            p.providerIsGuaranteed = source.readString();
            p.providerType = source.readString();
            p.begintime = source.readString();
            p.endtime = source.readString();
            p.orderStage = source.readString();
            p.ordertimeSj = source.readString();
            p.orderId = source.readString();
            p.cerState = source.readString();
            p.orderState = source.readString();
            return p;
        }

        @Override
        public SylanixAddCocahRsEntity[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new SylanixAddCocahRsEntity[size];
        }
    };
}
