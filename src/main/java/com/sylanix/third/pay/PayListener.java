package com.sylanix.third.pay;

/**
 * Result of a payment, called on the main thread.
 */
public interface PayListener {
	/**
	 * @param payType    1 支付宝, 2 微信
	 * @param resultCode Alipay: "9000" paid, "8000" being confirmed; WeChat: "0" paid
	 * @param result     the payment app's result text
	 */
	void payBack(int payType, String resultCode, String result);
}
