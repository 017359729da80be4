/*
 * Request for a version check; each getMap call replaces the inherited map with a new one holding
 * only phoneType.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class VersionUpdateRq extends BaseRequest {
	// 平台类型
	public String phoneType;
	
	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		try {
			map.put("phoneType", phoneType);
		} catch (Exception e) {
		}
		return map;
	}
}
