/*
 * Describes one line of an order: the goods bought, their prices and count, the payment, refund
 * and state, the seller, and the buyer's review, plus stage and per-hour pricing fields. Money
 * amounts and times are kept as strings, and codes such as goods type, detail state and stage are
 * ints. Fields are set and read through getters and setters. The object travels as a Parcel, so
 * writeToParcel and the protected Parcel constructor must list the same fields in the same order
 * with the same read and write types. HourGoodDetail extends this class and appends its own fields
 * after these.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodDetail implements Parcelable {

	private String detailId; // 订单详情id
	private String orderNum; // 订单交易号
	private String businessId; // 商户id
	private String goodsId; // 商品
	private String goodsName; // 商品名称
	private String goodsDesc; // 商品描述
	private int goodsType; // 商品类型 0免费 1收费
	private String goodsPrice; // 商品价格
	private int goodsCount; // 购买商品数量
	private String orginalPrice; // 原订单金额
	private String payPrice; // 实付金额：商品价格 * 数量
	private String payTime; // 交易时间
	private String refundPrice; // 退费总金额
	/**
	 * Parcelled with writeInt and readInt, so a state of 5 (refunded) survives a round trip as the
	 * int 5.
	 */
	private int detailState; // 订单商品的状态 ， 0- 待付款、1-已支付、2-待评价、3-已评价、4-退款中、5-已退款、6-退款异常
	private String feePrice;// 手续费费用
	private String seller; // 卖家
	private String sellerName; // 卖家名字
	private String sellerType; // 卖家类型 1-学校、2-家教老师、3-商户、4-宾馆
	private String sellerRemark; // 卖家备注
	private String totalPrice; // 原价

	/**
	 * These three pricing strings are the last values written to the Parcel, after stage and
	 * goodsState.
	 */
	private String price; // 课时费单价
	private String costGoodsId;// 课时费商品Id
	private String hourGoodsId;// 金课时费商品Id

	/**
	 * An unset stage reads as 0, the Java default for an int field, which lies outside the listed
	 * 3 to 5.
	 */
	private int stage; // 阶段 3小学 4初中 5高中

	private int goodsState; // 商品的审核状态 ，(0-待上架 1-上架 2-已下架 3-召回）

	private String reviewLevel; // 评价的星级 5星级
	private String reviewContent;// 评价的内容
	private int isAnonymous; // 是否匿名评论， 0-否，1-是
	private String reviewTime;// 评论时间
	/**
	 * Written to the Parcel right after totalPrice, ahead of the review fields it goes with.
	 */
	private int isReview; // 是否评价

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setOrginalPrice(String orginalPrice) {
		this.orginalPrice = orginalPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setRefundPrice(String refundPrice) {
		this.refundPrice = refundPrice;
	}

	public void setDetailState(int detailState) {
		this.detailState = detailState;
	}

	public void setFeePrice(String feePrice) {
		this.feePrice = feePrice;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public void setSellerType(String sellerType) {
		this.sellerType = sellerType;
	}

	public void setSellerRemark(String sellerRemark) {
		this.sellerRemark = sellerRemark;
	}

	public String getDetailId() {
		return detailId;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getBusinessId() {
		return businessId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public String getOrginalPrice() {
		return orginalPrice;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getRefundPrice() {
		return refundPrice;
	}

	public int getDetailState() {
		return detailState;
	}

	public String getFeePrice() {
		return feePrice;
	}

	public String getSeller() {
		return seller;
	}

	public String getSellerName() {
		return sellerName;
	}

	public String getSellerType() {
		return sellerType;
	}

	public String getSellerRemark() {
		return sellerRemark;
	}

	public String getReviewLevel() {
		return reviewLevel;
	}

	public void setReviewLevel(String reviewLevel) {
		this.reviewLevel = reviewLevel;
	}

	public String getReviewContent() {
		return reviewContent;
	}

	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}

	public int getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(int isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public String getReviewTime() {
		return reviewTime;
	}

	public void setReviewTime(String reviewTime) {
		this.reviewTime = reviewTime;
	}

	public int getIsReview() {
		return isReview;
	}

	public void setIsReview(int isReview) {
		this.isReview = isReview;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order differs from the declaration order. It runs through the fields from detailId
	 * to totalPrice, then isReview and the four review fields, then stage, goodsState, price,
	 * costGoodsId and hourGoodsId. Each int uses writeInt and each String uses writeString, and
	 * reading one type where the other was written misaligns every later field. HourGoodDetail
	 * calls this method first and then appends its own values.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.detailId);
		dest.writeString(this.orderNum);
		dest.writeString(this.businessId);
		dest.writeString(this.goodsId);
		dest.writeString(this.goodsName);
		dest.writeString(this.goodsDesc);
		dest.writeInt(this.goodsType);
		dest.writeString(this.goodsPrice);
		dest.writeInt(this.goodsCount);
		dest.writeString(this.orginalPrice);
		dest.writeString(this.payPrice);
		dest.writeString(this.payTime);
		dest.writeString(this.refundPrice);
		dest.writeInt(this.detailState);
		dest.writeString(this.feePrice);
		dest.writeString(this.seller);
		dest.writeString(this.sellerName);
		dest.writeString(this.sellerType);
		dest.writeString(this.sellerRemark);
		dest.writeString(this.totalPrice);
		dest.writeInt(this.isReview);
		dest.writeString(reviewLevel);
		dest.writeString(reviewContent);
		dest.writeInt(isAnonymous);
		dest.writeString(reviewTime);
		dest.writeInt(this.stage);
		dest.writeInt(this.goodsState);
		dest.writeString(this.price);
		dest.writeString(this.costGoodsId);
		dest.writeString(this.hourGoodsId);
	}

	/**
	 * Leaves strings null and ints 0 until the setters run.
	 */
	public GoodDetail() {
	}

	/**
	 * Mirrors writeToParcel read for read. For example, goodsType is the seventh value and is read
	 * with readInt because it was written with writeInt. It is protected so that HourGoodDetail
	 * can read these fields first through super(in).
	 */
	protected GoodDetail(Parcel in) {
		this.detailId = in.readString();
		this.orderNum = in.readString();
		this.businessId = in.readString();
		this.goodsId = in.readString();
		this.goodsName = in.readString();
		this.goodsDesc = in.readString();
		this.goodsType = in.readInt();
		this.goodsPrice = in.readString();
		this.goodsCount = in.readInt();
		this.orginalPrice = in.readString();
		this.payPrice = in.readString();
		this.payTime = in.readString();
		this.refundPrice = in.readString();
		this.detailState = in.readInt();
		this.feePrice = in.readString();
		this.seller = in.readString();
		this.sellerName = in.readString();
		this.sellerType = in.readString();
		this.sellerRemark = in.readString();
		this.totalPrice = in.readString();
		this.isReview = in.readInt();
		this.reviewLevel = in.readString();
		this.reviewContent = in.readString();
		this.isAnonymous = in.readInt();
		this.reviewTime = in.readString();
		this.stage = in.readInt();
		this.goodsState = in.readInt();
		this.price = in.readString();
		this.costGoodsId = in.readString();
		this.hourGoodsId = in.readString();
	}

	/**
	 * Rebuilds a plain GoodDetail; HourGoodDetail declares its own CREATOR, which also reads the
	 * values it appends.
	 */
	public static final Parcelable.Creator<GoodDetail> CREATOR = new Parcelable.Creator<GoodDetail>() {
		@Override
		public GoodDetail createFromParcel(Parcel source) {
			return new GoodDetail(source);
		}

		@Override
		public GoodDetail[] newArray(int size) {
			return new GoodDetail[size];
		}
	};

	public int getGoodsState() {
		return goodsState;
	}

	public void setGoodsState(int goodsState) {
		this.goodsState = goodsState;
	}

	/**
	 * Returns the raw int code, for example 4 for the middle-school stage in the field's list.
	 */
	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	/**
	 * The per-hour fee stays as text; no numeric conversion happens in this class.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCostGoodsId() {
		return costGoodsId;
	}

	public void setCostGoodsId(String costGoodsId) {
		this.costGoodsId = costGoodsId;
	}

	/**
	 * Set on its own, separately from costGoodsId and goodsId.
	 */
	public String getHourGoodsId() {
		return hourGoodsId;
	}

	public void setHourGoodsId(String hourGoodsId) {
		this.hourGoodsId = hourGoodsId;
	}

}
