/*
 * Order record with the same fields as Order, passed between Android components as a Parcelable.
 * Here, payment type and payment source are kept as strings. The accessors store and return values
 * unchanged. writeToParcel fixes the parcel layout, and the Parcel constructor reads it back field
 * by field in the same sequence, with CREATOR as the entry point Android calls. The layout differs
 * from Order's: buildTime comes before createTime, and payType and payClient are strings. Because
 * of this, a parcel written by one of the two classes cannot be read by the other.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail implements Parcelable {
	private String orderNum; // 订单编号
	private int orderState; // 订单状态
	private String owner; // 用户ID
	private String ownerName; // 姓名
	private String ownerMobile; // 电话
	private String buildTime;//预约时间
	private String createTime; // 创建时间
	private String modifyUser; // 操作人
	private String modifyTime; // 操作时间
	/**
	 * A string here, unlike the int in Order, so it is parceled with writeString and read with
	 * readString.
	 */
	private String payType; // 支付方式
	private String payClient; // 支付来源
	private String payTime; // 支付时间
	private String paySerialNum; // 支付流水号
	private String remark; // 备注
	private String orginalPrice; // 原价
	private String payOrginalPrice;//支付原价
	private String payPrice; // 支付金额
	private String feePrice; // 服务费
	private String sysRemark; // 系统备注
	private String revisitState; // 回访状态
	private String revisitTime; // 回访时间
	private String revisitUser; // 回访人
	/**
	 * Goods lines of the order; after unparceling this is always a fresh ArrayList filled by
	 * readList.
	 */
	private List<GoodDetail> details;

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setOwnerMobile(String ownerMobile) {
		this.ownerMobile = ownerMobile;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setModifyUser(String modifyUser) {
		this.modifyUser = modifyUser;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPayClient(String payClient) {
		this.payClient = payClient;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setPaySerialNum(String paySerialNum) {
		this.paySerialNum = paySerialNum;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setOrginalPrice(String orginalPrice) {
		this.orginalPrice = orginalPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public void setFeePrice(String feePrice) {
		this.feePrice = feePrice;
	}

	public void setSysRemark(String sysRemark) {
		this.sysRemark = sysRemark;
	}

	public void setRevisitState(String revisitState) {
		this.revisitState = revisitState;
	}

	public void setRevisitTime(String revisitTime) {
		this.revisitTime = revisitTime;
	}

	public void setRevisitUser(String revisitUser) {
		this.revisitUser = revisitUser;
	}

	public void setDetails(List<GoodDetail> details) {
		this.details = details;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public int getOrderState() {
		return orderState;
	}

	public String getOwner() {
		return owner;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getOwnerMobile() {
		return ownerMobile;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getModifyUser() {
		return modifyUser;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public String getPayType() {
		return payType;
	}

	public String getPayClient() {
		return payClient;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getPaySerialNum() {
		return paySerialNum;
	}

	public String getRemark() {
		return remark;
	}

	public String getOrginalPrice() {
		return orginalPrice;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public String getFeePrice() {
		return feePrice;
	}

	public String getSysRemark() {
		return sysRemark;
	}

	public String getRevisitState() {
		return revisitState;
	}

	public String getRevisitTime() {
		return revisitTime;
	}

	public String getRevisitUser() {
		return revisitUser;
	}

	public List<GoodDetail> getDetails() {
		return details;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence must mirror OrderDetail(Parcel). For example, buildTime is the sixth value
		// and createTime the seventh; moving one of them in only one method swaps the two times
		// without any error.
		dest.writeString(this.orderNum);
		dest.writeInt(this.orderState);
		dest.writeString(this.owner);
		dest.writeString(this.ownerName);
		dest.writeString(this.ownerMobile);
		dest.writeString(this.buildTime);
		dest.writeString(this.createTime);
		dest.writeString(this.modifyUser);
		dest.writeString(this.modifyTime);
		// Both payment values go as strings, so the reader must use readString for each. Switching
		// one side to an int would misalign every value after it.
		dest.writeString(this.payType);
		dest.writeString(this.payClient);
		dest.writeString(this.payTime);
		dest.writeString(this.paySerialNum);
		dest.writeString(this.remark);
		dest.writeString(this.orginalPrice);
		dest.writeString(this.payOrginalPrice);
		dest.writeString(this.payPrice);
		dest.writeString(this.feePrice);
		dest.writeString(this.sysRemark);
		dest.writeString(this.revisitState);
		dest.writeString(this.revisitTime);
		dest.writeString(this.revisitUser);
		// Elements use Parcel's generic value writing, so the reader has to pass GoodDetail's
		// class loader to rebuild them.
		dest.writeList(this.details);
	}

	/**
	 * Leaves every field null or 0 until the setters fill it.
	 */
	public OrderDetail() {
	}

	/**
	 * Rebuilds an OrderDetail from a parcel written by writeToParcel, consuming the values
	 * strictly in the order they were written.
	 */
	protected OrderDetail(Parcel in) {
		this.orderNum = in.readString();
		this.orderState = in.readInt();
		this.owner = in.readString();
		this.ownerName = in.readString();
		this.ownerMobile = in.readString();
		this.buildTime = in.readString();
		this.createTime = in.readString();
		this.modifyUser = in.readString();
		this.modifyTime = in.readString();
		this.payType = in.readString();
		this.payClient = in.readString();
		this.payTime = in.readString();
		this.paySerialNum = in.readString();
		this.remark = in.readString();
		this.orginalPrice = in.readString();
		this.payOrginalPrice = in.readString();
		this.payPrice = in.readString();
		this.feePrice = in.readString();
		this.sysRemark = in.readString();
		this.revisitState = in.readString();
		this.revisitTime = in.readString();
		this.revisitUser = in.readString();
		// readList only appends into the list it is given, so the list has to exist before the
		// call.
		this.details = new ArrayList<GoodDetail>();
		in.readList(this.details, GoodDetail.class.getClassLoader());
	}

	/**
	 * Android looks up this static field by name to unparcel OrderDetail objects; createFromParcel
	 * delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<OrderDetail> CREATOR = new Parcelable.Creator<OrderDetail>() {
		@Override
		public OrderDetail createFromParcel(Parcel source) {
			return new OrderDetail(source);
		}

		@Override
		public OrderDetail[] newArray(int size) {
			// Returns an array of null slots for Android to fill when unparceling an array of
			// OrderDetail.
			return new OrderDetail[size];
		}
	};

	/**
	 * @return the payOrginalPrice
	 */
	public String getPayOrginalPrice() {
		return payOrginalPrice;
	}

	/**
	 * @param payOrginalPrice the payOrginalPrice to set
	 */
	public void setPayOrginalPrice(String payOrginalPrice) {
		this.payOrginalPrice = payOrginalPrice;
	}

	/**
	 * @return the buildTime
	 */
	public String getBuildTime() {
		return buildTime;
	}

	/**
	 * @param buildTime the buildTime to set
	 */
	public void setBuildTime(String buildTime) {
		this.buildTime = buildTime;
	}

}
