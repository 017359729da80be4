package com.sylanix.third.easemob.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * 表情转换. The app has no emoji images, so the text is returned as it is, as a Spannable.
 */
public class SmileUtils {

	public static Spannable getSmiledText(Context context, CharSequence text) {
		// Returns a new Spannable each call, so callers can add spans without changing their text.
		return Spannable.Factory.getInstance().newSpannable(text);
	}
}
