/*
 * Account-and-password login request; getMap puts username and password into a new map as they
 * are.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号登录请求数据实体类 (6027 /user/validateuser)
 */
public class SylanixLoginByAccountRq extends BaseRequest {

	public String username;// 账号
	public String password;// 密码

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		try {
			map.put("username", username);
			// The keys match the field names exactly.
			map.put("password", password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
