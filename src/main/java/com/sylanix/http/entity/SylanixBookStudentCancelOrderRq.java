/*
 * Request parameters for cancelling a student's order: getMap puts orderId, studentId and
 * schoolCode under keys of the same names in a fresh HashMap, stored in the inherited map field.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixBookStudentCancelOrderRq extends BaseRequest{
	public String orderId;
	//学员id
	public String studentId;
	//驾校code
	public String schoolCode;
	@Override
	public Map<Object, Object> getMap() {
		// A new map is built on each call, so values from an earlier call never carry over; null
		// fields are stored as null values.
		map=new HashMap();		
		try {
			map.put("orderId", orderId);
			map.put("studentId", studentId);
			map.put("schoolCode", schoolCode);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return map;
	}

}
