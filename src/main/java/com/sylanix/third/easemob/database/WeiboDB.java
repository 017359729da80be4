package com.sylanix.third.easemob.database;

import android.content.Context;

/**
 * Local store of the group screen. The screen only creates it; nothing is read or written.
 */
public class WeiboDB {
	private Context context;

	public WeiboDB(Context context) {
		// Keeps the context it is given; the class has no other state.
		this.context = context;
	}
}
