/*
 * Order record, used as the payload of OrderDetailRs, that travels between Android components as a
 * Parcelable. The setters and getters only store and return values; prices and times stay as
 * strings and are never parsed here. writeToParcel flattens the fields in one fixed sequence, and
 * the Parcel constructor reads them back in that same sequence. CREATOR is the hook Android calls
 * to reach that constructor. A new field has to be added at the same position in both
 * writeToParcel and the Parcel constructor.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Order implements Parcelable {
	private String orderNum; // 订单编号
	private int orderState; // 订单状态
	private String owner; // 用户ID
	private String ownerName; // 姓名
	private String ownerMobile; // 电话
	private String createTime; // 创建时间
	private String buildTime;// 预约时间
	private String modifyUser; // 操作人
	private String modifyTime; // 操作时间
	private int payType; // 支付方式
	private int payClient; // 支付来源
	private String payTime; // 支付时间
	private String paySerialNum; // 支付流水号
	private String remark; // 备注
	private String orginalPrice; // 原价
	/**
	 * Has no field comment, but is parceled between orginalPrice and payPrice; its getter and
	 * setter sit after CREATOR.
	 */
	private String payOrginalPrice;
	private String payPrice; // 支付金额
	private String feePrice; // 服务费
	private String sysRemark; // 系统备注
	private String revisitState; // 回访状态
	private String revisitTime; // 回访时间
	private String revisitUser; // 回访人
	/**
	 * Goods lines of the order; after unparceling this is always a fresh ArrayList that readList
	 * has filled.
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

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setPayClient(int payClient) {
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

	public int getPayType() {
		return payType;
	}

	public int getPayClient() {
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
		// Nothing written here is a file descriptor, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the parcel layout. Each read in Order(Parcel) must match it
		// in both position and type; for example, orderState is the second value and an int. If
		// one is out of step, every later value is read from the wrong place.
		dest.writeString(this.orderNum);
		dest.writeInt(this.orderState);
		dest.writeString(this.owner);
		dest.writeString(this.ownerName);
		dest.writeString(this.ownerMobile);
		dest.writeString(this.createTime);
		dest.writeString(this.buildTime);
		dest.writeString(this.modifyUser);
		dest.writeString(this.modifyTime);
		dest.writeInt(this.payType);
		dest.writeInt(this.payClient);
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
		// Elements go through Parcel's generic value writing, so the reading side must supply
		// GoodDetail's class loader to rebuild them.
		dest.writeList(this.details);
	}

	/**
	 * Leaves every field null or 0 until the setters fill it.
	 */
	public Order() {
	}

	/**
	 * Rebuilds an Order from a parcel written by writeToParcel, reading fields in exactly the
	 * order they were written; it is reached through CREATOR.
	 */
	protected Order(Parcel in) {
		this.orderNum = in.readString();
		this.orderState = in.readInt();
		this.owner = in.readString();
		this.ownerName = in.readString();
		this.ownerMobile = in.readString();
		this.createTime = in.readString();
		this.buildTime = in.readString();
		this.modifyUser = in.readString();
		this.modifyTime = in.readString();
		this.payType = in.readInt();
		this.payClient = in.readInt();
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
		// readList appends into an existing list instead of returning one, so the list must be
		// created before the call.
		this.details = new ArrayList<GoodDetail>();
		in.readList(this.details, GoodDetail.class.getClassLoader());
	}

	/**
	 * Android finds this static field by its name when unparceling Orders; createFromParcel only
	 * delegates to the Parcel constructor.
	 */
	public static final Creator<Order> CREATOR = new Creator<Order>() {
		@Override
		public Order createFromParcel(Parcel source) {
			return new Order(source);
		}

		@Override
		public Order[] newArray(int size) {
			// Returns an array of null slots that Android fills when unparceling an array of
			// Orders.
			return new Order[size];
		}
	};

	public String getPayOrginalPrice() {
		return payOrginalPrice;
	}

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
	 * @param buildTime
	 *            the buildTime to set
	 */
	public void setBuildTime(String buildTime) {
		this.buildTime = buildTime;
	}

}
