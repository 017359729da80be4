/*
 * Builds a request map holding only orderId, in a new HashMap assigned to the inherited map field
 * on every call.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixBookReviewCommentRq extends BaseRequest {

	public String orderId;

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		try {
			map.put("orderId", orderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
