/*
 * Collects the fields of a review for one order detail and turns them into a request parameter
 * map. Setters fill the fields, then getMap reads them.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class AddOrderDetailCommentRq extends BaseRequest{

	private String detailId;
	private String reviewContent;
	private String reviewLevel;
	private int isAnonymous;

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		map.put("detailId", detailId);
		map.put("reviewContent", reviewContent);
		map.put("reviewLevel", reviewLevel);
		map.put("isAnonymous", isAnonymous);
		return map;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}

	public void setReviewLevel(String reviewLevel) {
		this.reviewLevel = reviewLevel;
	}

	public void setIsAnonymous(int isAnonymous) {
		this.isAnonymous = isAnonymous;
	}
}
