/*
 * Supplies the single orderNum parameter for an order-detail request; getMap rebuilds the
 * inherited map on every call, so setOrderNum must come first.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailRq extends BaseRequest {

	private String orderNum;

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		map.put("orderNum", orderNum);
		return map;
	}

	/**
	 * @param orderNum
	 *            the orderNum to set
	 */
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

}
