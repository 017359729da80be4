package com.sylanix.http.service;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 请求数据返回回调接口
 * @Title: HttpRequesterIntf
 */
public interface HttpRequesterIntf {
	
	/**
	 * 
	 * 返回数据输入流
	 * @param inputStream
	 * 网络请求结果，格式为inputSteam
	 * 
	 */
	public void onReponse(Object RequestParams,InputStream inputStream) throws IOException;
	/**
	 * 请求出错时触发
	 * @param RequestParams
	 * 请求标示
	 * @param error
	 * 错误描述
	 */
	public void onError(Object RequestParams,String error);

	/**
	 * 
	 * 文件下载回调
	 * @param inputStream
	 * 文件输入流
	 */
	public void onFileDownloaded(Object RequestParams,InputStream inputStream)throws IOException;

}
