/*
 * Extends the order request with enrollment contact fields and its own detail list, and adds them
 * to the parent's parameter map.
 */
package com.sylanix.http.entity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateEntryOrderRq extends CreateOrderRq{
	private String enrollAreaCode;
	private String enrollIdNum;
	private String enrollMobile;
	private String enrollUser;

	/**
	 * This list is separate from the parent's details. getGoodDetails and setGoodDetails reach it,
	 * while getDetails and setDetails reach the parent's list.
	 */
	private List<CreateOrder> details = new ArrayList<CreateOrder>();

	@Override
	public Map<Object, Object> getMap() {
		map = super.getMap();
		map.put("enrollAreaCode", enrollAreaCode);
		map.put("enrollIdNum", enrollIdNum);
		map.put("enrollMobile", enrollMobile);
		map.put("enrollUser", enrollUser);
		map.put("details", new Gson().toJson(details));
		return map;
	}

	public void setEnrollAreaCode(String enrollAreaCode) {
		this.enrollAreaCode = enrollAreaCode;
	}

	public void setEnrollIdNum(String enrollIdNum) {
		this.enrollIdNum = enrollIdNum;
	}

	public void setEnrollMobile(String enrollMobile) {
		this.enrollMobile = enrollMobile;
	}

	public void setEnrollUser(String enrollUser) {
		this.enrollUser = enrollUser;
	}

	public String getEnrollAreaCode() {
		return enrollAreaCode;
	}

	public String getEnrollIdNum() {
		return enrollIdNum;
	}

	public String getEnrollMobile() {
		return enrollMobile;
	}

	public String getEnrollUser() {
		return enrollUser;
	}

	public List<CreateOrder> getGoodDetails() {
		return details;
	}

	public void setGoodDetails(List<CreateOrder> details) {
		this.details = details;
	}
}
