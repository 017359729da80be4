/*
 * Request carrying a teacher id (seller), a student id and a school stage, turned into a parameter
 * map by getMap.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class HourPericeRq extends BaseRequest {

	private String seller; // 老师id
	private String studentId; // 学生id
	private int stage; // 学段 3小学 4初中 5高中

	@Override
	public Map<Object, Object> getMap() {
		// Rebuilt on each call. Stage is boxed to an Integer, so an unset stage goes out as 0
		// rather than null, while unset ids go out as null.
		map = new HashMap<Object, Object>();
		map.put("seller", seller);
		map.put("studentId", studentId);
		map.put("stage", stage);
		return map;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

}
