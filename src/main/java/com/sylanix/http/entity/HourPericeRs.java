/*
 * Response whose data is a HourGoodDetail, which holds per-hour pricing plus the buy-one flag and
 * coupon details.
 */
package com.sylanix.http.entity;

public class HourPericeRs extends BaseResponse {

	private HourGoodDetail data;

	public HourGoodDetail getData() {
		return data;
	}

	public void setData(HourGoodDetail data) {
		this.data = data;
	}

}
