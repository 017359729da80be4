/*
 * Builds a request map from selType and studentId, then calls initPage from the BaseListDataRq
 * parent before returning that map.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixBookMyDriveCarRq extends BaseListDataRq {

	public String selType;
	public String studentId;
	
	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		try {
			map.put("selType", selType);
			map.put("studentId", studentId);
			initPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
