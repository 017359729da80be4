/*
 * Request for the detail page of a school or coach; getMap turns id and type into the parameter
 * map.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 驾校/教练详情请求数据实体类 (1006 /protal/getschoolinfo)
 */
public class SylanixIndexSchoolCocahDetailRq extends BaseRequest {

	public String id;// 驾校或教练id
	public String type;// 类型

	@Override
	public Map<Object, Object> getMap() {
		// Built anew on every call and stored in the inherited field.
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
