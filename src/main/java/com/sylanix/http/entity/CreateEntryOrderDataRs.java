/*
 * Holds a created order: order number, owner, remark, prices and build time as strings, plus a
 * list of GoodDetail lines. Setters and getters expose the fields. writeToParcel and the Parcel
 * constructor move them through a Parcel in one fixed order, with the detail list written last.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CreateEntryOrderDataRs implements Parcelable {
	private String orderNum;
	private String owner;
	private String remark;
	/**
	 * Prices are kept as strings, so callers must parse them before doing any arithmetic.
	 */
	private String payPrice;
	private String buildTime;
	private String payOrginalPrice;
	private List<GoodDetail> details;

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public void setBuildTime(String buildTime) {
		this.buildTime = buildTime;
	}

	public void setPayOrginalPrice(String payOrginalPrice) {
		this.payOrginalPrice = payOrginalPrice;
	}

	public void setDetails(List<GoodDetail> details) {
		this.details = details;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getOwner() {
		return owner;
	}

	public String getRemark() {
		return remark;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public String getBuildTime() {
		return buildTime;
	}

	public String getPayOrginalPrice() {
		return payOrginalPrice;
	}

	public List<GoodDetail> getDetails() {
		return details;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.orderNum);
		dest.writeString(this.owner);
		dest.writeString(this.remark);
		dest.writeString(this.payPrice);
		dest.writeString(this.buildTime);
		dest.writeString(this.payOrginalPrice);
		// writeList writes each GoodDetail element in the value format of Parcel. GoodDetail must
		// therefore be a type that Parcel can write, such as a Parcelable.
		dest.writeList(this.details);
	}

	public CreateEntryOrderDataRs() {
	}

	protected CreateEntryOrderDataRs(Parcel in) {
		this.orderNum = in.readString();
		this.owner = in.readString();
		this.remark = in.readString();
		this.payPrice = in.readString();
		this.buildTime = in.readString();
		this.payOrginalPrice = in.readString();
		// A new ArrayList is created before readList because readList adds into the list passed to
		// it. The GoodDetail class loader lets the Parcel find that class when it rebuilds each
		// element.
		this.details = new ArrayList<GoodDetail>();
		in.readList(this.details, GoodDetail.class.getClassLoader());
	}

	public static final Parcelable.Creator<CreateEntryOrderDataRs> CREATOR = new Parcelable.Creator<CreateEntryOrderDataRs>() {
		@Override
		public CreateEntryOrderDataRs createFromParcel(Parcel source) {
			return new CreateEntryOrderDataRs(source);
		}

		@Override
		public CreateEntryOrderDataRs[] newArray(int size) {
			return new CreateEntryOrderDataRs[size];
		}
	};
}
