/*
 * Describes one line of an order: goods identity, name, description, type, count and price, the
 * seller with its name and type, and a total, with plain setters and getters. CreateOrderRq and
 * CreateEntryOrderRq serialize lists of it with Gson, so the private field names become the JSON
 * keys; for example, goodsId is sent as "goodsId".
 */
package com.sylanix.http.entity;

public class CreateOrder {
	private String businessId;
	private String enrollId;
	private int goodsCount;
	private String goodsDesc;
	private String goodsId;
	private String goodsName;
	/**
	 * The prices and the total are strings, while goodsCount and goodsType are ints. Gson
	 * therefore writes the prices as quoted strings and the counts as numbers.
	 */
	private String goodsPrice;
	private int goodsType;
	private String seller;
	private String sellerName;
	private String sellerType;
	private String totalPrice;

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setEnrollId(String enrollId) {
		this.enrollId = enrollId;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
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

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getBusinessId() {
		return businessId;
	}

	public String getEnrollId() {
		return enrollId;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public int getGoodsType() {
		return goodsType;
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

	public String getTotalPrice() {
		return totalPrice;
	}

}
