/*
 * Bundles a request class, an endpoint URL and the response Type that HttpMessage uses when it
 * looks up a message id.
 */
package com.sylanix.http.mapinfo;

import java.lang.reflect.Type;

public class UrlParamter {

	public Class classRq;
	public String url;
	@SuppressWarnings("rawtypes")
	public Type classRs;

	@SuppressWarnings("rawtypes")
	public UrlParamter(Class classRq,String url,Type type) {
		this.classRq = classRq;
		this.url = url;
		this.classRs = type;
	}
}
