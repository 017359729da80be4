/*
 * Describes a coupon tied to goods, school and model identifiers, with its prices, and moves it
 * between Android components as a Parcelable. The public accessors rename some fields: youhuiId is
 * read as CouponId, youhuiPrice as CouponPrice and orginalPrice as OriginalPrice. writeToParcel
 * and the Parcel constructor, reached through CREATOR, must keep one field order.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Coupon implements Parcelable{
	private String youhuiId;
	private String goodsId;
	private String schoolId;
	private String modelId;
	private int subject;
	private int timeCount;
	private double startPrice;	//使用优惠的起始金额
	private double youhuiPrice;
	private double orginalPrice;
	private String remark;

	public String getCouponId() {
		return youhuiId;
	}
	public void setCouponId(String youhuiId) {
		this.youhuiId = youhuiId;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getModelId() {
		return modelId;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public int getSubject() {
		return subject;
	}
	public void setSubject(int subject) {
		this.subject = subject;
	}
	public int getTimeCount() {
		return timeCount;
	}
	public void setTimeCount(int timeCount) {
		this.timeCount = timeCount;
	}
	public double getStartPrice() {
		return startPrice;
	}
	public void setStartPrice(double startPrice) {
		this.startPrice = startPrice;
	}
	public double getCouponPrice() {
		return youhuiPrice;
	}
	public void setCouponPrice(double youhuiPrice) {
		this.youhuiPrice = youhuiPrice;
	}
	public double getOriginalPrice() {
		return orginalPrice;
	}
	public void setOriginalPrice(double orginalPrice) {
		this.orginalPrice = orginalPrice;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.youhuiId);
		dest.writeString(this.goodsId);
		dest.writeString(this.schoolId);
		dest.writeString(this.modelId);
		dest.writeInt(this.subject);
		dest.writeInt(this.timeCount);
		dest.writeDouble(this.startPrice);
		dest.writeDouble(this.youhuiPrice);
		dest.writeDouble(this.orginalPrice);
		dest.writeString(this.remark);
	}

	public Coupon() {
	}

	/**
	 * Restores the fields in write order. For example, subject is the fifth value and is read with
	 * readInt because it was written with writeInt.
	 */
	protected Coupon(Parcel in) {
		this.youhuiId = in.readString();
		this.goodsId = in.readString();
		this.schoolId = in.readString();
		this.modelId = in.readString();
		this.subject = in.readInt();
		this.timeCount = in.readInt();
		this.startPrice = in.readDouble();
		this.youhuiPrice = in.readDouble();
		this.orginalPrice = in.readDouble();
		this.remark = in.readString();
	}

	/**
	 * Required Parcelable factory; createFromParcel hands the Parcel to the protected constructor.
	 */
	public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
		@Override
		public Coupon createFromParcel(Parcel source) {
			return new Coupon(source);
		}

		@Override
		public Coupon[] newArray(int size) {
			return new Coupon[size];
		}
	};
}
