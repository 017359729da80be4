/*
 * Builds request parameters for setting whether a student accepts push messages: getMap puts
 * studentId and isPush, null values included, into a new map.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 是否接受推送请求实体类
 */
public class SylanixSetPushStatusRq extends BaseRequest {

	public String studentId;//学生id
	public String isPush;//是否接受推送
	

	@Override
	public Map<Object, Object> getMap() {
		this.map = new HashMap<Object, Object>();
		try {
			this.map.put("studentId", studentId );
			this.map.put("isPush", isPush );
		} catch (Exception e) {
		}
		return this.map;
	}
}
