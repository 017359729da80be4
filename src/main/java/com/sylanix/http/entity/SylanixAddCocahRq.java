/*
 * Request that sends a single studentId, placed in a new map on every getMap call.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixAddCocahRq extends BaseRequest {

	public String studentId;

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		// Exceptions are printed, and the map is returned anyway.
		try {
			map.put("studentId", studentId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

}
