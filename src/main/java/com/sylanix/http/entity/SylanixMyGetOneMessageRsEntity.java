/*
 * Holds one message from the single-message lookup, with every field as text: id, type, business,
 * school, coach, admin, state and times. It has no stageName, beginTime, endTime or isExpire, and
 * its parcel holds only strings, so its layout differs from SylanixMessageRsEntity's
 * int-and-string layout. writeToParcel and createFromParcel move all sixteen strings in one shared
 * order.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * String-typed counterpart of SylanixMessageRsEntity, where every id and code arrives as text;
 * messageState holds 0, 1 or 2 as in the field note.
 */
public class SylanixMyGetOneMessageRsEntity extends BaseRequest implements Parcelable {

    /**
     * Like every field here it is text, so a check against a numeric code needs parsing or string
     * equality, for example messageState "1" rather than 1.
     */
    public String id;
    public String messageType;         //消息类型
    public String businessId;              //业务id
    public String schoolCode;           //学校编号
    public String schoolName;           //学校名
    public String teacherId;               //教练id
    public String teacherName;          //教练名
    public String userId;                  //管理员id
    public String userName;             //管理员名
    public String messageState;             //0;未打开  1;已打开，并同意  2;已打开，并拒绝
    public String messageStateName;     //消息状态名称
    public String state;                   //学生状态 1:报名 3:服务中
    public String businessAddTime;          //业务Ti时间
    public String addTime;               //消息添加时间
    public String updateTime;            //消息更新时间
    /**
     * Declared last and also written and read last; in this class the parcel order follows
     * declaration order, unlike SylanixMessageRsEntity.
     */
    public String getUserType;             //消息接收用户类型 1 学生 2 老师 3 管理员

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sixteen writeString calls in declaration order; a null field is written as a null string
        // and comes back as null.
        dest.writeString(id);
        dest.writeString(messageType);
        dest.writeString(businessId);
        dest.writeString(schoolCode);
        dest.writeString(schoolName);
        dest.writeString(teacherId);
        dest.writeString(teacherName);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(messageState);
        dest.writeString(messageStateName);
        dest.writeString(state);
        dest.writeString(businessAddTime);
        dest.writeString(addTime);
        dest.writeString(updateTime);
        dest.writeString(getUserType);
    }

    public static final Creator<SylanixMyGetOneMessageRsEntity> CREATOR = new Creator<SylanixMyGetOneMessageRsEntity>() {
        @Override
        public SylanixMyGetOneMessageRsEntity createFromParcel(Parcel source) {
            SylanixMyGetOneMessageRsEntity p = new SylanixMyGetOneMessageRsEntity();
            // Each readString lines up with the write at the same index; for example, the tenth
            // read is messageState because nine strings come before it.
            p.id = source.readString();
            p.messageType = source.readString();
            p.businessId = source.readString();
            p.schoolCode = source.readString();
            p.schoolName = source.readString();
            p.teacherId = source.readString();
            p.teacherName = source.readString();
            p.userId = source.readString();
            p.userName = source.readString();
            p.messageState = source.readString();
            p.messageStateName = source.readString();
            p.state = source.readString();
            p.businessAddTime = source.readString();
            p.addTime = source.readString();
            p.updateTime = source.readString();
            p.getUserType = source.readString();
            return p;
        }

        @Override
        public SylanixMyGetOneMessageRsEntity[] newArray(int size) {
            return new SylanixMyGetOneMessageRsEntity[size];
        }
    };
}
