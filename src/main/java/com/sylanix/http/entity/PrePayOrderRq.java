package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Prepay request for an order (6036 Alipay, 6041 WeChat; both /protal/prepayparameter).
 */
public class PrePayOrderRq extends BaseRequest {
	private String orderNum;
	private int payType; // 支付方式, 1 支付宝支付，2 微信支付

	@Override
	public Map<Object, Object> getMap() {
		// A new map on each call keeps earlier values out. payType is sent as 0 when setPayType
		// was never called.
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
