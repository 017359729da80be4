/*
 * Extends BaseResponse with one WeChatPayDataRs payload, read and written through getData and
 * setData.
 */
package com.sylanix.http.entity;

public class WeChatPayRs extends BaseResponse {
	
	private WeChatPayDataRs data;

	public WeChatPayDataRs getData() {
		return data;
	}

	public void setData(WeChatPayDataRs data) {
		this.data = data;
	}
}
