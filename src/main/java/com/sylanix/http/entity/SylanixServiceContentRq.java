/*
 * Builds a one-entry request map keyed "id", rebuilt on every call so it reflects the current
 * field.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixServiceContentRq extends BaseRequest {
	
	public String id;
	
	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		
		try {
			map.put("id", id);
		} catch (Exception e) {
		}
		
		return map;
	}
}
