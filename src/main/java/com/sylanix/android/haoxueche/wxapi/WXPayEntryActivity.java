package com.sylanix.android.haoxueche.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.third.pay.PayListener;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat calls this screen back with the payment result. The result goes to the pay listener
 * registered on BaseApplication (PayDialog) as payType 2, then the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/** The same app id PayDialog checks the WeChat install with. */
	private static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		// Each incoming intent is dispatched to onReq or onResp.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the latest callback when this screen is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses close the screen. Other response types leave it open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			PayListener listener = BaseApplication.getInstatnce().getPayListener();
			if (listener != null) {
				// payType 2 marks the result as coming from WeChat. The error code is passed on as
				// text, e.g. "0".
				listener.payBack(2, "" + resp.errCode, resp.errStr);
			}
			// The screen closes even when no listener is registered, in which case the result is
			// not delivered anywhere.
			finish();
		}
	}
}
