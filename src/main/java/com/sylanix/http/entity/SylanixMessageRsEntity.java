/*
 * One pushed message about a student's enrolment or service, naming the school, coach and admin,
 * with the reply state and time fields. It appears in SylanixLastedMessageRs.data and in
 * SylanixMessageListRs.result. The parcel order is not the declaration order: after
 * messageStateName the writes go businessAddTime, addTime, updateTime, stageName, beginTime,
 * endTime. createFromParcel repeats that exact sequence, so the two methods must change together.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixMessageRsEntity implements Parcelable{
public int id;                  //消息id
public int messageType;         //消息类型
public int businessId;              //业务id
public int teacherId;               //教练id
public int userId;                  //管理员id
public int state;                   //学生状态 1:报名 3:服务中
public int getUserType;             //消息接收用户类型 1 学生 2 老师 3 管理员
public String schoolCode;           //学校编号
public String schoolName;           //学校名
public String teacherName;          //教练名
public String userName;             //管理员名
public int messageState;            //consvalues.pushedMessageStateUnOpened=0;未打开  consvalues.   pushedMessageStateOpenedAndAgree=1;已打开，并同意  pushedMessageStateOpenedAndRefuse=2;已打开，并拒绝
public String messageStateName;     //消息状态名称
public String stageName;            //阶段
public String businessAddTime;          //业务Ti时间
public String beginTime;              //开始时间
public String endTime;               //结束时间

public String addTime;               //消息添加时间
public String updateTime;            //消息更新时间

/**
 * Kept as an int, and it is the last value written and read, so a field appended to the parcel
 * goes after it in both methods.
 */
public int isExpire;                //是否过期

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel d, int flags) {
        // Seven ints go first, then four strings, then the messageState int, then the remaining
        // strings before isExpire. Parcel keeps no field names, so the reader relies on position
        // and type alone.
        d.writeInt(id);
        d.writeInt(messageType);
        d.writeInt(businessId);
        d.writeInt(teacherId);
        d.writeInt(userId);
        d.writeInt(state);
        d.writeInt(getUserType);
        d.writeString(schoolCode);
        d.writeString(schoolName);
        d.writeString(teacherName);
        d.writeString(userName);
        d.writeInt(messageState);
        d.writeString(messageStateName);
        // From here the write order leaves declaration order, with stageName coming after
        // updateTime; createFromParcel reads each value at the same position, and that is what
        // keeps the round trip correct.
        d.writeString(businessAddTime);
        d.writeString(addTime);
        d.writeString(updateTime);
        d.writeString(stageName);
        d.writeString(beginTime);
        d.writeString(endTime);
        d.writeInt(isExpire);
    }

    public static final Creator<SylanixMessageRsEntity> CREATOR = new Creator<SylanixMessageRsEntity>() {
        @Override
        public SylanixMessageRsEntity[] newArray(int size) {
            return new SylanixMessageRsEntity[size];
        }

        @Override
        public SylanixMessageRsEntity createFromParcel(Parcel s) {
            // Each read matches the write at the same position; for example, the eighth read is
            // schoolCode because seven ints come before it.
            SylanixMessageRsEntity e = new SylanixMessageRsEntity();
            e.id = s.readInt();
            e.messageType = s.readInt();
            e.businessId = s.readInt();
            e.teacherId = s.readInt();
            e.userId = s.readInt();
            e.state = s.readInt();
            e.getUserType = s.readInt();
            e.schoolCode = s.readString();
            e.schoolName = s.readString();
            e.teacherName = s.readString();
            e.userName = s.readString();
            e.messageState = s.readInt();
            e.messageStateName = s.readString();
            e.businessAddTime = s.readString();
            e.addTime = s.readString();
            e.updateTime = s.readString();
            e.stageName = s.readString();
            e.beginTime = s.readString();
            e.endTime = s.readString();
            e.isExpire = s.readInt();
            return e;
        }
    };
}
