/*
 * Request with no parameters; getMap replaces the inherited map with an empty HashMap and returns
 * it.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取城市表
 */
public class SylanixBookGetAllCityRq extends BaseRequest {

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		return map;
	}
}
