/*
 * Request that copies teacherId, studentId and schoolCode, all public fields set directly, into a
 * new parameter map.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixAddCertRq extends BaseRequest {

	public String teacherId;
	public String studentId;
	public String schoolCode;

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		// Any exception is printed, and the partly filled map is still returned.
		try {
			map.put("teacherId", teacherId);
			map.put("studentId", studentId);
			map.put("schoolCode", schoolCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

}
