/*
 * One bookable course time slot, with dates, times, prices, class-hour counts, holiday and
 * overtime details, and an isChecked flag that starts false. writeToParcel writes the 22 other
 * fields in declaration order and then isChecked, and the CREATOR reads them back in that order. A
 * slot rebuilt from a parcel therefore keeps its checked state.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约课程
 *
 */
public class SylanixCoachTimesRsEntity implements Parcelable {
	
	public int OrderDays;			//预约开课日期
	public int PersonCount;		//预约学员人数
	public int IsOverTime;			//是否是超时订单 0正常
	public float OverTime;		//超时课时
	public String FailsNormal;	//正常课程限制
	public float WeekEnd;		//假日课时
	public float Cost;				//原价
	public int TrainingType;		//1科目2
	public String BeginTime;		//开始时间
	public float Normal;			//课时费优惠价格
	public float AllClassHour;	 //总课程数
	public String Holiday;			//预约假日
	public String EndTime;			//结束时间
	public String en;			//结束时间
	public float ClassHour;		//普通课时
	public int IsHoliday;			// 是否是假日订单
	public int Staues;				//课程状态
	public float StudentTimeBan;  //上科目二前课时
	public String FailsOverTime;		//超时课程限制
	public int CountBan;			  //上科目二前课时
	public String be;			//开始时间
	public String StageName;		 //教练类型

	/**
	 * isChecked is public and can be changed after creation; the parcel round trip carries its
	 * current value.
	 */
	public boolean isChecked=false;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel entries have no names, so this write order must match the read order in
		// createFromParcel field for field, with the same int, float or String call at each step.
		dest.writeInt(OrderDays);
		dest.writeInt(PersonCount);
		dest.writeInt(IsOverTime);
		dest.writeFloat(OverTime);
		dest.writeString(FailsNormal);
		dest.writeFloat(WeekEnd);
		dest.writeFloat(Cost);
		dest.writeInt(TrainingType);
		dest.writeString(BeginTime);
		dest.writeFloat(Normal);
		dest.writeFloat(AllClassHour);
		dest.writeString(Holiday);
		dest.writeString(EndTime);
		// en and be are written separately from EndTime and BeginTime, each at its own position.
		dest.writeString(en);
		dest.writeFloat(ClassHour);
		dest.writeInt(IsHoliday);
		dest.writeInt(Staues);
		dest.writeFloat(StudentTimeBan);
		dest.writeString(FailsOverTime);
		dest.writeInt(CountBan);
		dest.writeString(be);
		dest.writeString(StageName);
		// writeValue boxes the boolean into a Boolean and writes a type tag before the value,
		// which readValue uses to return a Boolean.
		dest.writeValue(isChecked);
		
	}
	
	public static final Parcelable.Creator<SylanixCoachTimesRsEntity> CREATOR = new Creator<SylanixCoachTimesRsEntity>() {
		
		@Override
		public SylanixCoachTimesRsEntity[] newArray(int size) {
			return new SylanixCoachTimesRsEntity[size];
		}
		
		@Override
		public SylanixCoachTimesRsEntity createFromParcel(Parcel source) {
			SylanixCoachTimesRsEntity entity = new SylanixCoachTimesRsEntity();
			// Reads run in the exact order of writeToParcel; a field added in one method without
			// the other would misplace every value that follows it.
			entity.OrderDays=source.readInt();
			entity.PersonCount=source.readInt();
			entity.IsOverTime=source.readInt();
			entity.OverTime=source.readFloat();
			entity.FailsNormal=source.readString();
			entity.WeekEnd=source.readFloat();
			entity.Cost=source.readFloat();
			entity.TrainingType=source.readInt();
			entity.BeginTime=source.readString();
			entity.Normal=source.readFloat();
			entity.AllClassHour=source.readFloat();
			entity.Holiday=source.readString();
			entity.EndTime=source.readString();
			entity.en=source.readString();
			entity.ClassHour=source.readFloat();
			entity.IsHoliday=source.readInt();
			entity.Staues=source.readInt();
			entity.StudentTimeBan=source.readFloat();
			entity.FailsOverTime=source.readString();
			entity.CountBan=source.readInt();
			entity.be=source.readString();
			entity.StageName=source.readString();
			// readValue returns an Object, which is cast to Boolean and unboxed. The value was
			// written from a primitive, so it is never null here.
			entity.isChecked=(Boolean)source.readValue(Boolean.class.getClassLoader());
			return entity;
	}
	};
	
	
	


}
