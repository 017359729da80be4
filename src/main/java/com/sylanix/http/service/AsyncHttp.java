/*
 * Sends POST requests with JSON bodies through one shared AsyncHttpClient and keeps a registry of
 * their handles so callers can cancel them. The registry maps each caller context to a map from
 * integer key to RequestHandle. sendRequest fills the registry; the cancel methods and the
 * ResponseHandle callbacks remove entries, and all of them lock the registry itself. getInstance
 * must run first because it creates both the client and the registry. Results reach the caller's
 * HttpRequesterIntf through ResponseHandle, tagged with the request key.
 */
package com.sylanix.http.service;

import android.annotation.SuppressLint;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.sylanix.http.mapinfo.L;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

/**
 * 网络请求实现，包括取消某站点cancelByContext，某个key值取消cancelByKey,取消全部请求cancelAll
 * 
 * @Title: AsyncHttp
 */
public class AsyncHttp extends BaseHttp {

	private String TAG = "AsyncHttp";
	List<RequestHandle> lists = new ArrayList<RequestHandle>();
	private static AsyncHttp instance;
	private static AsyncHttpClient mClient;

	/**
	 * Outer keys are contexts, held weakly so a discarded context drops its entries; inner maps go
	 * from request key to the handle the client returned.
	 */
	private static Map<Object, Map<Integer, RequestHandle>> mMapKeyHandlers;

	private AsyncHttp() {
	}

	@SuppressLint("UseSparseArrays")
	public static AsyncHttp getInstance() {

		if (instance == null) {
			synchronized (AsyncHttp.class) {
				if (instance == null) {
					instance = new AsyncHttp();
					mClient = new AsyncHttpClient();
					// With zero retries a failed request reaches onFailure once; the socket
					// timeout is 8000 ms and the response timeout 15000 ms.
					mClient.setMaxRetriesAndTimeout(0,
							HttpServiceImpl.DEFAULT_SOCKET_TIMEOUT);
					mClient.setResponseTimeout(HttpServiceImpl.DEFAULT_READ_TIMEOUT);
					mMapKeyHandlers = Collections
							.synchronizedMap(new WeakHashMap<Object, Map<Integer, RequestHandle>>());
				}
			}
		}
		return instance;
	}

	/**
	 * 网络请求 方法
	 * 
	 * @param method
	 *            网络请求类型
	 * @param key
	 *            标示
	 * @param param
	 *            请求参数
	 * @param repeat
	 *            是否重复请求
	 * @param context
	 *            请求上下文
	 */
	@SuppressLint("UseSparseArrays")
	@Override
	public Object sendRequest(Context context, Object params,
	 String httpurl, String method, int key, String param,
			boolean repeat, HttpRequesterIntf relListener) {
		RequestHandle mRequestHandler = null;
		Map<Integer, RequestHandle> keyReqHandlers = null;

		synchronized (mMapKeyHandlers) {
			// 判断mMapKeyHandlers中是否包含该站点的请求内容
			if (mMapKeyHandlers.containsKey(context)) {
				keyReqHandlers = mMapKeyHandlers.get(context);
				// 判断该请求类型下是否包含此次请求内容
				if (null != keyReqHandlers) {
					// With repeat false and a handle already stored for this key, that handle is
					// returned and nothing is sent; a stored null, left by a non-POST call, leads
					// to a new send.
					if (!repeat && keyReqHandlers.containsKey(key))
						mRequestHandler = keyReqHandlers.get(key);
				} else {
					keyReqHandlers = Collections.synchronizedMap(new WeakHashMap<Integer, RequestHandle>());
				}
			} else {
				// A context seen for the first time gets a plain HashMap, while one whose stored
				// map is null gets a synchronized weak map.
				keyReqHandlers = new HashMap<Integer, RequestHandle>();
			}

			if (null == mRequestHandler)
				mRequestHandler = sendRequest(context, params,
				 httpurl,
						method, key, param, relListener);
			// The handle is stored even when null, and the inner map is put back under the context
			// so that a newly created map gets registered.
			keyReqHandlers.put(key, mRequestHandler);
			mMapKeyHandlers.put(context, keyReqHandlers);

			return mRequestHandler;
		}
	}

