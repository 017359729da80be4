/*
 * Shared constants for request methods, the JSON content type and client timeouts in milliseconds.
 */
package com.sylanix.http.service;

public class HttpServiceImpl {

	public static final String GET = "GET";
	public static final String POST = "POST";

	public static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";

	// 响应超时时间
	public static final int DEFAULT_READ_TIMEOUT = 15000;
	// 请求超时时间
	public static final int DEFAULT_SOCKET_TIMEOUT = 8000;

}
