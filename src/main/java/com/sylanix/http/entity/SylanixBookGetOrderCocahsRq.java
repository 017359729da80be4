/*
 * Paged query request with ten optional string filters. getMap puts each filter under a key of the
 * same name in a new map. It then calls initPage, inherited from BaseListDataRq.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程预约查询
 */
public class SylanixBookGetOrderCocahsRq extends BaseListDataRq {
	public String schoolLimit;// 是否限制学校
	public String groupId;// 分类id
	public String studentId;
	public String schoolCode;// 驾校id
	public String teacherId;// 教练id
	public String modeId;// 车型id
	public String stage;
	public String begintime;// 有效期开始时间
	public String endtime;// 有效期结束时间
	public String teacherStr;// 教练字符串

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		try {
			map.put("schoolLimit", this.schoolLimit);
			map.put("groupId", this.groupId);
			map.put("studentId", this.studentId);
			map.put("schoolCode", this.schoolCode);
			map.put("teacherId", this.teacherId);
			map.put("modeId", this.modeId);
			map.put("stage", this.stage);
			map.put("begintime", this.begintime);
			map.put("endtime", this.endtime);
			map.put("teacherStr", this.teacherStr);
			// Runs only after map has been replaced with the new HashMap; because it sits inside
			// the try, an exception from it is printed and the map built so far is still returned.
			initPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
