/*
 * Carries one record of coach, car and school details as public strings and lets it move between
 * Android components as a Parcelable. writeToParcel appends the thirty-six string fields in one
 * fixed sequence, and CREATOR.createFromParcel builds a new object and reads them back in exactly
 * that sequence. A Parcel keeps values by position, not by name, so the two lists must stay in
 * step. Adding, dropping or reordering a field on one side only shifts every later value into the
 * wrong field.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description : 获取可选预约订单车教列表实体返回
 */
public class SylanixBookGetOrderCocahsRsEntity extends BaseRequest implements Parcelable{

	/**
	 *  车教人数
	 */
	public String TFCount;
	/**
	 *  教练姓名
	 */
	public String TeacherName;
	/**
	 *  阶段名
	 */
	public String StageName;
	/**
	 *  天数
	 */
	public String OrderDays;
	/**
	 *  图片
	 */
	public String Photos;
	/**
	 *  电话
	 */
	public String Phone;
	/**
	 *  教练人数
	 */
	public String PersonCount;
	/**
	 *  教练ID
	 */
	public String TeacherId;
	/**
	 *  实习班数
	 */
	public String TUMCount;
	/**
	 *  教上班数
	 */
	public String TCount;
	/**
	 *  牌号
	 */
	public String number;
	/**
	 *  车辆类型
	 */
	public String CarTypeName;
	/**
	 *  学生班数
	 */
	public String STCount;
	/**
	 *  车牌号
	 */
	public String CarNumber;
	
	/**
	 * Each field from here to belongSchoolName is a plain string copied unchanged through the
	 * parcel; a null value comes back as null, since Parcel.writeString and readString both handle
	 * null.
	 */
	public String schoolId;
	
	public String schoolName;
	
	public String schoolImg;
	
	public String address;
	
	public String placecoordinate;
	
	public String schoolMobile;
	
	public String schoolAptitude;
	
	public String schoolScale;
	
	public String teachTime;
	
	public String carNum;//练车量
	
	public String other;//其他
	
	public String description;
	
	public String appointment;//约车开放
	
	public String preferred;//优先学员
	
	public String security;
	
	public String certification;//认证状态  2：已认证 非2：未认证
	
	public String level;//教练等级
	
	public String reviewscount;   //评价数量
	
	public String reviewsstudentcount; //学员数量
	
	public String type;//1:驾校教练 2:独立教练
	

	/**
	 * belongSchoolId and belongSchoolName fill the last two parcel slots, so a new field appended
	 * after them must also be written and read after them.
	 */
	public String belongSchoolId;//所属驾校ID
	

	public String belongSchoolName;//所属驾校名称
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(TFCount);
		dest.writeString(TeacherName);
		dest.writeString(StageName);
		dest.writeString(OrderDays);
		dest.writeString(Photos);
		dest.writeString(Phone);
		dest.writeString(PersonCount);
		dest.writeString(TeacherId);
		dest.writeString(TUMCount);
		dest.writeString(TCount);
		dest.writeString(number);
		dest.writeString(CarTypeName);
		dest.writeString(STCount);
		dest.writeString(CarNumber);
		dest.writeString(schoolId);
		dest.writeString(schoolName);
		dest.writeString(schoolImg);
		dest.writeString(address);
		dest.writeString(placecoordinate);
		dest.writeString(schoolMobile);
		dest.writeString(schoolAptitude);
		dest.writeString(schoolScale);
		dest.writeString(teachTime);
		dest.writeString(carNum);
		dest.writeString(other);
		dest.writeString(description);
		dest.writeString(appointment);
		dest.writeString(preferred);
		dest.writeString(security);
		dest.writeString(certification);
		dest.writeString(level);
		dest.writeString(reviewscount);
		dest.writeString(reviewsstudentcount);
		dest.writeString(type);
		dest.writeString(belongSchoolId);
		dest.writeString(belongSchoolName);
	}
	
	/**
	 * The Parcel machinery finds this object by the name CREATOR, so it must stay public, static
	 * and named exactly that.
	 */
	public static final Parcelable.Creator<SylanixBookGetOrderCocahsRsEntity> CREATOR = new Creator<SylanixBookGetOrderCocahsRsEntity>() {

		@Override
		public SylanixBookGetOrderCocahsRsEntity[] newArray(int size) {
			// The new array's slots are all null until a caller fills them.
			return new SylanixBookGetOrderCocahsRsEntity[size];
		}

		@Override
		public SylanixBookGetOrderCocahsRsEntity createFromParcel(Parcel source) {
			// Each readString consumes the next slot, so this sequence must line up one to one
			// with the writeString calls in writeToParcel.
			SylanixBookGetOrderCocahsRsEntity entity = new SylanixBookGetOrderCocahsRsEntity();
			entity.TFCount = source.readString();
			entity.TeacherName = source.readString();
			entity.StageName = source.readString();
			entity.OrderDays = source.readString();
			entity.Photos = source.readString();
			entity.Phone = source.readString();
			entity.PersonCount = source.readString();
			entity.TeacherId = source.readString();
			entity.TUMCount = source.readString();
			entity.TCount = source.readString();
			entity.number = source.readString();
			entity.CarTypeName = source.readString();
			entity.STCount = source.readString();
			entity.CarNumber = source.readString();
			entity.schoolId = source.readString();
			entity.schoolName = source.readString();
			entity.schoolImg = source.readString();
			entity.address = source.readString();
			entity.placecoordinate = source.readString();
			entity.schoolMobile = source.readString();
			entity.schoolAptitude = source.readString();
			entity.schoolScale = source.readString();
			entity.teachTime = source.readString();
			entity.carNum = source.readString();
			entity.other = source.readString();
			entity.description = source.readString();
			entity.appointment = source.readString();
			entity.preferred = source.readString();
			entity.security = source.readString();
			entity.certification = source.readString();
			entity.level = source.readString();
			entity.reviewscount = source.readString();
			entity.reviewsstudentcount = source.readString();
			entity.type = source.readString();
			entity.belongSchoolId = source.readString();
			entity.belongSchoolName = source.readString();
			return entity;
		}
	};
}
