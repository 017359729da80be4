/*
 * Builds a new parameter map of the mobile number, verification code and student id from its
 * public fields on every getMap call; unset fields go in as null values.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机请求数据实体类 (6028 /user/bindmobile)
 */
public class SylanixBindPhoneRq extends BaseRequest {

	public String mobile;// 手机号
	public String code;// 验证码
	public String id;// 学生id

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		try {
			map.put("mobile", mobile);
			map.put("code", code);
			map.put("id", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
