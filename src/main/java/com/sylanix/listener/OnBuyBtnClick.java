/*
 * Callback with no arguments, fired when a buy button is pressed.
 */
package com.sylanix.listener;

public interface OnBuyBtnClick {
	public void onBuy();
}
