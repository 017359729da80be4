/*
 * Shows the payment choices for one order, asks the server for a prepay order, hands the reply to
 * the Alipay or WeChat SDK wrapper and, on success, opens the payment result page. A tap in
 * onClick records payType and calls loadPrePayRequest. The HTTP layer answers through onReponse or
 * onError, which post a Message to handler, and handler picks goToAliPay or goToWeChatPay by the
 * request key. The SDK result comes back through payBack, which waits 600 ms through delayHandler
 * before goPayStatusPage. The fields payType, orderType, orderNum and phone are shared across this
 * chain and end up as extras on the result page.
 */
package com.sylanix.custom.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.sylanix.activity.MyOrdersActivity;
import com.sylanix.activity.PaySuccessActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.http.entity.AliPayDataRs;
import com.sylanix.http.entity.AliPayRs;
import com.sylanix.http.entity.PrePayOrderRq;
import com.sylanix.http.entity.WeChatPayDataRs;
import com.sylanix.http.entity.WeChatPayRs;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.http.util.HttpReadDataUtil;
import com.sylanix.third.pay.PayListener;
import com.sylanix.third.pay.alipay.AliPay;
import com.sylanix.third.pay.wxpay.WXPay;
import com.sylanix.view.util.T;
import com.sylanix.view.util.ViewUtilTools;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;

