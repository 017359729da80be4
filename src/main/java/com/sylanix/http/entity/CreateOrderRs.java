package com.sylanix.http.entity;

/**
 * Response for building an order (6034 /protal/buildorder), with the new Order in data.
 */
public class CreateOrderRs extends BaseResponse {

	/**
	 * Stays null when the response carries no order.
	 */
	private Order data;

	public Order getData() {
		return data;
	}

}