	/**
	 * Builds the response handler and posts param as a UTF-8 entity with the JSON content type;
	 * any method other than "POST" sends nothing and returns null.
	 */
	private RequestHandle sendRequest(Context context, Object params,
			String httpurl, String method, int key, String param,
			HttpRequesterIntf relListener) {
		ResponseHandle rsHandle = new ResponseHandle(params, key, relListener);
		RequestHandle mRequestHandle = null;
		// 只发送POST请求，其他类型返回null
		if ("POST".equals(method)) {
			StringEntity entity = null;
			try {
				entity = new StringEntity(param, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			mRequestHandle = mClient.post(context, httpurl, entity,
					HttpServiceImpl.CONTENT_TYPE_JSON, rsHandle);
		}
		return mRequestHandle;
	}

	@Override
	public void cancelByKey(Context ctx, int key, boolean mayInterruptIfRunning) {
		// Cancels and forgets only the handle stored under this context and key; a null context or
		// an unknown key does nothing.
		if(ctx!=null){
			
		    L.d(TAG, "cancel key====" + key + "====context===" + ctx);
			synchronized (mMapKeyHandlers) {
				if (mMapKeyHandlers != null && mMapKeyHandlers.size() >= 1) {
					L.d(TAG, " mMapKeyHandlers not null====" + key);
					Map<Integer, RequestHandle> keymap = mMapKeyHandlers.get(ctx);
					if (keymap != null && keymap.size() >= 1) {
						L.d(TAG, " keymap not null====" + key);
						RequestHandle handle = keymap.get(key);
						if (handle != null) {
							L.d(TAG, "handle not null====" + key);
							handle.cancel(mayInterruptIfRunning);
							keymap.remove(Integer.valueOf(key));
						}

					}
				}
			}
		
		}

	}

	@Override
	public void cancelByContext(Context context, boolean mayInterruptIfRunning) {
		// The client cancels every request it tracks for this context, and then the whole inner
		// map for the context is dropped.
		mClient.cancelRequests(context, mayInterruptIfRunning);
		synchronized (mMapKeyHandlers) {
			if (mMapKeyHandlers != null && mMapKeyHandlers.size() >= 1) {
				mMapKeyHandlers.remove(context);
			}
		}

	}

	@Override
	public void cancelByObject(Object obj, boolean mayInterruptIfRunning) {
		if(obj!=null){
			L.d(TAG, "====obj===" + obj);
			synchronized (mMapKeyHandlers) {
				if (mMapKeyHandlers != null && mMapKeyHandlers.size() >= 1) {
					Map<Integer, RequestHandle> keymap = mMapKeyHandlers.get(obj);
					if (keymap != null && keymap.size() >= 1) {
						// Only the first non-null handle met while iterating is cancelled and
						// removed, and a HashMap inner map gives no fixed order.
						Iterator<Integer> iterator = keymap.keySet()
								.iterator();
						// 只取消第一个存在的请求
						while (iterator.hasNext()) {
							Integer key = iterator.next();
							RequestHandle handle = keymap.get(key);
							if (handle != null) {
								L.d(TAG, "handle not null====" + key);
								handle.cancel(mayInterruptIfRunning);
								keymap.remove(key);
								break;
							}
						}

					}

				}
			}
		
		}
	}

	@Override
	public void cancelAll(boolean mayInterruptIfRunning) {
		// Cancels through the client only; registry entries stay until callbacks or the other
		// cancel methods remove them.
		mClient.cancelAllRequests(mayInterruptIfRunning);

	}

	
	/**
	 * Passes client callbacks on to HttpRequesterIntf with the request key as the first argument,
	 * then clears its registry entry after either outcome.
	 */
	public class ResponseHandle extends AsyncHttpResponseHandler{
		
		private String TAG = "ResponseHandle";
		private Object ctx;
		private int key;
		private HttpRequesterIntf reListener;
		
		
		public ResponseHandle(Object params,int key,HttpRequesterIntf rsListener){
			this.ctx = params;
			this.key = key;
			this.reListener = rsListener;
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] data,
				Throwable e) {
			String dat= "";
			if(data!=null){
				try {
					dat=  new String(data,"utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
			L.d(TAG, "onFailure key===="
						+ key + "data==" + dat
						+ "error msg==" + e.toString() +"==="+e.getMessage());
			
			if (reListener!=null) {
				reListener.onError(key, e.getMessage());
			}
			
			//从handler队列中清除已经处理过的返回数据
			removeRqHandle();
			
			
		}
		private void removeRqHandle() {
			synchronized (mMapKeyHandlers) {
				if (mMapKeyHandlers != null && mMapKeyHandlers.size() >= 1) {
					// Looks up the inner map stored under the params object given at construction,
					// not under the context, and removes this key from it.
					Map<Integer, RequestHandle> keymp = mMapKeyHandlers.get(ctx);
					if (keymp != null && keymp.size() >= 1) {
						if (keymp.containsKey(key)) {
							mMapKeyHandlers.get(ctx).remove(Integer.valueOf(key));
						}
					}
				}
			}
		}

		
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] data) {
			// A null body becomes an empty stream, so the listener always receives a non-null
			// stream.
			ByteArrayInputStream is = new ByteArrayInputStream(data != null ? data : new byte[0]);
			try {
				if (reListener!=null) {
					reListener.onReponse(key,is);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			//从handler队列中清除已经处理过的返回数据
			removeRqHandle();
			
		}
	}

}
