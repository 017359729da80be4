// Stand-in for Baidu Cloud Push's PushManager: starting push and setting the notification look;
// no push service is reached, so nothing arrives.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void setNotificationBuilder(Context context, int builderId, CustomPushNotificationBuilder builder) {
	}
}
