/*
 * Response whose data payload is one EntryInfo record, exposed through a getter and setter.
 */
package com.sylanix.http.entity;

public class EntryDetailRs extends BaseResponse {

	private EntryInfo data;

	public EntryInfo getData() {
		return data;
	}

	public void setData(EntryInfo data) {
		this.data = data;
	}

}
