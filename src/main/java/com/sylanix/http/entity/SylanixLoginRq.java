/*
 * Phone-number login request; getMap maps phone and password to keys of the same names.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号登录请求数据实体类 (4001 /user/login)
 */
public class SylanixLoginRq extends BaseRequest {

	public String phone;// 手机号
	public String password;// 密码

	@Override
	public Map<Object, Object> getMap() {
		// A new map on each call, so a reused request never keeps stale keys.
		map = new HashMap<Object, Object>();
		try {
			map.put("phone", phone);
			map.put("password", password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
