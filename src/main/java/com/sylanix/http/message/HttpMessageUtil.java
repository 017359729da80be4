/*
 * Gives callers one entry point to the shared ServicePool HTTP service. Each public call first
 * makes sure the pool is initialised with the given context, then posts a request, cancels one
 * request by id, cancels by sender, or stops the service. Posting is skipped and null is returned
 * when HttpUtils reports no network.
 */
package com.sylanix.http.message;

import android.content.Context;

import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.http.service.ServicePool;
import com.sylanix.http.util.HttpUtils;

import java.io.InputStream;

public class HttpMessageUtil {
	/**
	 * Created on the first getinstance call and reused afterwards.
	 */
	public static HttpMessageUtil httpMessage;
	/**
	 * Never assigned in this class, so every post passes null as the stream.
	 */
	private InputStream mPostInputStream;

	public static HttpMessageUtil getinstance() {
		if (null == httpMessage) {
			httpMessage = new HttpMessageUtil();
		}
		return httpMessage;
	}

	/**
	 * 
	 * @param context
	 * @param code
	 * @param url
	 * @param param
	 * @param HttpPostType
	 * @param httpRequesterIntf
	 * @return 请求对象，无网络时为null
	 */
	public Object result(Context context, int code, String url, String param,
			String HttpPostType, HttpRequesterIntf httpRequesterIntf) {
		initServicePool(context);// 1.初始化
		if (!HttpUtils.isNetwork(context))// 判断网络
			return null;

		// url and param travel as a two-element array with fixed request and server type strings;
		// whatever addPost returns is handed back and can later be passed to cancelRqById.
		return ServicePool
				.getinstance()
				.getHttpService()
				.addPost(httpRequesterIntf,
						new String[] { url, param },
						mPostInputStream, HttpPostType, "REQUEST_TYPE_DATA",
						"SERVER_TYPE_NORMAL");// 2.添加请求
	}

	// 1.初始化
	private void initServicePool(Context context) {
		// Init runs only while the pool reports not ready; any exception it throws is caught and
		// dropped, so the calling method carries on.
		try {
			if (!ServicePool.getinstance().isInitReady()) {
				ServicePool.getinstance().init(context);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 按ID取消一个请求
	 * 
	 * @param requestId
	 */
	public void cancelRqById(Context context, Object requestId) {
		initServicePool(context);
		if (requestId != null) {
			ServicePool.getinstance().getHttpService()
					.removeRequestByID(requestId);
		}
	}

	/**
	 * 按对象取消一个请求
	 * 
	 * @param sender
	 */
	public void cancelBySender(Context context, HttpRequesterIntf sender) {
		initServicePool(context);
		if (sender != null) {
			ServicePool.getinstance().getHttpService()
					.removeRequestBySender(sender);
		}

	}

	/**
	 * 取消所有请求
	 */
	public void cancelAllRq(Context context) {
		initServicePool(context);
		ServicePool.getinstance().getHttpService().stop();
	}

}
