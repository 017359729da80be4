/*
 * Holds a refund request for one order detail and converts its two fields into a request parameter
 * map.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class ApplyForRefundRq extends BaseRequest{

	private String detailId;
	private String refundReason;

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
        map.put("detailId", detailId);
        map.put("refundReason", refundReason);
		return map;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

}
