/*
 * Wraps an AliPayDataRs payload in a BaseResponse through the data field.
 */
package com.sylanix.http.entity;

public class AliPayRs extends BaseResponse {
	private AliPayDataRs data;

	public AliPayDataRs getData() {
		return data;
	}

	public void setData(AliPayDataRs data) {
		this.data = data;
	}
}
