package com.sylanix.view.util;

import android.app.Activity;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

import java.util.List;

/**
 * 界面栈相关
 */
public class ActivityManager {

	/**
	 * Class name of the activity on top of this app's task, e.g.
	 * "com.sylanix.activity.MyLoginActivity". When the system reports no task, the class name of
	 * context is given if it is an Activity, otherwise "".
	 */
	public static String getTopActivity(Context context) {
		android.app.ActivityManager manager = (android.app.ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task, the frontmost one.
		List<RunningTaskInfo> tasks = manager.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
			return tasks.get(0).topActivity.getClassName();
		}
		// Fallback when there is no task information: only an Activity context can name a screen.
		if (context instanceof Activity) {
			return context.getClass().getName();
		}
		return "";
	}
}
