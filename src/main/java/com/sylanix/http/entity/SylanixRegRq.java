/*
 * Builds the parameter map for registering with a phone, code and password; each getMap call
 * creates a new map and prints the stack trace of any exception.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixRegRq extends BaseRequest {

	public String phone;
	public String code;
	public String password;

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<>();
		try {
			map.put("code", code);
			map.put("phone", phone);
			map.put("password", password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
