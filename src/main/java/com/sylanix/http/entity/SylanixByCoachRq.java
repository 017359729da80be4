/*
 * Query parameters for listing coaches to book. The int fields default to type 2, pageIndex 1,
 * pageSize 10 and 0 for the others. getMap copies every field into a new HashMap, converting the
 * ints to strings.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixByCoachRq extends BaseRequest {
	
	public int isMode=0;			//ismode=1 查询模板 ismode<>1 查询结果
	public String groupId;			//按组查询时传
	public int isTheDay=0; 		//当天课程可预约传1
	public String modeId;			//模板id
	public String schoolCode;		//驾校code
	public int stage=0;			//查询教练的教练类型
	public String studentId; 		//本人id
	public String teacherName; 	//教练名称
	public int type=2;				//1代表 按组查询  2（预约查询不加type和groupid:按教练名称查询）
	public int pageIndex=1;        
	public int pageSize=10;        
		
	@Override
	public Map<Object,Object> getMap(){
		map=new HashMap<Object,Object>();
		try {

			map.put("groupId", groupId);
			// Adding an empty string turns each int into text; for example, isMode 0 becomes "0"
			// and pageSize 10 becomes "10".
			map.put("isMode", isMode+"");
			map.put("isTheDay", isTheDay+"");
			map.put("modeId", modeId);
			map.put("schoolCode", schoolCode);
			map.put("stage", stage+"");
			map.put("studentId", studentId);
			map.put("teacherName", teacherName);
			map.put("type", type+"");
			map.put("pageIndex", pageIndex+"");
			map.put("pageSize", pageSize+"");
			
		} catch (Exception e) {

		}
		// The empty catch swallows any exception, so a failure partway returns the partly filled
		// map.
		return map;
	}
}