public class PayDialog extends SylanixBaseDialog implements
		View.OnClickListener, PayListener, HttpRequesterIntf {

	private final String TAG = "PayDialog";
	public CustomDialog mLoadDialog;
	/**
	 * Set in onClick, read by loadPrePayRequest for both the request key and the request body, and
	 * read again by goPayStatusPage as an extra.
	 */
	private int payType = 1; // 支付方式, 1 支付宝支付，2 微信支付
	private int orderType = 1;
	private String orderNum; // 订单号
	private String phone;
	private RelativeLayout rlAlipay;
	private RelativeLayout rlWechatPay;
	private RelativeLayout rlUnionPay;

	/**
	 * Runs on the looper of the thread that creates the dialog, so HTTP callbacks reach the views
	 * through it. A what of -1 comes from onError; any other what is the request key of a parsed
	 * response.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				T.show(aty, R.string.net_not_stale);
				return;
			}

			Bundle bd = msg.getData();
			// The bundle is built by HttpMessage.getMessage. A false flag gets the same network
			// toast as onError.
			boolean isNetWork = bd.getBoolean("isNetWork");
			if (isNetWork) {
				switch (msg.what) {
				case 6036: // 支付宝支付下单
					AliPayRs aliPayRs = (AliPayRs) bd.getParcelable("result");
					if (aliPayRs != null) {
						// The data is passed to the SDK only when errcode is 0 and data is
						// present; otherwise errmsg is toasted, and a null result is ignored with
						// no message.
						if (aliPayRs.errcode == 0) {
							if (aliPayRs.getData() != null) {
								goToAliPay(aliPayRs.getData());
							} else {
								T.show(aty, aliPayRs.errmsg);
							}
						} else {
							T.show(aty, aliPayRs.errmsg);
						}
					}
					break;
				case 6041: // 微信支付下单
					WeChatPayRs wPayRs = (WeChatPayRs) bd.getParcelable("result");
					if (wPayRs != null) {
						if (wPayRs.errcode == 0) {
							if (wPayRs.getData() != null) {
								goToWeChatPay(wPayRs.getData());
							} else {
								T.show(aty, wPayRs.errmsg);
							}
						} else {
							T.show(aty, wPayRs.errmsg);
						}
					}
					break;
				}
			} else {
				T.show(aty, R.string.net_not_stale);
			}
		}
	};
	
	/**
	 * Any message here triggers goPayStatusPage; payBack only posts delayed messages to it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler delayHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			goPayStatusPage();
		}
		
	};

	/**
	 * Does not register with BaseApplication and leaves orderNum and phone null.
	 */
	public PayDialog(Activity context) {
		super(context);
	}

	public PayDialog(Activity context, int orderType, String orderNum, String phone) {
		super(context);
		// Registering here lets payBack receive results delivered through the application's pay
		// listener.
		BaseApplication.getInstatnce().setPayListener(this);
		this.orderType = orderType;
		this.orderNum = orderNum;
		this.phone = phone;
	}
	
	private void initListener() {
		rlAlipay.setOnClickListener(this);
		rlWechatPay.setOnClickListener(this);
		rlUnionPay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The chooser closes before any check, so a failed WeChat check leaves only the toast on
		// screen.
		dismiss();
		int vId = v.getId();
		// A click on rlUnionPay matches neither id, so payType keeps its last value (1 at first)
		// and an Alipay order request is sent.
		if (vId == R.id.rlAliPay) {
			payType = 1;
		} else if (vId == R.id.rlWechatPay) {
			payType = 2;
			// Install and version are checked only when the API object is non-null; if either
			// check fails, the method returns before any request.
			IWXAPI api = WXAPIFactory.createWXAPI(aty, "WECHAT_APP_ID_PLACEHOLDER");
			if (api != null) {
				if (!api.isWXAppInstalled()) {
					T.show(aty, "对不起,您未安装微信客户端!");
					return;
				}
				if (!api.isWXAppSupportAPI()) {
					T.show(aty, "对不起,您的微信客户端版本过低!");
					return;
				}
			}
		}
		loadPrePayRequest();
	}

	@Override
	@SuppressLint("InflateParams")
	public void initView(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = LayoutInflater.from(context).inflate(
				R.layout.sylanix_view_pay_dialog, null);
		rlAlipay = (RelativeLayout) v.findViewById(R.id.rlAliPay);
		rlWechatPay = (RelativeLayout) v.findViewById(R.id.rlWechatPay);
		rlUnionPay = (RelativeLayout) v.findViewById(R.id.rlUnionPay);
		mLoadDialog = CustomDialog.createDialog(context);
		mLoadDialog.setCanceledOnTouchOutside(false);
		setContentView(v);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		initListener();
	}

	@Override
	public int getWindowStyle() {
		return R.style.AnimDialogStyle;
	}
	
	private void loadPrePayRequest() {
		if (ViewUtilTools.isNetworkAvailable(aty)) {
			// 6036 支付宝下单，6041 微信下单
			int key = 6036;
			// The key names the endpoint for HttpMessage and comes back as the callback id, which
			// handler switches on.
			if(payType == 2) key = 6041;
			// The loader records the pending key so that onReponse and onError can drop it with
			// removeRq; it cannot be cancelled while the request runs.
			mLoadDialog.setRq(key);
			mLoadDialog.setCancelable(false);
			mLoadDialog.show();
			PrePayOrderRq rq = new PrePayOrderRq();
			rq.setOrderNum(orderNum);
			rq.setPayType(payType);
			HttpMessage.getinstance().result(aty, key, rq, "POST", this);
		} else {
			T.show(aty, R.string.net_not_stale);
		}
	}

	@Override
	public void onReponse(Object id, InputStream data) throws IOException {
		// The id is the int key given to HttpMessage.result, so parseInt recovers 6036 or 6041.
		int key = Integer.parseInt(id.toString());
		byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
		String res = new String(catchByte);
		if (mLoadDialog != null) {
			mLoadDialog.removeRq(id);
		}
		if (mLoadDialog != null && mLoadDialog.isShowing()) {
			mLoadDialog.dismiss();
		}
		// An empty body only closes the loader; no message is posted and the user sees nothing.
		if (!TextUtils.isEmpty(res)) {
			Message msg = HttpMessage.getinstance().getMessage(key, res);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onFileDownloaded(Object id, InputStream data)
			throws IOException {
	}

	@Override
	public void onError(Object id, String error) {
		// Reported through handler with what -1, which shows the network toast; the loader is then
		// cleared as in onReponse.
		Message msg = handler.obtainMessage();
		msg.what = -1;
		msg.obj = error;
		handler.sendMessage(msg);
		if (mLoadDialog != null) {
			mLoadDialog.removeRq(id);
		}
		if (mLoadDialog != null && mLoadDialog.isShowing())
			mLoadDialog.dismiss();
	}
	
	/**
	 * 去支付宝支付
	 */
	private void goToAliPay(AliPayDataRs rs) {
		AliPay alipay = new AliPay(aty);
		alipay.setPayListener(this);
		// totalFee is turned into a string by concatenation; the other fields go through as the
		// server sent them.
		alipay.pay(rs.getPartner(), rs.getSellerId(), rs.getOutTradeNo(),
				rs.getSubject(), rs.getBody(), rs.getTotalFee()+"",
				rs.getNotifyUrl(), rs.getService(),
				rs.getPaymentType(), rs.getInputCharset(), rs.getItbpay(),
				rs.getSign(), rs.getShowUrl(), rs.getSignType());
	}

	/**
	 * 去微信支付
	 */
	private void goToWeChatPay(WeChatPayDataRs rs) {
		// The app id from the server reply is used both to build the wrapper and in the pay call.
		// No listener is set on this wrapper here, unlike the Alipay path.
		WXPay wxPay = new WXPay(aty, rs.getAppid());
		wxPay.pay(rs.getAppid(), rs.getPartnerid(), rs.getPrepayid(),
				rs.getNoncestr(), rs.getTimestamp(), rs.getSign());
	}

	@Override
	public void payBack(int payType, String resultCode, String result) {
		// This payType is the SDK's own argument and shadows the field. Alipay codes "9000" and
		// "8000" both lead to the result page after 600 ms, and "8000" also shows a
		// pending-confirmation toast; WeChat needs "0".
		if (payType == 1) { // 1 支付宝支付
			if (TextUtils.equals(resultCode, "9000")) {
				// 支付成功，跳转到支付结果页面
				delayHandler.sendEmptyMessageDelayed(1, 600);
			} else if (TextUtils.equals(resultCode, "8000")) {
				T.show(aty, "支付结果确认中");
				delayHandler.sendEmptyMessageDelayed(1, 600);
			} else {
				T.show(aty, "支付失败");
			}
		} else { // 微信支付
			if (TextUtils.equals("0", resultCode)) {
				// 跳转到支付成功界面
				delayHandler.sendEmptyMessageDelayed(1, 600);
			} else {
				T.show(aty, "支付失败");
			}
		}
	}
	
	/**
	 * 跳转到支付结果页面
	 */
	private void goPayStatusPage(){
		// The refresh flag is set before the activity check, so it is raised even when the user
		// stays on MyOrdersActivity.
		BaseApplication.getInstatnce().setShouldRefreshOrders(true);
		// When the host is MyOrdersActivity, nothing opens and the host stays. Otherwise the
		// result page receives the order fields and the host finishes.
		if (!aty.getClass().getName().toString()
				.equals(MyOrdersActivity.class.getName().toString())) { // 当前页面不是MyOrdersActivity
			aty.startActivity(new Intent(aty, PaySuccessActivity.class)
					.putExtra("orderType", orderType)
					.putExtra("payType", payType)
					.putExtra("phone", phone)
					.putExtra("orderNo", orderNum));
			aty.finish();
		}
	}
}
