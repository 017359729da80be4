package com.sylanix.http.entity;

/**
 * Response whose payload is the cost (charge) goods, a GoodDetail (6039 /profile/costgoods).
 */
public class ChargePericeRs extends BaseResponse {

	/**
	 * Stays null when the response carries no payload.
	 */
	private GoodDetail data;

	public GoodDetail getData() {
		return data;
	}

}
