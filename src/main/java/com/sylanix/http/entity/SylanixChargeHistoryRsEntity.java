/*
 * One record in a student's charge or purchase history. writeToParcel writes its 13 fields in
 * declaration order, and the CREATOR reads them back in the same order. The int, float and String
 * calls must match position by position.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixChargeHistoryRsEntity implements Parcelable{
	
	public int sn;
	public int id;
	public String OperateTime;
	/** 充值纪录 */
	public float cost;
	public String USER_NAME;
	public float Stage2time;
	public float Stage3time;
	public int StudentId;
	public String CostType;
	/** 1充值，2购买 */
	public int OperateType;
	public String StudentName;
	public String CostStr;
	/** 充值总额 */
	public int TCount;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sn);
		dest.writeInt(id);
		dest.writeString(OperateTime);
		// cost is written as a float, like Stage2time and Stage3time; the read side uses readFloat
		// at the same positions.
		dest.writeFloat(cost);
		dest.writeString(USER_NAME);
		dest.writeFloat(Stage2time);
		dest.writeFloat(Stage3time);
		dest.writeInt(StudentId);
		dest.writeString(CostType);
		dest.writeInt(OperateType);
		dest.writeString(StudentName);
		dest.writeString(CostStr);
		// TCount is the last value written, so it is also the last value read.
		dest.writeInt(TCount);
	}
	public static final Parcelable.Creator<SylanixChargeHistoryRsEntity> CREATOR = new Creator<SylanixChargeHistoryRsEntity>() {
		
		@Override
		public SylanixChargeHistoryRsEntity[] newArray(int size) {
			return new SylanixChargeHistoryRsEntity[size];
		}
		
		@Override
		public SylanixChargeHistoryRsEntity createFromParcel(Parcel source) {
			SylanixChargeHistoryRsEntity entity=new SylanixChargeHistoryRsEntity();
			// Reads follow writeToParcel exactly. Reading a String where an int was written would
			// shift every later field, so an added field needs a write and a read at the same
			// position.
			entity.sn=source.readInt();
			entity.id=source.readInt();
			entity.OperateTime=source.readString();
			entity.cost=source.readFloat();
			entity.USER_NAME=source.readString();
			entity.Stage2time=source.readFloat();
			entity.Stage3time=source.readFloat();
			entity.StudentId=source.readInt();
			entity.CostType=source.readString();
			// OperateType is read as an int, matching its writeInt.
			entity.OperateType=source.readInt()	;
			entity.StudentName=source.readString();
			entity.CostStr=source.readString();
			entity.TCount=source.readInt();

			
			return entity;
		}
	};

}
