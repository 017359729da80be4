/*
 * Builds the request parameter map for a password reset from the code, password, phone, schoolCode
 * and userId fields, with every value sent as a string.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixResetPasswordRq extends BaseRequest {
	
	public String code;
	public String password;
	public String phone;
	public String schoolCode;
	public int userId;
	
	@Override
	public Map<Object, Object> getMap() {
		// The map is replaced on each call, so the next call to getMap picks up fields changed
		// since the last one.
		map = new HashMap<Object, Object>();
		
		try {
			map.put("code", code);
			map.put("password", password);
			map.put("phone", phone);
			map.put("schoolCode", schoolCode);
			// userId is an int and is turned into text by concatenation, so an unset id is sent as
			// "0".
			map.put("userId", userId +"");
		} catch (Exception e) {
		}
		
		return map;
	}
}
