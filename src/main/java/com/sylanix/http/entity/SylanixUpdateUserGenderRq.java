/*
 * Builds request parameters for changing a user's gender: getMap puts studentId and gender, nulls
 * included, into a fresh map.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改用户性别请求数据实体类
 */
public class SylanixUpdateUserGenderRq extends BaseRequest {

	public String studentId;
	public String gender;// 性别
	@Override
	public Map<Object, Object> getMap() {
		this.map = new HashMap<Object, Object>();
		try {
			this.map.put("studentId", studentId);
			this.map.put("gender", gender);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.map;
	}
}
