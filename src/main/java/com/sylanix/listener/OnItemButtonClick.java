/*
 * Callback that reports a clicked item button by its list position and an integer status.
 */
package com.sylanix.listener;

public interface OnItemButtonClick {
	public void onItemButtonClick(int position, int status);
}
