/*
 * Holds one record of order, coach, schedule and school details and carries it between components
 * as a Parcelable. The twenty-six string fields are written first, in declaration order, and the
 * int TCount is written last. createFromParcel reads them back with the same types in the same
 * order into a new object. The mix of readString and readInt is part of the format: reading TCount
 * as a string, or moving it earlier, would misalign it and every value after it.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixBookMyDriveCarRsEntity extends BaseRequest implements Parcelable{
	/**
	 * 学号
	 */
	public String StudentId;
	/**
	 * 结束日期时间 
	 */
	public String endtime;
	/**
	 * 订单钱
	 */
	public String OrderMoney;
	/**
	 * 阶段名
	 */
	public String StageName;
	/**
	 * 教练姓名
	 */
	public String TeacherName;
	/**
	 * 文字提示
	 */
	public String Prompt;
	/**
	 * 电话
	 */
	public String Phone;
	/**
	 * 是否完成
	 */
	public String isComplete;
	/**
	 * 顺序
	 */
	public String sn;
	/**
	 * 是否评价
	 */
	public String IsEvaluate;
	/**
	 * 订单开始日期
	 */
	public String OrderDate;
	/**
	 * 车牌号
	 */
	public String CarNumber;
	/**
	 * UID
	 */
	public String USER_ID;
	/**
	 * 开始日期时间
	 */
	public String begintime;
	/**
	 * 教练ID
	 */
	public String TeacherId;
	/**
	 * 订单ID
	 */
	public String OrderId;
	/**
	 * 订单时间
	 */
	public String Ordertime;
	/**
	 * 订单阶段
	 */
	public String OrderStage;
	/**
	 * 教练的头像
	 */
	public String Photos;
	/**
	 * 订单状态
	 */
	public String State;
	/**
	 * 订单类型
	 */
	public String OrderType;
	/**
	 * 订单评分
	 */
	public String Score;
	/**
	 * 驾校id
	 */
	public String SchoolCode;
	/**
	 * 订单状态 0：未付款，1：成功，9：失败
	 */
	public String OrderState;
	/**
	 * 业务类型 1正常约车，2批量约车
	 */
	public String BusinessType;
	/**
	 * 学车驾校
	 */
	public String SchoolName;
	/**
	 * 1只有一个 2两个 3三个
	 */
	public int TCount;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(StudentId);
		dest.writeString(endtime);
		dest.writeString(OrderMoney);
		dest.writeString(StageName);
		dest.writeString(TeacherName);
		dest.writeString(Prompt);
		dest.writeString(Phone);
		dest.writeString(isComplete);
		dest.writeString(sn);
		dest.writeString(IsEvaluate);
		dest.writeString(OrderDate);
		dest.writeString(CarNumber);
		dest.writeString(USER_ID);
		dest.writeString(begintime);
		dest.writeString(TeacherId);
		dest.writeString(OrderId);
		dest.writeString(Ordertime);
		dest.writeString(OrderStage);
		dest.writeString(Photos);
		dest.writeString(State);
		dest.writeString(OrderType);
		dest.writeString(Score);
		dest.writeString(SchoolCode);
		dest.writeString(OrderState);
		dest.writeString(BusinessType);
		dest.writeString(SchoolName);
		// TCount is sent as an int, so a value never assigned travels as 0 rather than null, and
		// it must be read back with readInt.
		dest.writeInt(TCount);
	}

	/**
	 * Looked up by the name CREATOR when the parcel is read, so it must stay public, static and
	 * named exactly that.
	 */
	public static final Parcelable.Creator<SylanixBookMyDriveCarRsEntity> CREATOR = new Creator<SylanixBookMyDriveCarRsEntity>() {

		@Override
		public SylanixBookMyDriveCarRsEntity[] newArray(int size) {
			return new SylanixBookMyDriveCarRsEntity[size];
		}

		@Override
		public SylanixBookMyDriveCarRsEntity createFromParcel(Parcel source) {
			// A new instance is filled slot by slot; each read consumes the next value, so this
			// sequence mirrors writeToParcel exactly.
			SylanixBookMyDriveCarRsEntity entity = new SylanixBookMyDriveCarRsEntity();
			entity.StudentId = source.readString();
			entity.endtime = source.readString();
			entity.OrderMoney = source.readString();
			entity.StageName = source.readString();
			entity.TeacherName = source.readString();
			entity.Prompt = source.readString();
			entity.Phone = source.readString();
			entity.isComplete = source.readString();
			entity.sn = source.readString();
			entity.IsEvaluate = source.readString();
			entity.OrderDate = source.readString();
			entity.CarNumber = source.readString();
			entity.USER_ID = source.readString();
			entity.begintime = source.readString();
			entity.TeacherId = source.readString();
			entity.OrderId = source.readString();
			entity.Ordertime = source.readString();
			entity.OrderStage = source.readString();
			entity.Photos = source.readString();
			entity.State = source.readString();
			entity.OrderType = source.readString();
			entity.Score = source.readString();
			entity.SchoolCode = source.readString();
			entity.OrderState = source.readString();
			entity.BusinessType = source.readString();
			entity.SchoolName = source.readString();
			entity.TCount = source.readInt();
			return entity;
		}
	};
}
