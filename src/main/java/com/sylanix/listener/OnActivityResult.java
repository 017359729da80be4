/*
 * Callback that hands a request code, a result code and a returned Intent to a listener.
 */
package com.sylanix.listener;

import android.content.Intent;

public interface OnActivityResult {
	public void onResult(int requestCode, int resultCode, Intent data);
}
