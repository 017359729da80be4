package com.sylanix.http.entity;

/**
 * Response for building an enrolment and its order (6035 /protal/buildenrollandorder), with the
 * new Order in data.
 */
public class CreateEntryOrderRs extends BaseResponse {

	/**
	 * Stays null when the response carries no order.
	 */
	private Order data;

	public Order getData() {
		return data;
	}

}
