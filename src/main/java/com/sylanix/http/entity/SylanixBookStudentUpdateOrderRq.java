/*
 * Builds a new parameter map of the order id and the accept or reject state from its public fields
 * on every getMap call.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 学员接受/拒绝预约请求数据实体类 (2007 /order/updateorder)
 */
public class SylanixBookStudentUpdateOrderRq extends BaseRequest {

	public String orderId;// 订单编号
	public String state;// 1 接受 2 拒绝

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		try {
			map.put("orderId", orderId);
			map.put("state", state);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
