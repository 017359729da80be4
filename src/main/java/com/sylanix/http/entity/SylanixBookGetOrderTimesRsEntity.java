package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bookable time slot.
 */
public class SylanixBookGetOrderTimesRsEntity extends BaseRequest implements Parcelable {

	public String Cost;
	
	public String StageName;
	
	public String Tc;
	
	public String PersonCount;
	
	public String BeginTime;
	
	public String EndTime;
	
	public String ClassHour;
	
	public String Staues;

	public String FLCount;

	public String CountBan;

	/**
	 * 教练id
	 */
	public String teacherId = "0";

	/**
	 * 是否选中
	 */
	public boolean isSelect = false;

	/**
	 * 驾校id
	 */
	public String schoolCode = "";

	/**
	 * Starts at 2 unless a value comes from parsing or from the parcel.
	 */
	public int OrderStage = 2;//订单阶段
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Cost);
		dest.writeString(StageName);
		dest.writeString(Tc);
		dest.writeString(PersonCount);
		dest.writeString(BeginTime);
		dest.writeString(EndTime);
		dest.writeString(ClassHour);
		dest.writeString(Staues);
		dest.writeString(FLCount);
		dest.writeString(CountBan);
		// Write order is positional and must match createFromParcel. Ten strings, then schoolCode
		// and teacherId, then OrderStage as an int and isSelect as a byte.
		dest.writeString(schoolCode);
		dest.writeString(teacherId);
		dest.writeInt(OrderStage);
		dest.writeByte((byte) (isSelect ? 1 : 0));
	}
	
	public static final Parcelable.Creator<SylanixBookGetOrderTimesRsEntity> CREATOR = new Creator<SylanixBookGetOrderTimesRsEntity>() {

		@Override
		public SylanixBookGetOrderTimesRsEntity[] newArray(int size) {
			return new SylanixBookGetOrderTimesRsEntity[size];
		}

		@Override
		public SylanixBookGetOrderTimesRsEntity createFromParcel(Parcel source) {
			// Reads back in write order. The int and the byte are read last because they were written last.
			SylanixBookGetOrderTimesRsEntity entity = new SylanixBookGetOrderTimesRsEntity();
			entity.Cost = source.readString();
			entity.StageName = source.readString();
			entity.Tc = source.readString();
			entity.PersonCount = source.readString();
			entity.BeginTime = source.readString();
			entity.EndTime = source.readString();
			entity.ClassHour = source.readString();
			entity.Staues = source.readString();
			entity.FLCount = source.readString();
			entity.CountBan = source.readString();
			entity.schoolCode = source.readString();
			entity.teacherId = source.readString();
			entity.OrderStage = source.readInt();
			entity.isSelect = source.readByte() != 0;
			return entity;
		}
	};
}
