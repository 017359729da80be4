/*
 * Holds the user record carried in the unbind-user reply: 40 String fields covering contact,
 * school, group, stage times, push channel ids and app version values. writeToParcel writes all 40
 * with writeString, and CREATOR.createFromParcel reads them back with readString in the same
 * sequence into a new object. Because every field is a String, numbers and flags such as
 * OrderCount or IsOpen are kept as text and never parsed here.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 解绑用户返回数据实体类
 */
public class SylanixUnBindUserRsEntity extends BaseRequest  implements Parcelable{

    /**
     * Every field is a String, so a null value is valid and survives parceling as null. The mixed
     * capitalization (hastime next to Stage2Time) is kept as it stands, since any name-based
     * mapping of these fields depends on the exact spelling.
     */
    public String AdvanceHour;
    public String Phone;
    public String IsPushAndroid;
    public String hastime3;
    public String TeacherId;
    public String StudentName;
    public String GroupId;
    public String Photos;
    public String URLaddress;
    public String StudentId;
    public String CostBalance;
    public String Version;
    public String Stage3Time;
    public String TheDay;
    public String Stage2Time;
    public String ModeNam;
    public String StudentLimit;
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
    public String CarType;
    public String ForcedUpdate;
    public String hastime;
    public String SchoolCode;
    public String Signature;
    public String QQNumber;
    public String GroupName;
    public String ChannelIdAndroid;
    public String UserIDAndroid;
    public String ChannelIDIOS;
    public String UserIDIOS;

    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<SylanixUnBindUserRsEntity> CREATOR = new Creator<SylanixUnBindUserRsEntity>(){
        public SylanixUnBindUserRsEntity createFromParcel(Parcel in){
            // Each readString takes the next string in the Parcel, so this list must mirror
            // writeToParcel one for one. Example: if Phone were read before AdvanceHour, the phone
            // value would land in AdvanceHour and vice versa, with no error, since both are
            // Strings. The same shift would spread to every later field if a read were dropped.
            SylanixUnBindUserRsEntity mSylanixUnBindUserRsEntity = new  SylanixUnBindUserRsEntity();
            mSylanixUnBindUserRsEntity.AdvanceHour = in.readString();
            mSylanixUnBindUserRsEntity.Phone = in.readString();
            mSylanixUnBindUserRsEntity.IsPushAndroid = in.readString();
            mSylanixUnBindUserRsEntity.hastime3 = in.readString();
            mSylanixUnBindUserRsEntity.TeacherId = in.readString();
            mSylanixUnBindUserRsEntity.StudentName = in.readString();
            mSylanixUnBindUserRsEntity.GroupId = in.readString();
            mSylanixUnBindUserRsEntity.Photos = in.readString();
            mSylanixUnBindUserRsEntity.URLaddress = in.readString();
            mSylanixUnBindUserRsEntity.StudentId = in.readString();
            mSylanixUnBindUserRsEntity.CostBalance = in.readString();
            mSylanixUnBindUserRsEntity.Version = in.readString();
            mSylanixUnBindUserRsEntity.Stage3Time = in.readString();
            mSylanixUnBindUserRsEntity.TheDay = in.readString();
            mSylanixUnBindUserRsEntity.Stage2Time = in.readString();
            mSylanixUnBindUserRsEntity.ModeNam = in.readString();
            mSylanixUnBindUserRsEntity.StudentLimit = in.readString();
            mSylanixUnBindUserRsEntity.SchoolName = in.readString();
            mSylanixUnBindUserRsEntity.IDNumber = in.readString();
            mSylanixUnBindUserRsEntity.IsPushIOS = in.readString();
            mSylanixUnBindUserRsEntity.SchoolLimit = in.readString();
            mSylanixUnBindUserRsEntity.SignTime = in.readString();
            mSylanixUnBindUserRsEntity.State = in.readString();
            mSylanixUnBindUserRsEntity.IsLong = in.readString();
            mSylanixUnBindUserRsEntity.IsOpen = in.readString();
            mSylanixUnBindUserRsEntity.OrderCount = in.readString();
            mSylanixUnBindUserRsEntity.Gender = in.readString();
            mSylanixUnBindUserRsEntity.LoginAccount = in.readString();
            mSylanixUnBindUserRsEntity.ModeId = in.readString();
            mSylanixUnBindUserRsEntity.CarType = in.readString();
            mSylanixUnBindUserRsEntity.ForcedUpdate = in.readString();
            mSylanixUnBindUserRsEntity.hastime = in.readString();
            mSylanixUnBindUserRsEntity.SchoolCode = in.readString();
            mSylanixUnBindUserRsEntity.Signature = in.readString();
            mSylanixUnBindUserRsEntity.QQNumber = in.readString();
            mSylanixUnBindUserRsEntity.GroupName = in.readString();
            mSylanixUnBindUserRsEntity.ChannelIdAndroid = in.readString();
            mSylanixUnBindUserRsEntity.UserIDAndroid = in.readString();
            mSylanixUnBindUserRsEntity.ChannelIDIOS = in.readString();
            mSylanixUnBindUserRsEntity.UserIDIOS = in.readString();
            return mSylanixUnBindUserRsEntity;
        }

        // Only allocates an array of null slots of the requested size.
        public SylanixUnBindUserRsEntity[] newArray(int size){
            return new SylanixUnBindUserRsEntity[size];
        }
    };
    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes the 40 fields in the fixed order createFromParcel reads them. Adding a field needs a
     * write here and a read at the matching position there. Removing one needs both lines gone, or
     * every later value shifts by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AdvanceHour);
        dest.writeString(Phone);
        dest.writeString(IsPushAndroid);
        dest.writeString(hastime3);
        dest.writeString(TeacherId);
        dest.writeString(StudentName);
        dest.writeString(GroupId);
        dest.writeString(Photos);
        dest.writeString(URLaddress);
        dest.writeString(StudentId);
        dest.writeString(CostBalance);
        dest.writeString(Version);
        dest.writeString(Stage3Time);
        dest.writeString(TheDay);
        dest.writeString(Stage2Time);
        dest.writeString(ModeNam);
        dest.writeString(StudentLimit);
        dest.writeString(SchoolName);
        dest.writeString(IDNumber);
        dest.writeString(IsPushIOS);
        dest.writeString(SchoolLimit);
        dest.writeString(SignTime);
        dest.writeString(State);
        dest.writeString(IsLong);
        dest.writeString(IsOpen);
        dest.writeString(OrderCount);
        dest.writeString(Gender);
        dest.writeString(LoginAccount);
        dest.writeString(ModeId);
        dest.writeString(CarType);
        dest.writeString(ForcedUpdate);
        dest.writeString(hastime);
        dest.writeString(SchoolCode);
        dest.writeString(Signature);
        dest.writeString(QQNumber);
        dest.writeString(GroupName);
        dest.writeString(ChannelIdAndroid);
        dest.writeString(UserIDAndroid);
        dest.writeString(ChannelIDIOS);
        dest.writeString(UserIDIOS);
    }
}
