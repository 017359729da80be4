/*
 * Carries one service record for a student: ids, status strings, timestamps, provider contact and
 * guarantee details, order stage and state, and a balance, all held as strings except the int
 * orderCount. The class is Parcelable, so writeToParcel flattens the thirty declared fields into a
 * Parcel in a fixed order and CREATOR rebuilds a new instance by reading them back in that same
 * order. A Parcel stores bare values with no names, so the two sequences must stay aligned, and
 * any new field has to go in at the same position in both.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixMyServiceRsEntity extends BaseRequest implements Parcelable {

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
    public String orderState;
    public String teachScopeDec;
    public int orderCount;
    public String costBalance;

    /**
     * createFromParcel takes values by position, so swapping two reads here would put serverId's
     * value into cerId, for example, without raising any error.
     */
    public static final Creator<SylanixMyServiceRsEntity> CREATOR = new Creator<SylanixMyServiceRsEntity>() {
        @Override
        public SylanixMyServiceRsEntity createFromParcel(Parcel in) {
            SylanixMyServiceRsEntity entity = new SylanixMyServiceRsEntity();
            entity.cerId = in.readString();
            entity.serverId = in.readString();
            entity.teacherId = in.readString();
            entity.studentId = in.readString();
            entity.schoolCode = in.readString();
            entity.state = in.readString();
            entity.addTime = in.readString();
            entity.cerTime = in.readString();
            entity.cancelTime = in.readString();
            entity.title = in.readString();
            entity.serviceIsGuaranteed = in.readString();
            entity.stage2time = in.readString();
            entity.stage3time = in.readString();
            entity.hastime = in.readString();
            entity.hastime3 = in.readString();
            entity.studyState = in.readString();
            entity.providerName = in.readString();
            entity.providerPhone = in.readString();
            entity.providerIsGuaranteed = in.readString();
            entity.providerType = in.readString();
            entity.begintime = in.readString();
            entity.endtime = in.readString();
            entity.orderStage = in.readString();
            entity.ordertimeSj = in.readString();
            entity.orderId = in.readString();
            entity.cerState = in.readString();
            entity.orderState = in.readString();
            entity.teachScopeDec = in.readString();
            // orderCount is the one int in the sequence; reading it with readString, or moving it,
            // would misalign costBalance and would leave the parcel positioned wrongly for
            // anything read after it.
            entity.orderCount = in.readInt();
            entity.costBalance = in.readString();

            return entity;
        }

        @Override
        public SylanixMyServiceRsEntity[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, for Parcel to fill
            // when an array of these entities is unparcelled.
            return new SylanixMyServiceRsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and the matching readString returns null, so fields missing
        // from the server reply come back as null rather than causing a failure.
        dest.writeString(cerId);
        dest.writeString(serverId);
        dest.writeString(teacherId);
        dest.writeString(studentId);
        dest.writeString(schoolCode);
        dest.writeString(state);
        dest.writeString(addTime);
        dest.writeString(cerTime);
        dest.writeString(cancelTime);
        dest.writeString(title);
        dest.writeString(serviceIsGuaranteed);
        dest.writeString(stage2time);
        dest.writeString(stage3time);
        dest.writeString(hastime);
        dest.writeString(hastime3);
        dest.writeString(studyState);
        dest.writeString(providerName);
        dest.writeString(providerPhone);
        dest.writeString(providerIsGuaranteed);
        dest.writeString(providerType);
        dest.writeString(begintime);
        dest.writeString(endtime);
        dest.writeString(orderStage);
        dest.writeString(ordertimeSj);
        dest.writeString(orderId);
        dest.writeString(cerState);
        dest.writeString(orderState);
        dest.writeString(teachScopeDec);
        dest.writeInt(orderCount);
        dest.writeString(costBalance);
    }
}
