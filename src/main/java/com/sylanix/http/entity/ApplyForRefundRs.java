package com.sylanix.http.entity;

/**
 * Response for a refund request (6040 /protal/refundorderdetail); data is 1 when the request was
 * accepted.
 */
public class ApplyForRefundRs extends BaseResponse {

	/**
	 * 1 means the refund request was accepted. The field stays 0 when never set.
	 */
	private int data;

	public int getData() {
		return data;
	}

}
