/*
 * Holds a seller identifier and a student identifier and converts them into a request parameter
 * map.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class ChargePericeRq extends BaseRequest{

	private String seller;
	private String studentId;

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
	    map.put("seller", seller);
	    map.put("studentId", studentId);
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

}
