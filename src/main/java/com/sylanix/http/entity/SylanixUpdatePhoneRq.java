/*
 * Builds request parameters for changing a phone number: getMap puts code, password, phone,
 * studentId and oldPhone into a fresh map as given. A thrown exception is swallowed and the partly
 * filled map returned.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新手机号请求实体类
 */
public class SylanixUpdatePhoneRq extends BaseRequest {


	public String code;//验证码
	public String password;
	public String phone;
	public String studentId;
	public String oldPhone;

	@Override
	public Map<Object, Object> getMap() {
		this.map = new HashMap<Object, Object>();
		try {
			this.map.put("code", code);
			this.map.put("password", password);
			this.map.put("phone", phone);
			this.map.put("studentId", studentId);
			this.map.put("oldPhone", oldPhone);
		} catch (Exception e) {
		}
		return this.map;
	}
}
