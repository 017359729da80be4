/*
 * Builds request parameters for renaming a user: getMap puts studentId and studentName, nulls
 * included, into a fresh map.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改用户姓名请求数据实体类
 */
public class SylanixUpdateUserNameRq extends BaseRequest {
	public String studentId;
	public String studentName;//姓名

	@Override
	public Map<Object, Object> getMap() {
		this.map = new HashMap<Object, Object>();
		try {
			this.map.put("studentId", studentId);
			this.map.put("studentName", studentName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.map;
	}
}
