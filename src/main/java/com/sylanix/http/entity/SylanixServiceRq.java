/*
 * Builds a one-entry request map keyed "studentId". The map is rebuilt on every call, so it
 * reflects the field's current value.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的服务请求类
 */
public class SylanixServiceRq extends BaseRequest {
	
	public String studentId;

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		
		try {
			map.put("studentId", studentId);
		} catch (Exception e) {
		}
		
		return map;
	}

}
