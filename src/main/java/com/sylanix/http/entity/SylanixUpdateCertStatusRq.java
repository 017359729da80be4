/*
 * Builds request parameters for updating a service record's state: getMap puts cerId, state and
 * providerType into a new map as decimal text. For example, state 3 becomes "3".
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新服务状态请求实体类
 * 
 */
public class SylanixUpdateCertStatusRq extends BaseRequest {

	public int cerId;//记录id
	public int state;//状态
	public int providerType;

	
	@Override
	public Map<Object, Object> getMap() {
	
		
		
		this.map = new HashMap<Object, Object>();
		try {
			this.map.put("cerId", "" + cerId );
			this.map.put("state", state + ""  );
			this.map.put("providerType", providerType + "" );
		} catch (Exception e) {
		}
		return this.map;
	}
}
