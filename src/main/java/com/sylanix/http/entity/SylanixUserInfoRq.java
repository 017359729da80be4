/*
 * Builds an empty parameter map: getMap replaces the inherited map with a new HashMap and adds no
 * keys.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户
 * 
 */
public class SylanixUserInfoRq extends BaseRequest{

	@Override
	public Map<Object, Object> getMap() {
		this.map = new HashMap<Object, Object>();
		return this.map;
	}
}
