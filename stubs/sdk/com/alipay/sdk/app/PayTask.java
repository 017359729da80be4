// Stand-in for the Alipay SDK's PayTask (billing). pay() answers every order as cancelled by the
// user (resultStatus 6001, unpaid), unless a test's own call setAnswerPaidForTest(true) makes it
// answer paid (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean answerPaid;

	/** Test hook: true makes later payments answer paid; false (the default) answers cancelled. */
	public static void setAnswerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	public PayTask(Activity activity) {
	}

	/**
	 * No Alipay payment screen opens here, unlike the real PayTask.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (answerPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={user cancelled};result={}";
	}
}
