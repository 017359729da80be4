/*
 * Builds the request parameters for a paged order listing: each getMap call replaces the inherited
 * map, runs initPage, then adds the previously set studentId.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class MyOrdersRq extends BaseListDataRq {
	private String studentId;

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		initPage();
		map.put("studentId", studentId);
		return map;
	}

	/**
	 * @param studentId
	 *            the studentId to set
	 */
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	
}
