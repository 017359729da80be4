/*
 * Request for a student's charge and purchase records: getMap puts studentId and schoolCode into a
 * new map, then calls initPage from BaseListDataRq.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值、与购买记录
 *
 */
public class SylanixChargeAndPurChaseRq extends BaseListDataRq {
	
	//学生id
	public String studentId;
	//驾校code
	public String schoolCode;
	
	@Override
	public Map<Object,Object> getMap(){
		map=new HashMap<Object,Object>();
		try{
			map.put("studentId", studentId);
			map.put("schoolCode", schoolCode);

			// initPage runs once on each getMap call, after the fresh map has been assigned.
			initPage();

		} catch (Exception e){
			e.printStackTrace();
		}
		return map;
	}

}
