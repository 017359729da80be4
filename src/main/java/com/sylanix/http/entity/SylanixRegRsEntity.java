/*
 * Carries forty string fields of one account record and moves all of them through a Parcel.
 * writeToParcel writes the forty fields in one fixed order, which starts with AdvanceHour and
 * Phone rather than following the declaration order. createFromParcel reads them back in exactly
 * that order. Every field is a String, so a null value and a set value each travel as one
 * writeString/readString pair.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixRegRsEntity extends BaseRequest implements Parcelable {

    public String IsPushAndroid;
    public String hastime3;//第三阶段是否完成
    public String TeacherId;
    public String StudentName;
    public String GroupId;//练车类型Id
    public String Photos;
    public String URLaddress;
    public String StudentId;
    /**
     * Kept as text, so callers must parse it before doing arithmetic, and parsing throws on a
     * non-numeric value.
     */
    public String CostBalance;//余额
    public String Version;
    public String Stage3Time;//第三阶段结束时间
    public String TheDay;
    public String Stage2Time;//第二阶段结束时间
    public String ModeNam;
    public String StudentLimit;//限额--提现手续费
    public String SchoolName;
    public String IDNumber;
    public String IsPushIOS;
    public String SchoolLimit;
    public String SignTime;
    public String State;
    public String IsLong;
    public String IsOpen;
    public String OrderCount;
    public String Gender;
    public String LoginAccount;
    public String ModeId;
    /**
     * Stored as a String, so compare it with "0" or "1" as text, not as numbers.
     */
    public String CarType;//0手动档 1自动档
    public String ForcedUpdate;
    public String hastime;//第二阶段是否完成
    public String SchoolCode;
    public String Signature;
    public String QQNumber;
    public String GroupName;//当前练车阶段,没报名的是未领取卡
    public String ChannelIdAndroid;//百度推送
    public String UserIDAndroid;
    public String ChannelIDIOS;
    public String UserIDIOS;
    public String AdvanceHour;
    public String Phone;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.AdvanceHour);
        dest.writeString(this.Phone);
        dest.writeString(this.IsPushAndroid);
        dest.writeString(this.hastime3);
        dest.writeString(this.TeacherId);
        dest.writeString(this.StudentName);
        dest.writeString(this.GroupId);
        dest.writeString(this.Photos);
        dest.writeString(this.URLaddress);
        dest.writeString(this.StudentId);
        dest.writeString(this.CostBalance);
        dest.writeString(this.Version);
        dest.writeString(this.Stage3Time);
        dest.writeString(this.TheDay);
        dest.writeString(this.Stage2Time);
        dest.writeString(this.ModeNam);
        dest.writeString(this.StudentLimit);
        dest.writeString(this.SchoolName);
        dest.writeString(this.IDNumber);
        dest.writeString(this.IsPushIOS);
        dest.writeString(this.SchoolLimit);
        dest.writeString(this.SignTime);
        dest.writeString(this.State);
        dest.writeString(this.IsLong);
        dest.writeString(this.IsOpen);
        dest.writeString(this.OrderCount);
        dest.writeString(this.Gender);
        dest.writeString(this.LoginAccount);
        dest.writeString(this.ModeId);
        dest.writeString(this.CarType);
        dest.writeString(this.ForcedUpdate);
        dest.writeString(this.hastime);
        dest.writeString(this.SchoolCode);
        dest.writeString(this.Signature);
        dest.writeString(this.QQNumber);
        dest.writeString(this.GroupName);
        dest.writeString(this.ChannelIdAndroid);
        dest.writeString(this.UserIDAndroid);
        dest.writeString(this.ChannelIDIOS);
        dest.writeString(this.UserIDIOS);
    }

    /**
     * Android finds this field by name when it rebuilds instances, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<SylanixRegRsEntity> CREATOR = new Creator<SylanixRegRsEntity>() {
        @Override
        public SylanixRegRsEntity createFromParcel(Parcel source) {
            // Each readString takes the next string that was written, so these assignments mirror
            // writeToParcel line for line. For example, the third read lands in IsPushAndroid
            // because IsPushAndroid was the third string written.
            SylanixRegRsEntity p = new SylanixRegRsEntity();
            p.AdvanceHour = source.readString();
            p.Phone = source.readString();
            p.IsPushAndroid = source.readString();
            p.hastime3 = source.readString();
            p.TeacherId = source.readString();
            p.StudentName = source.readString();
            p.GroupId = source.readString();
            p.Photos = source.readString();
            p.URLaddress = source.readString();
            p.StudentId = source.readString();
            p.CostBalance = source.readString();
            p.Version = source.readString();
            p.Stage3Time = source.readString();
            p.TheDay = source.readString();
            p.Stage2Time = source.readString();
            p.ModeNam = source.readString();
            p.StudentLimit = source.readString();
            p.SchoolName = source.readString();
            p.IDNumber = source.readString();
            p.IsPushIOS = source.readString();
            p.SchoolLimit = source.readString();
            p.SignTime = source.readString();
            p.State = source.readString();
            p.IsLong = source.readString();
            p.IsOpen = source.readString();
            p.OrderCount = source.readString();
            p.Gender = source.readString();
            p.LoginAccount = source.readString();
            p.ModeId = source.readString();
            p.CarType = source.readString();
            p.ForcedUpdate = source.readString();
            p.hastime = source.readString();
            p.SchoolCode = source.readString();
            p.Signature = source.readString();
            p.QQNumber = source.readString();
            p.GroupName = source.readString();
            p.ChannelIdAndroid = source.readString();
            p.UserIDAndroid = source.readString();
            p.ChannelIDIOS = source.readString();
            p.UserIDIOS = source.readString();
            return p;
        }

        @Override
        public SylanixRegRsEntity[] newArray(int size) {
            return new SylanixRegRsEntity[size];
        }
    };
}
