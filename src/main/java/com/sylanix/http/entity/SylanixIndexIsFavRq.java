/*
 * Builds the favourite-check request parameters by putting teacherid and studentid into a fresh
 * map, each under a key equal to its field name.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixIndexIsFavRq extends BaseRequest {// 是否收藏 请求实体
	public String teacherid;//	教练id
	public String studentid;//	学员id
	
	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		try {
			map.put("teacherid", teacherid);
			map.put("studentid", studentid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
