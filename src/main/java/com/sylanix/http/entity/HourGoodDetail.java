/*
 * Extends GoodDetail with a buy-one-get-one flag and a list of Coupon discounts, and parcels both
 * after all parent fields.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HourGoodDetail extends GoodDetail {

	private int isBuyOne; // 是否买一送一 , 0-否,1-是

	/**
	 * Exposed through getCouponList and setCouponList, whose names differ from the field's.
	 */
	private List<Coupon> huiListBeans; // 课时费折扣优惠

	public int getIsBuyOne() {
		return isBuyOne;
	}

	public void setIsBuyOne(int isBuyOne) {
		this.isBuyOne = isBuyOne;
	}

	public List<Coupon> getCouponList() {
		return huiListBeans;
	}

	public void setCouponList(List<Coupon> huiListBeans) {
		this.huiListBeans = huiListBeans;
	}

	public HourGoodDetail() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parent fields must go first, because the Parcel constructor calls super(in) before it
		// reads isBuyOne and the list.
		super.writeToParcel(dest, flags);
		dest.writeInt(this.isBuyOne);
		dest.writeList(this.huiListBeans);
	}

	protected HourGoodDetail(Parcel in) {
		super(in);
		this.isBuyOne = in.readInt();
		// A new list is assigned before readList fills it, so after unparcelling the field is
		// never null. Coupon's class loader lets the Parcel rebuild the Coupon elements.
		this.huiListBeans = new ArrayList<Coupon>();
		in.readList(this.huiListBeans, Coupon.class.getClassLoader());
	}

	public static final Parcelable.Creator<HourGoodDetail> CREATOR = new Parcelable.Creator<HourGoodDetail>() {
		@Override
		public HourGoodDetail createFromParcel(Parcel source) {
			return new HourGoodDetail(source);
		}

		@Override
		public HourGoodDetail[] newArray(int size) {
			return new HourGoodDetail[size];
		}
	};
}
