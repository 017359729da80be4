package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that applies an operation to one order, identified by orderNum.
 */
public class OperatorOrderRq extends BaseRequest {
	private String orderNum;
	private int optType;

	@Override
	public Map<Object, Object> getMap() {
		// The map is rebuilt on each call.
		map = new HashMap<Object, Object>();
		map.put("orderNum", orderNum);
		// optType is boxed to an Integer. If it was never set, it is sent as 0.
		map.put("optType", optType);
		return map;
	}

	/**
	 * @return the orderNum
	 */
	public String getOrderNum() {
		return orderNum;
	}

	/**
	 * @param orderNum
	 *            the orderNum to set
	 */
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * @return the optType
	 */
	public int getOptType() {
		return optType;
	}

	/**
	 * @param optType
	 *            the optType to set
	 */
	public void setOptType(int optType) {
		this.optType = optType;
	}

}
