/*
 * Request to change a student's signature: getMap puts studentId and signature into a fresh map.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改用户签名请求数据实体类 (6022 /profile/updatesignature)
 */
public class SylanixUpdateUserSignatureRq extends BaseRequest {

	public String studentId;// 学生id
	public String signature;// 个性签名

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		try {
			// This key keeps the field's camel case, studentId, unlike the all-lower-case keys of
			// the other requests here.
			map.put("studentId", studentId);
			map.put("signature", signature);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
