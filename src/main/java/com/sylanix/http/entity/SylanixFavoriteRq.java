/*
 * Request for a student's favorites list: getMap calls initPage from BaseListDataRq after creating
 * the new map, then adds studentId.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的收藏列表
 *
 */
public class SylanixFavoriteRq extends BaseListDataRq {
	
	//学生id
	public String studentId;
	
	@Override
	public Map<Object,Object> getMap(){
		map=new HashMap<Object,Object>();
		try{
			initPage();
			map.put("studentId", studentId);

		} catch (Exception e){

		}
		// The empty catch swallows any exception, so the map is returned with whatever entries
		// were added before the failure.
		return map;
	}

}
