/*
 * Builds request parameters for changing a password: getMap puts userId, phone, old and new
 * password and type into a fresh map. type is sent as text, so the default becomes "2".
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码请求
 */
public class SylanixUpdateUserPasswordRq extends BaseRequest {
	public String userId;
	public String phone;
	public int type;
	public String password;// 新密码
	public String oldPassord;//旧密码

	public SylanixUpdateUserPasswordRq() {
		// Every new request starts with type 2; callers may overwrite it before getMap.
		this.type = 2;
	}

	@Override
	public Map<Object, Object> getMap() {
		this.map = new HashMap<Object, Object>();
		try {
			this.map.put("userId", userId);
			this.map.put("phone", phone);
			this.map.put("type", type + "");
			this.map.put("password", password);
			this.map.put("oldPassord", oldPassord);
		} catch (Exception e) {
		}
		return this.map;
	}
}
