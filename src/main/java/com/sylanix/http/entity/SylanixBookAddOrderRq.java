/*
 * Request with one field, p, which getMap puts under the key "p" in a new map and returns.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程预约接口
 */
public class SylanixBookAddOrderRq extends BaseRequest {

	public String p;

	@Override
	public Map<Object, Object> getMap() {

		map = new HashMap<Object, Object>();
		try {

			map.put("p", this.p);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;
	}
}
