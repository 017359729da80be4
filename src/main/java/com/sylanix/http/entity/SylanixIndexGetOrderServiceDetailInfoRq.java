/*
 * Request for one service's details; getMap sends the service id and type under the keys "id" and
 * "type".
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品(服务)详情请求数据实体类 (1017 /protal/getserviceinfonew)
 */
public class SylanixIndexGetOrderServiceDetailInfoRq extends BaseRequest {

	public String id;// 服务id
	public String type;// 类型

	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		try {
			// A null field is still put into the map, as a null value.
			map.put("id", id);
			map.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
