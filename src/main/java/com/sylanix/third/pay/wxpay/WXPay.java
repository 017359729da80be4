package com.sylanix.third.pay.wxpay;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付: sends the pre-pay order the server made to WeChat. The result comes back to
 * WXPayEntryActivity, which hands it to the pay listener kept on BaseApplication.
 */
public class WXPay {
	private IWXAPI api;

	public WXPay(Activity activity, String appId) {
		api = WXAPIFactory.createWXAPI(activity, appId);
		// The app id is registered with WeChat before sendReq, which needs it.
		api.registerApp(appId);
	}

	public void pay(String appid, String partnerid, String prepayid,
			String noncestr, String timestamp, String sign) {
		PayReq req = new PayReq();
		req.appId = appid;
		req.partnerId = partnerid;
		req.prepayId = prepayid;
		req.nonceStr = noncestr;
		req.timeStamp = timestamp;
		// A fixed package value that WeChat app pay expects.
		req.packageValue = "Sign=WXPay";
		req.sign = sign;
		api.sendReq(req);
	}
}
