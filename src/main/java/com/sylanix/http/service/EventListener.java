/*
 * Callback interface that receives a message object together with an event name.
 */
package com.sylanix.http.service;

/**
 * 异步网络请求回调接口
 * 
 */
public interface EventListener {


	public void onEvent (Object message, String event);
	
}
