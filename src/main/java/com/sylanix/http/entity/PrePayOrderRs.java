/*
 * Extends BaseResponse with one PrePayOrderDataRs payload, read and written through getData and
 * setData.
 */
package com.sylanix.http.entity;

public class PrePayOrderRs extends BaseResponse {
	
	private PrePayOrderDataRs data;
	
	public PrePayOrderDataRs getData() {
		return data;
	}

	public void setData(PrePayOrderDataRs data) {
		this.data = data;
	}
}
