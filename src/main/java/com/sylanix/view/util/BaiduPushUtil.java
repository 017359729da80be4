package com.sylanix.view.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 百度推送工具
 */
public class BaiduPushUtil {

	/**
	 * The value of the application's meta-data entry named metaKey in the manifest (the push api
	 * key is under "api_key"), or null when there is none.
	 */
	public static String getBaiduPushApiKey(Context context, String metaKey) {
		// Stays null when the package cannot be found or the key is missing.
		String apiKey = null;
		try {
			// Without GET_META_DATA, metaData is null.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				apiKey = ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return apiKey;
	}
}
