package com.sylanix.view.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Base of the utilities that keep a context (ImageLoaderUtil): device info, the app version and
 * device ids.
 */
public class BaseUtil {
	/** Set by the subclass before initDeviceInfo is called. */
	protected static Context context;
	/** Screen size in pixels, read by initDeviceInfo. */
	protected static int screenWidth;
	protected static int screenHeight;

	protected BaseUtil() {
	}

	/**
	 * Reads the screen size of the device from context.
	 */
	protected static void initDeviceInfo() {
		// context must be set before this call; a null context throws here.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * A new random id on every call.
	 */
	public static String getUuid() {
		// Differs on every call, so it cannot serve as a stable device id unless it is stored.
		return UUID.randomUUID().toString();
	}

	/**
	 * The versionName of this app, e.g. "1.0"; "" if it cannot be read.
	 */
	public static String getAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
