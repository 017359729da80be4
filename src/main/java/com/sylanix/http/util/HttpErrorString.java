/*
 * User-facing Chinese messages for request failures: bad URL, I/O, illegal characters,
 * interruption and a generic error.
 */
package com.sylanix.http.util;

public class HttpErrorString {

	public static final String MalformedURLError = "请求地址有误";
	public static final String IOError = "数据请求出错，请检查网络连接是否正常";
	public static final String TokenIllegalError = "拥有非法的字符";
	public static final String InterruptedError = "请求被意外中断";
	public static final String Error = "数据请求出错，请检查网络连接是否正常";

}
