/*
 * Builds a new two-entry parameter map from the setters' values on every getMap call; a payType
 * that was never set goes out as 0.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pay-status query for an order (6042 /protal/queryorderstate).
 */
public class PayStatusRq extends BaseRequest {
	private String orderNum;
	private int payType; // 支付方式, 1 支付宝支付，2 微信支付

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		map.put("orderNum", orderNum);
		map.put("payType", payType);
		return map;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

}
