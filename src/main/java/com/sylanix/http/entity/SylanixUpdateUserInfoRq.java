/*
 * Builds request parameters for updating a user's profile: getMap puts studentId, studentName,
 * gender and signature into a fresh map. Each call replaces the inherited map, so an earlier
 * returned map is left unchanged.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新用户信息请求实体类
 */
public class SylanixUpdateUserInfoRq extends BaseRequest {

	public String studentId;
	public String studentName;//姓名
	public String gender;//性别
	public String signature;//签名

	@Override
	public Map<Object, Object> getMap() {
		this.map = new HashMap<Object, Object>();
		try {
			this.map.put("studentId", studentId);
			this.map.put("studentName", studentName);
			this.map.put("gender", gender);
			this.map.put("signature", signature);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.map;
	}
}
