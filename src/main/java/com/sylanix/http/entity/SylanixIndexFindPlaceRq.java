/*
 * Request parameters for finding the place of a school or coach, which getMap turns into a
 * key/value map.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 场地位置请求数据实体类 (1013 /protal/findplace)
 */
public class SylanixIndexFindPlaceRq extends BaseRequest {

	public String id;// 驾校或教练id
	public String type;// 类型

	@Override
	public Map<Object, Object> getMap() {
		// A new map on each call, so no old entries stay.
		map = new HashMap<Object, Object>();
		try {
			map.put("id", id);
			map.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
