package com.sylanix.third.easemob.constant;

import android.content.Context;

import com.loopj.android.http.PersistentCookieStore;
import com.sylanix.http.mapinfo.HttpConstantUtil;
import com.sylanix.http.mapinfo.UrlMapInfo;
import com.sylanix.http.message.HttpMessage;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.client.CookieStore;

/**
 * Constants and helpers of the chat screens' own requests to the app's backend.
 */
public class HuanXinConstant {
	/** Chat user info API of the backend; callers add the query, e.g. "?c=im&a=userinfo". */
	public static final String STAR_API_PATH = HttpConstantUtil.getHostUrl(
			UrlMapInfo.getInstance().getMode(), false) + "/hxc_app/api";

	/**
	 * Created once and shared by everyone; access goes through the class lock in
	 * getCookieStoreInstance.
	 */
	private static CookieStore cookieStore;

	/**
	 * Adds the public request parameters that every request of the app carries (the same as the
	 * public part of HttpMessage's requests) and returns params.
	 */
	public static AjaxParams addPublicParams(Context context, AjaxParams params) {
		params.put("ver", HttpConstantUtil.HTTP_VERSION);
		params.put("cver", HttpMessage.getSystemVersion());
		params.put("channel", HttpConstantUtil.HTTP_CHANNEL);
		params.put("sid", HttpMessage.getinstance().getSid(context));
		// cid is sent with the same value as ver.
		params.put("cid", HttpConstantUtil.HTTP_VERSION);
		params.put("name", "test");
		params.put("key", HttpMessage.getDeviceId(context));
		return params;
	}

	/**
	 * One cookie store for the whole app, kept in shared preferences so it survives restarts.
	 */
	public static synchronized CookieStore getCookieStoreInstance(Context context) {
		if (cookieStore == null) {
			// The application context keeps the static store from holding on to an Activity.
			cookieStore = new PersistentCookieStore(context.getApplicationContext());
		}
		return cookieStore;
	}
}
