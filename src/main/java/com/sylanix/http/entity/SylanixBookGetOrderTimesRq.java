/*
 * Collects nine query values and turns them into a key/value map whose keys match the field names.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixBookGetOrderTimesRq extends BaseRequest{

	/**
	 * 类型（1：科三 / 2：科二）
	 */
	public String type;
	/**
	 * 驾校限制
	 */
	public String schoolLimit;
	/**
	 * 组ID
	 */
	public String groupId;
	/**
	 * 学号
	 */
	public String studentId;
	/**
	 * 驾校code
	 */
	public String schoolCode;
	/**
	 * 教练ID
	 */
	public String teacherId;
	/**
	 * 模式ID
	 */
	public String modeId;
	/**
	 * 时间
	 */
	public String time;
	/**
	 * 阶段
	 */
	public String stage;
	@Override
	public Map<Object, Object> getMap() {
		// A new HashMap replaces the inherited map field on each call, so older entries never
		// carry over. A null field still gets its key with a null value, since HashMap allows null
		// values.
		map = new HashMap<Object, Object>();
		try {
			map.put("type", type);
			map.put("schoolLimit", schoolLimit);
			map.put("groupId", groupId);
			map.put("studentId", studentId);
			map.put("schoolCode", schoolCode);
			map.put("teacherId", teacherId);
			map.put("modeId", modeId);
			map.put("time", time);
			map.put("stage", stage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
