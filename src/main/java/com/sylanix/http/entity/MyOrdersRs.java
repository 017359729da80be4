package com.sylanix.http.entity;

/**
 * Response whose payload is a MyOrdersData, reached through getData and setData.
 */
public class MyOrdersRs extends BaseResponse {
	private MyOrdersData data;

	/**
	 * @return the data
	 */
	public MyOrdersData getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(MyOrdersData data) {
		this.data = data;
	}

	

}
