package com.sylanix.http.entity;

import java.util.List;

/**
 * Payload of the order list (6030 /protal/findmyorder): one page of orders in result, with the
 * paging fields currentPage and totalRow inherited from BaseListDataRs.
 */
public class MyOrdersData extends BaseListDataRs {
	/**
	 * Stays null when the payload has no result list.
	 */
	private List<Order> result;

	/**
	 * @return the orders of this page
	 */
	public List<Order> getResult() {
		return result;
	}

}
