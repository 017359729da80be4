/*
 * One coach entry in the booking list, with name, contact, course counts, car details, flags and
 * evaluation figures. writeToParcel writes all 22 fields in declaration order, and the CREATOR
 * reads them back in the same sequence with matching int, String and float calls.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约教练
 *
 */
public class SylanixByCoachRsEntity implements Parcelable{
	
	public int  YCount;									//已预约次数
	public String TeacherName;		//教练（姓名）
	public String StageName;			//教练类型（教练名称）
	public String Phone;						//电话
	public int Count;										//可预约课程
	public String Photos;							//老师照片
	public String TeacherId;					//老师id
	public int number;									//这段时间有课
	public int IsOrder;								//是否可以预约 1为可预约
	public int STCount;								//上架课程
	public int LeaveLockCount;				//待确认课程
	public int OrderCount;						//可预约课程
	public  String Gender;						//性别
	public String CarTypeName;			//车型
	public int Stage;										//教练阶段
	public int IsClass;									//是否显示 课程列表
	public String CarNumber;				//车牌号
	public String GroupStr;						//组号
	public int IsOptimization;					//是否在优化中
	public int IsGuaranteed;					//是否是担保教练
	
	public int EvaluateCount; 				//评论数量
	public float EvaluateScore;				//评论分数
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel entries have no names, so position alone ties each write to its read. A field
		// inserted here needs the same insertion at the same place in createFromParcel.
		dest.writeInt(YCount);
		dest.writeString(TeacherName);
		dest.writeString(StageName);
		dest.writeString(Phone);
		dest.writeInt(Count);
		dest.writeString(Photos);
		dest.writeString(TeacherId);
		dest.writeInt(number);
		dest.writeInt(IsOrder);
		dest.writeInt(STCount);
		dest.writeInt(LeaveLockCount);
		dest.writeInt(OrderCount);
		dest.writeString(Gender);
		dest.writeString(CarTypeName);
		dest.writeInt(Stage);
		dest.writeInt(IsClass);
		dest.writeString(CarNumber);
		dest.writeString(GroupStr);
		dest.writeInt(IsOptimization);
		dest.writeInt(IsGuaranteed);
		
		dest.writeInt(EvaluateCount);
		// EvaluateScore is written last and as a float, so it must be read last with readFloat.
		dest.writeFloat(EvaluateScore);

	}

	public static final Parcelable.Creator<SylanixByCoachRsEntity> CREATOR = new Creator<SylanixByCoachRsEntity>() {
		
		@Override
		public SylanixByCoachRsEntity[] newArray(int size) {
			return new SylanixByCoachRsEntity[size];
		}
		
		@Override
		public SylanixByCoachRsEntity createFromParcel(Parcel source) {
			SylanixByCoachRsEntity entity=new SylanixByCoachRsEntity();
			// Each read uses the same type as its write. Reading a String where an int was written
			// would misplace every later field, for example putting TeacherName's data into
			// StageName.
			entity.YCount=source.readInt();
			entity.TeacherName=source.readString();
			entity.StageName=source.readString();
			entity.Phone=source.readString();
			entity.Count=source.readInt();
			entity.Photos=source.readString();
			entity.TeacherId=source.readString();
			entity.number=source.readInt();
			entity.IsOrder=source.readInt();
			entity.STCount=source.readInt();
			entity.LeaveLockCount=source.readInt();
			entity.OrderCount=source.readInt();
			entity.Gender=source.readString();
			entity.CarTypeName=source.readString();
			entity.Stage=source.readInt();
			entity.IsClass=source.readInt();
			entity.CarNumber=source.readString();
			entity.GroupStr=source.readString();
			entity.IsOptimization=source.readInt();
			entity.IsGuaranteed=source.readInt();
			entity.EvaluateCount=source.readInt();
			// Reading this float with readInt would return its raw bits as an integer rather than
			// the score.
			entity.EvaluateScore=source.readFloat();
			
			return entity;
		}
	};

}
