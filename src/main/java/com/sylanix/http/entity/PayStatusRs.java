/*
 * Extends BaseResponse with one PayStatusDataRs payload, read and written through getData and
 * setData.
 */
package com.sylanix.http.entity;

public class PayStatusRs extends BaseResponse {
	
	private PayStatusDataRs data;

	public PayStatusDataRs getData() {
		return data;
	}

	public void setData(PayStatusDataRs data) {
		this.data = data;
	}
}
