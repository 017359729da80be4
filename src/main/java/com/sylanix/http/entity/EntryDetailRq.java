/*
 * Request that sends a single detailId parameter, built into a fresh map on each getMap call.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class EntryDetailRq extends BaseRequest {

	private String detailId;

	@Override
	public Map<Object, Object> getMap() {
		// Replaces the inherited map field on every call, so a later setDetailId shows up in the
		// next map; an unset id goes in as a null value.
		map = new HashMap<Object, Object>();
		map.put("detailId", detailId);
		return map;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getDetailId() {
		return detailId;
	}
}
