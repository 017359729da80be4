package com.sylanix.third.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.sylanix.third.pay.PayListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝支付: builds the order info from the pre-pay data the server gives, pays through the
 * Alipay SDK on a worker thread and reports the result to the listener on the main thread.
 */
public class AliPay {
	private static final int PAY_TYPE_ALIPAY = 1;

	private Activity activity;
	private PayListener payListener;
	/**
	 * Bound to the main looper, so payBack runs on the main thread whichever thread posts to it.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public AliPay(Activity activity) {
		this.activity = activity;
	}

	public void setPayListener(PayListener payListener) {
		this.payListener = payListener;
	}

	/**
	 * Pays the order. The signed fields go into the order info as key="value" pairs joined by &,
	 * followed by the URL-encoded sign and the sign type.
	 */
	public void pay(String partner, String sellerId, String outTradeNo,
			String subject, String body, String totalFee, String notifyUrl,
			String service, String paymentType, String inputCharset,
			String itBPay, String sign, String showUrl, String signType) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(partner).append("\"");
		sb.append("&seller_id=\"").append(sellerId).append("\"");
		sb.append("&out_trade_no=\"").append(outTradeNo).append("\"");
		sb.append("&subject=\"").append(subject).append("\"");
		sb.append("&body=\"").append(body).append("\"");
		sb.append("&total_fee=\"").append(totalFee).append("\"");
		sb.append("&notify_url=\"").append(notifyUrl).append("\"");
		sb.append("&service=\"").append(service).append("\"");
		sb.append("&payment_type=\"").append(paymentType).append("\"");
		sb.append("&_input_charset=\"").append(inputCharset).append("\"");
		sb.append("&it_b_pay=\"").append(itBPay).append("\"");
		sb.append("&show_url=\"").append(showUrl).append("\"");
		// The raw sign is kept if encoding fails, which cannot happen because UTF-8 is always
		// supported.
		String encodedSign = sign;
		try {
			// Only sign is URL-encoded; any other value containing a double quote would break the
			// key="value" framing.
			encodedSign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		sb.append("&sign=\"").append(encodedSign).append("\"");
		sb.append("&sign_type=\"").append(signType).append("\"");
		final String orderInfo = sb.toString();

		// PayTask.pay blocks until the user finishes in Alipay, so it must not run on the main
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(activity);
				String answer = payTask.pay(orderInfo, true);
				final String resultStatus = getValue(answer, "resultStatus");
				final String result = getValue(answer, "result");
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (payListener != null) {
							payListener.payBack(PAY_TYPE_ALIPAY, resultStatus, result);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Takes the value of key out of an answer such as
	 * "resultStatus={9000};memo={};result={...}"; "" when the key is missing.
	 */
	private static String getValue(String answer, String key) {
		if (answer == null) {
			return "";
		}
		String prefix = key + "={";
		int start;
		// The key must start the answer or follow ';', so it cannot match the tail of a longer
		// key.
		if (answer.startsWith(prefix)) {
			start = prefix.length();
		} else {
			int index = answer.indexOf(";" + prefix);
			if (index < 0) {
				return "";
			}
			// Example: in "resultStatus={9000};memo={};result={ok}" the key "result" has
			// ";result={" at 27, so start = 27 + 1 + 8 = 36 and the value is "ok".
			start = index + 1 + prefix.length();
		}
		// A value ends at the first "};" after it; the last value has no ";" after it, so the last
		// "}" is used.
		int end = answer.indexOf("};", start);
		if (end < 0) {
			end = answer.lastIndexOf("}");
		}
		// end < start means no closing brace follows the value; "" is returned rather than
		// throwing.
		if (end < start) {
			return "";
		}
		return answer.substring(start, end);
	}
}
