/*
 * Flat set of public string fields describing a user, with one int flag, passed between Android
 * components as a Parcelable. Callers read and write the fields directly, since there are no
 * accessors. writeToParcel writes every field as a string except IsServer, which it writes last as
 * an int. CREATOR builds an empty instance and assigns the fields from the parcel in that same
 * sequence. This sequence differs from the declaration order in one place: SchoolCode is parceled
 * before Signature. A new field must be added at matching positions in both methods.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixUserInfoRsEntity extends BaseRequest implements Parcelable{
    public String AdvanceHour;
    public String Phone;
    public String IsPushAndroid;
    public String hastime3;
    public String TeacherId;
    public String StudentName;
    public String GroupId;
    public String Photos;
    public String URLaddress;
    public String studentId;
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
    /**
     * Starts as an empty string only for instances made with new. After unparceling it holds
     * whatever was written, which can be null.
     */
    public String Signature = "";
    public String SchoolCode;
    public String QQNumber;
    public String GroupName;
    public String ChannelIdAndroid;
    public String UserIDAndroid;
    public String ChannelIDIOS;
    public String UserIDIOS;
    public String NoOrderTime;// 禁止预约时间
    public String BeginOrderTime;// 开放预约时间
    public int IsServer;
  
    
    public static final Parcelable.Creator<SylanixUserInfoRsEntity> CREATOR = new Parcelable.Creator<SylanixUserInfoRsEntity>() {

        public SylanixUserInfoRsEntity createFromParcel(Parcel source) {
            // Uses the no-argument constructor, so field defaults such as Signature's apply until
            // the reads below overwrite them.
            SylanixUserInfoRsEntity entity = new SylanixUserInfoRsEntity();
            
            // Each read here pairs with the write at the same position in writeToParcel. For
            // example, AdvanceHour is first and Phone second, so swapping two of these lines
            // silently swaps the two values.
            entity.AdvanceHour = source.readString();
            entity.Phone = source.readString();
            entity.IsPushAndroid = source.readString();
            entity.hastime3 = source.readString();
            entity.TeacherId = source.readString();
            entity.StudentName = source.readString();
            entity.GroupId = source.readString();
            entity.Photos = source.readString();
            entity.URLaddress = source.readString();
            entity.studentId = source.readString();
            entity.CostBalance = source.readString();
            entity.Version = source.readString();
            entity.Stage3Time = source.readString();
            entity.TheDay = source.readString();
            entity.Stage2Time = source.readString();
            entity.ModeNam = source.readString();
            entity.StudentLimit = source.readString();
            entity.SchoolName = source.readString();
            entity.IDNumber = source.readString();
            entity.IsPushIOS = source.readString();
            entity.SchoolLimit = source.readString();
            entity.SignTime = source.readString();
            entity.State = source.readString();
            entity.IsLong = source.readString();
            entity.IsOpen = source.readString();
            entity.OrderCount = source.readString();
            entity.Gender = source.readString();
            entity.LoginAccount = source.readString();
            entity.ModeId = source.readString();
            entity.CarType = source.readString();
            entity.ForcedUpdate = source.readString();
            entity.hastime = source.readString();
            // Reading SchoolCode before Signature matches the write order, not the declaration
            // order. Reordering these two to follow the declarations would put each value in the
            // other's field.
            entity.SchoolCode = source.readString();
            entity.Signature = source.readString();
            entity.QQNumber = source.readString();
            entity.GroupName = source.readString();
            entity.ChannelIdAndroid = source.readString();
            entity.UserIDAndroid = source.readString();
            entity.ChannelIDIOS = source.readString();
            entity.UserIDIOS = source.readString();
            entity.NoOrderTime = source.readString();
            entity.BeginOrderTime = source.readString();
            // IsServer is the only int and comes last on both sides. Reading it as a string, or
            // moving it earlier, would misread it and every value after it.
            entity.IsServer = source.readInt();
            
            return entity;
        }

        // Returns an array of null slots for Android to fill when unparceling an array of these
        // entities.
        public SylanixUserInfoRsEntity[] newArray(int size) {
            return new SylanixUserInfoRsEntity[size];
        }
    };

	@Override
	public int describeContents() {
		// None of these fields is a file descriptor, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		  // Write order defines the parcel layout that createFromParcel reads back. It follows the
		  // declarations except that SchoolCode precedes Signature, and IsServer is written last
		  // with writeInt.
		  dest.writeString(AdvanceHour);
		  dest.writeString(Phone);
		  dest.writeString(IsPushAndroid);
		  dest.writeString(hastime3);
		  dest.writeString(TeacherId);
		  dest.writeString(StudentName);
		  dest.writeString(GroupId);
		  dest.writeString(Photos);
		  dest.writeString(URLaddress);
		  dest.writeString(studentId);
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
          dest.writeString(NoOrderTime);
          dest.writeString(BeginOrderTime);
          dest.writeInt(IsServer);
          
		  
	}
}
