/*
 * Base of the request types: holds the shared parameter map that subclasses rebuild in getMap.
 */
package com.sylanix.http.entity;

import java.util.Map;

public class BaseRequest {
	public Map<Object, Object> map;

	public Map<Object, Object> getMap() {
		return map;
	}
}
