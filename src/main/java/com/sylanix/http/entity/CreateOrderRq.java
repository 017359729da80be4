/*
 * Collects the buyer, prices, remark and order lines of a new order and turns them into a
 * parameter map. Scalar fields go in as they are, and the detail list is encoded as a single JSON
 * string under "details".
 */
package com.sylanix.http.entity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateOrderRq extends BaseRequest{
	private String payPrice;
	private String payOrginalPrice;
	private String remark;
	private String studentId;
	private String studentMobile;
	private String studentName;
	private List<CreateOrder> details;

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		map.put("payOrginalPrice", payOrginalPrice);
		map.put("payPrice", payPrice);
		map.put("remark", remark);
		map.put("studentId",studentId);
		map.put("studentMobile", studentMobile);
		map.put("studentName", studentName);
		map.put("details", new Gson().toJson(details));
		return map;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public void setPayOrginalPrice(String payOrginalPrice) {
		this.payOrginalPrice = payOrginalPrice;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public void setStudentMobile(String studentMobile) {
		this.studentMobile = studentMobile;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setDetails(List<CreateOrder> details) {
		this.details = details;
	}

	public String getRemark() {
		return remark;
	}

	public String getStudentId() {
		return studentId;
	}

	public String getStudentMobile() {
		return studentMobile;
	}

	public String getStudentName() {
		return studentName;
	}

	public List<CreateOrder> getDetails() {
		return details;
	}

}
