/*
 * Builds the order comment request: getMap puts orderId, dscore, evaluateInfo and items into a new
 * HashMap in the inherited map field, storing null fields as null values.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单评论
 *
 */
public class SylanixBookSubmitCommentRq extends BaseRequest {
	
	//订单id
	public String orderId;
	//老师分数
	public String dscore;
	//评论
	public String evaluateInfo;
	//服务项目集合分隔符
	public String items;
	
	public Map<Object,Object> getMap(){
		map=new HashMap<Object,Object>();
		try{
			map.put("orderId", orderId);
			map.put("dscore", dscore);
			map.put("evaluateInfo", evaluateInfo);
			map.put("items", items);
		} catch (Exception e){
			e.printStackTrace();
		}
		return map;
	}
	
}
