/*
 * Carries the login response's data payload as forty string fields and copies them through an
 * Android Parcel. writeToParcel writes every field in declaration order and CREATOR reads them
 * back in that same order. A Parcel stores values by position with no names, so both lists must
 * change together or every later field shifts into the wrong slot.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixLoginOutRsEntity extends BaseRequest implements Parcelable {

	/**
	 * Rebuilds an entity by reading strings in the exact sequence writeToParcel wrote them; for
	 * example, swapping the Phone and AdvanceHour reads here without doing the same below would
	 * give each field the other's value.
	 */
	public static final Creator<SylanixLoginOutRsEntity> CREATOR = new Creator<SylanixLoginOutRsEntity>() {
		@Override
		public SylanixLoginOutRsEntity createFromParcel(Parcel source) {
			SylanixLoginOutRsEntity request = new SylanixLoginOutRsEntity();
			request.AdvanceHour = source.readString();
			request.Phone = source.readString();
			request.IsPushAndroid = source.readString();
			request.hastime3 = source.readString();
			request.TeacherId = source.readString();
			request.StudentName = source.readString();
			request.GroupId = source.readString();
			request.Photos = source.readString();
			request.URLaddress = source.readString();
			request.StudentId = source.readString();
			request.CostBalance = source.readString();
			request.Version = source.readString();
			request.Stage3Time = source.readString();
			request.TheDay = source.readString();
			request.Stage2Time = source.readString();
			request.ModeNam = source.readString();
			request.StudentLimit = source.readString();
			request.SchoolName = source.readString();
			request.IDNumber = source.readString();
			request.IsPushIOS = source.readString();
			request.SchoolLimit = source.readString();
			request.SignTime = source.readString();
			request.State = source.readString();
			request.IsLong = source.readString();
			request.IsOpen = source.readString();
			request.OrderCount = source.readString();
			request.Gender = source.readString();
			request.LoginAccount = source.readString();
			request.ModeId = source.readString();
			request.CarType = source.readString();
			request.ForcedUpdate = source.readString();
			request.hastime = source.readString();
			request.SchoolCode = source.readString();
			request.Signature = source.readString();
			request.QQNumber = source.readString();
			request.GroupName = source.readString();
			request.ChannelIdAndroid = source.readString();
			request.UserIDAndroid = source.readString();
			request.ChannelIDIOS = source.readString();
			request.UserIDIOS = source.readString();
			return request;
		}

		@Override
		public SylanixLoginOutRsEntity[] newArray(int size) {
			// The new array has size entries, all null until the framework fills them.
			return new SylanixLoginOutRsEntity[size];
		}
	};

	/**
	 * Every field is a plain string, even those named like flags, counts, balances or times; this
	 * class neither parses nor checks them, so any conversion falls to the code that reads them.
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

	@Override
	public int describeContents() {
		// Zero because only strings are written and no file descriptors.
		return 0;
	}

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
		// UserIDIOS must stay the last value written, matching the last read in CREATOR.
		dest.writeString(UserIDIOS);
	}
}
