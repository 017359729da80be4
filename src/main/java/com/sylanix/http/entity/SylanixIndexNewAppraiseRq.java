/*
 * Builds the paged request for new reviews, keyed by pagenum, pagesize, id and type.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixIndexNewAppraiseRq extends BaseRequest {// 首页新评价 请求实体
	public int pagenum;// 当前页
	public int pagesize;// 每页显示的记录数
	public String id;//	id  对应不同的ID如驾校ID
	public String type;// 0：学校 1：教练
	
	@Override
	public Map<Object, Object> getMap() {
		map = new HashMap<Object, Object>();
		try {
			// The ints become strings by concatenation, e.g. pagenum 2 gives "2", and a field
			// never set gives "0".
			map.put("pagenum", "" + pagenum);
			map.put("pagesize", "" + pagesize);
			map.put("id", id);
			map.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
