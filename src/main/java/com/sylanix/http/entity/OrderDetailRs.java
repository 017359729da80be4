package com.sylanix.http.entity;

/**
 * Response carrying a single Order in the field data.
 */
public class OrderDetailRs extends BaseResponse {

	private Order data;

	/**
	 * @return the order data
	 */
	public Order getResult() {
		return data;
	}

	/**
	 * @param data
	 *            the order data to set
	 */
	public void setResult(Order data) {
		this.data = data;
	}

}
