package com.sylanix.http.service;

import android.content.Context;

/**
 * 
 * 网络请求基类，同时提供网络请求的基本方法
 * @Title: BaseHttp
 */
public abstract  class BaseHttp {
	/**实现网络请求*/
	public  abstract Object sendRequest(Context context, Object obj,
			 String httpurl, String method,
			int key,String param,boolean repeat, HttpRequesterIntf relListener);
	/**
	 * 根据key值取消请求
	 * @param key 
	 * 		不用的网络请求key值，标示取消哪个请求
	 * @param mayInterruptIfRunning
	 * 		是否强制停止
	 */
	public abstract void cancelByKey(Context ctx,int key,boolean mayInterruptIfRunning);
	
	
	/**
	 * 根据站点取消请求
	 * @param ctx
	 * 		请求的站点
	 * @param mayInterruptIfRunning
	 * 		是否强制停止
	 */
	public abstract void cancelByContext(Context ctx,boolean mayInterruptIfRunning);
	
	/**
	 * 根据对象取消请求
	 * @param obj
	 * 		请求所属的对象
	 * @param mayInterruptIfRunning
	 * 		是否强制停止
	 */
	public abstract void cancelByObject(Object obj,boolean mayInterruptIfRunning);
	
	/**
	 * 取消全部请求
	 * @param mayInterruptIfRunning
	 * 		是否强制停止
	 */
	public abstract void cancelAll(boolean mayInterruptIfRunning);
}
