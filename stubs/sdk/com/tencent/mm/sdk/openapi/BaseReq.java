// Stand-in for the WeChat SDK's BaseReq: a request handed to WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public abstract int getType();
}
