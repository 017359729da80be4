package com.sylanix.http.entity;

import java.util.List;

/**
 * Plain order data holder, not Parcelable. Unlike Order and OrderDetail, the prices here are
 * doubles and revisitState is an int.
 */
public class OrderDetailData {
	private String orderNum; // 订单编号
	private int orderState; // 订单状态
	private String owner; // 用户ID
	private String ownerName; // 姓名
	private String ownerMobile; // 电话
	private String createTime; // 创建时间
	private String modifyUser; // 操作人
	private String modifyTime; // 操作时间
	private String payType; // 支付方式
	private String payClient; // 支付来源
	private String payTime; // 支付时间
	private String paySerialNum; // 支付流水号
	private String remark; // 备注
	/**
	 * orginalPrice and payPrice are doubles, so an unset value reads as 0.0 rather than null.
	 */
	private double orginalPrice; // 原价
	private double payPrice; // 支付金额
	/**
	 * feePrice stays a String even though the other two prices are doubles.
	 */
	private String feePrice; // 服务费
	private String sysRemark; // 系统备注
	/**
	 * revisitState is an int here. In Order and OrderDetail it is a String.
	 */
	private int revisitState; // 回访状态
	private String revisitTime; // 回访时间
	private String revisitUser; // 回访人
	/**
	 * details is not initialised and stays null until setDetails is called.
	 */
	private List<GoodDetail> details;

	/**
	 * @param orderNum
	 *            the orderNum to set
	 */
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * @param orderState
	 *            the orderState to set
	 */
	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	/**
	 * @param owner
	 *            the owner to set
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * @param ownerName
	 *            the ownerName to set
	 */
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	/**
	 * @param ownerMobile
	 *            the ownerMobile to set
	 */
	public void setOwnerMobile(String ownerMobile) {
		this.ownerMobile = ownerMobile;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @param modifyUser
	 *            the modifyUser to set
	 */
	public void setModifyUser(String modifyUser) {
		this.modifyUser = modifyUser;
	}

	/**
	 * @param modifyTime
	 *            the modifyTime to set
	 */
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	/**
	 * @param payType
	 *            the payType to set
	 */
	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * @param payClient
	 *            the payClient to set
	 */
	public void setPayClient(String payClient) {
		this.payClient = payClient;
	}

	/**
	 * @param payTime
	 *            the payTime to set
	 */
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	/**
	 * @param paySerialNum
	 *            the paySerialNum to set
	 */
	public void setPaySerialNum(String paySerialNum) {
		this.paySerialNum = paySerialNum;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @param orginalPrice
	 *            the orginalPrice to set
	 */
	public void setOrginalPrice(double orginalPrice) {
		this.orginalPrice = orginalPrice;
	}

	/**
	 * @param payPrice
	 *            the payPrice to set
	 */
	public void setPayPrice(double payPrice) {
		this.payPrice = payPrice;
	}

	/**
	 * @param feePrice
	 *            the feePrice to set
	 */
	public void setFeePrice(String feePrice) {
		this.feePrice = feePrice;
	}

	/**
	 * @param sysRemark
	 *            the sysRemark to set
	 */
	public void setSysRemark(String sysRemark) {
		this.sysRemark = sysRemark;
	}

	/**
	 * @param revisitState
	 *            the revisitState to set
	 */
	public void setRevisitState(int revisitState) {
		this.revisitState = revisitState;
	}

	/**
	 * @param revisitTime
	 *            the revisitTime to set
	 */
	public void setRevisitTime(String revisitTime) {
		this.revisitTime = revisitTime;
	}

	/**
	 * @param revisitUser
	 *            the revisitUser to set
	 */
	public void setRevisitUser(String revisitUser) {
		this.revisitUser = revisitUser;
	}

	/**
	 * @param details
	 *            the details to set
	 */
	public void setDetails(List<GoodDetail> details) {
		this.details = details;
	}

	/**
	 * @return the orderNum
	 */
	public String getOrderNum() {
		return orderNum;
	}

	/**
	 * @return the orderState
	 */
	public int getOrderState() {
		return orderState;
	}

	/**
	 * @return the owner
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * @return the ownerName
	 */
	public String getOwnerName() {
		return ownerName;
	}

	/**
	 * @return the ownerMobile
	 */
	public String getOwnerMobile() {
		return ownerMobile;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @return the modifyUser
	 */
	public String getModifyUser() {
		return modifyUser;
	}

	/**
	 * @return the modifyTime
	 */
	public String getModifyTime() {
		return modifyTime;
	}

	/**
	 * @return the payType
	 */
	public String getPayType() {
		return payType;
	}

	/**
	 * @return the payClient
	 */
	public String getPayClient() {
		return payClient;
	}

	/**
	 * @return the payTime
	 */
	public String getPayTime() {
		return payTime;
	}

	/**
	 * @return the paySerialNum
	 */
	public String getPaySerialNum() {
		return paySerialNum;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @return the orginalPrice
	 */
	public double getOrginalPrice() {
		return orginalPrice;
	}

	/**
	 * @return the payPrice
	 */
	public double getPayPrice() {
		return payPrice;
	}

	/**
	 * @return the feePrice
	 */
	public String getFeePrice() {
		return feePrice;
	}

	/**
	 * @return the sysRemark
	 */
	public String getSysRemark() {
		return sysRemark;
	}

	/**
	 * @return the revisitState
	 */
	public int getRevisitState() {
		return revisitState;
	}

	/**
	 * @return the revisitTime
	 */
	public String getRevisitTime() {
		return revisitTime;
	}

	/**
	 * @return the revisitUser
	 */
	public String getRevisitUser() {
		return revisitUser;
	}

	/**
	 * @return the details
	 */
	public List<GoodDetail> getDetails() {
		return details;
	}

}
