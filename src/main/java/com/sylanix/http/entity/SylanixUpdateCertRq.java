/*
 * Builds request parameters for updating a service record: getMap turns each int into its decimal
 * text. For example, cerId 12 becomes "12" and an unset int becomes "0".
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新服务状态请求实体类
 * 
 */
public class SylanixUpdateCertRq extends BaseRequest {

	public int cerId;//记录id
	public int state;//状态
	public int providerType;
	public int teacherId;
	public String schoolCode;
	public int studentId;

	
	@Override
	public Map<Object, Object> getMap() {

	this.map = new HashMap<Object, Object>();
		try {
			this.map.put("cerId", "" + cerId );
			this.map.put("state", state + ""  );
			this.map.put("providerType", providerType + "" );
			this.map.put("teacherId", teacherId + "" );
			// String concatenation turns a null schoolCode into the four-letter text null rather
			// than a null map value.
			this.map.put("schoolCode", schoolCode + "" );
			this.map.put("studentId", studentId + "" );
		} catch (Exception e) {
		}
		return this.map;
	}
}
