/*
 * Recommended-coaches request with the same shape as the school one: getMap maps areaid and count
 * into a new map.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页推荐教练请求数据实体类 (1004 /protal/recommendteacher)
 */
public class SylanixIndexRecommTeacherRq extends BaseRequest {

	public String areaid;// 区域id
	public String count;// 条数

	@Override
	public Map<Object, Object> getMap() {
		// Replaces the inherited map field before returning it.
		map = new HashMap<Object, Object>();
		try {
			map.put("areaid", areaid);
			map.put("count", count);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
