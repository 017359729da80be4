/*
 * Holds one service record (ids, school and provider details, time values, order and state codes)
 * and moves it between Android components as a Parcel. writeToParcel writes all 31 fields as a
 * fixed sequence of int, float and String values. CREATOR.createFromParcel reads them back in the
 * same sequence into a fresh object, so the two lists must stay in lockstep. No other logic is
 * attached; every field is public and set directly by callers.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 科目service实体类
 */
public class SylanixServiceRsEntity implements Parcelable {
	public int cerId;
	public int serverId;
	public int teacherId;
	public int studentId;
	public String schoolCode;
	public String title;
	public int serviceIsGuaranteed; //service支持担保
	public float stage2time;
	public float stage3time;
	public float hastime;
	public float hastime3;
	public int studyState;  //学习状态
	public String providerName;
	public String providerPhone;
	public int providerIsGuaranteed; //是否机构担保
	public int providerType;
	public String providerImg;
	public String begintime;
	public String endtime;
	public String orderStage;
	public float ordertimeSj;
	public int orderId;
	public int orderState;
	public int cerState;
	public String addTime;
	public String teachScope;
	public int orderCount;
	public String teachScopeDec;
	/**
	 * Declared before hourOrCost but parceled after it, because the parcel order is set by
	 * writeToParcel and not by declaration order.
	 */
	public String limit;
	public String hourOrCost;
    public String costBalance;


	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this static field by name to rebuild instances; newArray only allocates an
	 * array of null slots.
	 */
	public static final Creator<SylanixServiceRsEntity> CREATOR = new Creator<SylanixServiceRsEntity>() {
		@Override
		public SylanixServiceRsEntity[] newArray(int size) {
			return new SylanixServiceRsEntity[size];
		}

		@Override
		public SylanixServiceRsEntity createFromParcel(Parcel source) {
			// Reads are positional: each read takes the next value writeToParcel wrote. Swapping
			// the hourOrCost and limit reads would silently put each string in the other's field,
			// since both are Strings; swapping an int with a float would misread both.
			SylanixServiceRsEntity obj = new SylanixServiceRsEntity();
			obj.cerId = source.readInt();
			obj.serverId = source.readInt();
			obj.teacherId = source.readInt();
			obj.studentId = source.readInt();
			obj.schoolCode = source.readString();
			obj.title = source.readString();
			obj.serviceIsGuaranteed = source.readInt();
			obj.stage2time = source.readFloat();
			obj.stage3time = source.readFloat();
			obj.hastime = source.readFloat();
			obj.hastime3 = source.readFloat();
			obj.studyState = source.readInt();
			obj.providerName = source.readString();
			obj.providerPhone = source.readString();
			obj.providerIsGuaranteed = source.readInt();
			obj.providerType = source.readInt();
			obj.providerImg = source.readString();
			obj.begintime = source.readString();
			obj.endtime = source.readString();
			obj.orderStage = source.readString();
			obj.ordertimeSj = source.readFloat();
			obj.orderId = source.readInt();
			obj.orderState = source.readInt();
			obj.cerState = source.readInt();
			obj.addTime = source.readString();
			obj.teachScope = source.readString();
			obj.orderCount = source.readInt();
			obj.teachScopeDec = source.readString();
			obj.hourOrCost = source.readString();
			obj.limit = source.readString();
            obj.costBalance = source.readString();
			return obj;
		}
	};

	/**
	 * Write order must match createFromParcel exactly, so adding a field means a write here and a
	 * read at the same position there; a null String is written as null and read back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cerId);
		dest.writeInt(serverId);
		dest.writeInt(teacherId);
		dest.writeInt(studentId);
		dest.writeString(schoolCode);
		dest.writeString(title);
		dest.writeInt(serviceIsGuaranteed);
		dest.writeFloat(stage2time);
		dest.writeFloat(stage3time);
		dest.writeFloat(hastime);
		dest.writeFloat(hastime3);
		dest.writeInt(studyState);
		dest.writeString(providerName);
		dest.writeString(providerPhone);
		dest.writeInt(providerIsGuaranteed);
		dest.writeInt(providerType);
		dest.writeString(providerImg);
		dest.writeString(begintime);
		dest.writeString(endtime);
		dest.writeString(orderStage);
		dest.writeFloat(ordertimeSj);
		dest.writeInt(orderId);
		dest.writeInt(orderState);
		dest.writeInt(cerState);
		dest.writeString(addTime);
		dest.writeString(teachScope);
		dest.writeInt(orderCount);
		dest.writeString(teachScopeDec);
		dest.writeString(hourOrCost);
		dest.writeString(limit);
        dest.writeString(costBalance);
	}
}
