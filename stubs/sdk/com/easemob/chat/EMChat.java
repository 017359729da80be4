// Stand-in for the Easemob chat SDK's EMChat: keeps the application Context given at start-up.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat INSTANCE = new EMChat();

	Context appContext;

	public static EMChat getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}
}
