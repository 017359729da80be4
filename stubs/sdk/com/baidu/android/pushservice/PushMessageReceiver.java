// Stand-in for Baidu Cloud Push's PushMessageReceiver: the base of the app's push receiver, which
// the push service (here the stand-in PushManager) calls by broadcasts the manifest entry filters
// for: BIND when the app is bound to a channel (onBind), MESSAGE when a message arrives (onMessage),
// notification CLICK when the user taps a push's notification (onNotificationClicked).
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	static final String ACTION_BIND = "com.baidu.android.pushservice.action.BIND";
	static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_BIND.equals(intent.getAction())) {
			onBind(context, intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"));
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra("message"));
		} else if (ACTION_NOTIFICATION_CLICK.equals(intent.getAction())) {
			onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"));
		}
	}

	public abstract void onBind(Context context, String userId, String channelId);

	public abstract void onMessage(Context context, String message);

	public abstract void onNotificationClicked(Context context, String title, String description);
}
