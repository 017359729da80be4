/*
 * Mutable holder for a request's string parts, type settings and body stream.
 */
package com.sylanix.http.service;

import java.io.InputStream;

class HttpRequest {
	public String[] req;
	public String reqType;

	public boolean forcePost;
	public String svrType;
	public InputStream is;

}
