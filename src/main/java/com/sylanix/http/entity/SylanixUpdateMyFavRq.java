/*
 * Builds request parameters for updating a saved favorite: getMap puts state, studentId, type and
 * teacherId into a fresh map, nulls included. A failure is only printed.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新我的收藏请求
 */
public class SylanixUpdateMyFavRq extends BaseRequest {

	public String state;
	public String studentId;
	public String type;//收藏类型
	public String teacherId;

	@Override
	public Map<Object, Object> getMap() {

		this.map = new HashMap<Object, Object>();
		try {
			this.map.put("state", state);
			this.map.put("studentId", studentId);
			this.map.put("type", type);
			this.map.put("teacherId", teacherId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.map;
	}
}
