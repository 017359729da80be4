// Stand-in for Baidu Cloud Push's PushManager: startWork binds the app to this device's push
// channel (a channel and user id made on the first start) and tells the app's PushMessageReceiver
// by broadcast, as the push service does; the notification look is not kept. No push service is
// reached: a message arrives only by a test's own call pushMessageForTest to the bound channel, and
// a notification is tapped only by a test's own call tapNotificationForTest.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.Random;

public class PushManager {
	private static Context app;
	private static String channelId;
	private static String userId;

	public static void startWork(Context context, int loginType, String apiKey) {
		app = context.getApplicationContext();
		if (channelId == null) {
			Random random = new Random();
			channelId = String.valueOf(random.nextLong() & Long.MAX_VALUE);
			userId = String.valueOf(random.nextLong() & Long.MAX_VALUE);
		}
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_BIND).setPackage(app.getPackageName())
				.putExtra("user_id", userId).putExtra("channel_id", channelId));
	}

	public static void setNotificationBuilder(Context context, int builderId, CustomPushNotificationBuilder builder) {
	}

	/**
	 * Test hook: the push service delivers a message to the app bound to channelId, as it does when
	 * a server pushes to the channel it keeps; false when no app is bound to that channel.
	 */
	public static boolean pushMessageForTest(String channelId, String message) {
		if (app == null || !channelId.equals(PushManager.channelId)) {
			return false;
		}
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra("message", message));
		return true;
	}

	/**
	 * Test hook: the user taps the notification of a push to channelId, and the push service tells
	 * the app bound to it; false when no app is bound to that channel.
	 */
	public static boolean tapNotificationForTest(String channelId, String title, String description) {
		if (app == null || !channelId.equals(PushManager.channelId)) {
			return false;
		}
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
				.putExtra("title", title).putExtra("description", description));
		return true;
	}
}
