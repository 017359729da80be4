/*
 * Request holding one areaid, which getMap places under the key "areaid" in a new map and returns.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 *  根据地址码获取下属地址
 */
public class SylanixBookGetAreaCityRq extends BaseRequest {

	 public String areaid;
	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		try {
			map.put("areaid", this.areaid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
