/*
 * Builds the city-open request parameters: getMap replaces the inherited map with a new one
 * holding areaCode under that same key.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixIndexIsOpenCityRq extends BaseRequest {// 是否开通请求实体
	public String areaCode;//	地区编码
	
	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		try {
			map.put("areaCode", areaCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
