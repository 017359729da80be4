package com.sylanix.bean;

/**
 * One booked slot of an add-order request (2005). A list of these is sent as JSON by Gson in
 * SylanixBookAddOrderRq.p, so the field names are the JSON keys.
 */
public class AddOrderInfo {
	public String schoolLimit;
	public String studentId;
	public String orderMoney;
	public String orderTime;
	public String groupId;
	public String teacherId;
	public String schoolCode;
	public String modeId;
	/**
	 * This is the only numeric field, so Gson writes it as a JSON number. The other fields are
	 * written as strings, or as null.
	 */
	public int orderStage;
	public String begintime;
	public String endtime;
	public String orderDate;
	public String carNumber;
	public String orderType;
	public String userId;
	public String be;
	public String en;
}
