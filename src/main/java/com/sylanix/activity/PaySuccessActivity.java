/*
 * Shows a payment's outcome after checking it with the server. The order number, pay type and
 * order type come from the intent. 600 ms after creation delayHandler sends request 6042 for that
 * order's pay status. In handleMessage a code of 1 shows success and reapplies the tips, any other
 * code shows failure and hides them, and a nonzero errcode shows errmsg. lookOrders closes the
 * screen, first opening the order list unless the application flag says the user came from it.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.PayStatusRq;
import com.sylanix.http.entity.PayStatusRs;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.T;

/**
 * 支付信息
 */
public class PaySuccessActivity extends SylanixActivity {

	private TextView tvPayStatus, tvSchoolTip, tvPhoneTip;

	private final String TAG = "PaySuccessActivity";

	/**
	 * Only orderType 1 shows the phone and school tips.
	 */
	private int orderType = 1;

	private int payType = 1;
	private String phone;
	private String orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_activity_pay_success);
		Intent i = getIntent();
		orderType = i.getIntExtra("orderType", 1);
		payType = i.getIntExtra("payType", 1);
		phone = i.getStringExtra("phone");
		orderNo = i.getStringExtra("orderNo");
		initView();

		// Any message on delayHandler starts the status request; the what value 1 is not checked.
		delayHandler.sendEmptyMessageDelayed(1, 600);
	}

	@SuppressLint("HandlerLeak")
	private Handler delayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadOrderPayStatusRequest();
		};
	};

	private void loadOrderPayStatusRequest() {
		if (isNetAvailable(true)) {
			mLoadDialog.setRq(6042);
			// Set cancelable so the user can dismiss the wait.
			mLoadDialog.setCancelable(true);
			mLoadDialog.show();
			PayStatusRq rq = new PayStatusRq();
			rq.setOrderNum(orderNo);
			rq.setPayType(payType);

			HttpMessage.getinstance().result(this, 6042, rq, "POST", this);
		}
	}

	private void initView() {
		new TopTitleLayout(this).setTitle(R.string.tip);
		tvPayStatus = (TextView) findViewById(R.id.tvPayStatus);
		tvPhoneTip = (TextView) findViewById(R.id.tvPhoneTip);
		tvSchoolTip = (TextView) findViewById(R.id.tvSchoolTip);
		setTips();
	}

	private void setTips() {
		if (orderType == 1) {
			tvPhoneTip.setVisibility(View.VISIBLE);
			tvSchoolTip.setVisibility(View.VISIBLE);
		} else {
			tvPhoneTip.setVisibility(View.GONE);
			tvSchoolTip.setVisibility(View.GONE);
		}

		// The phone tip text changes only when the login has a phone; otherwise the layout's text
		// stays.
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.Phone)) {
			tvPhoneTip.setText("验证码已发送至 " + mLoginEntity.Phone);
		}
	}

	public void lookOrders(View v) {
		if (!BaseApplication.getInstatnce().isFromMyOrders()) {
			startActivity(new Intent(mContext, MyOrdersActivity.class));
		}
		finish();
	}

	@Override
	public boolean handleMessage(Message msg) {
		mLoadDialog.dismiss();
		super.handleMessage(msg);
		if (msg.getData().getBoolean("isNetWork")) {
			PayStatusRs rs = (PayStatusRs) msg.getData().getParcelable("result");
			if (rs != null) {
				// A nonzero errcode shows errmsg; a reply with no data leaves the status text as
				// it was.
				if (rs.errcode != 0) {
					T.show(mContext, rs.errmsg);
				} else {
					if (rs.getData() != null) {
						if (rs.getData().getCode() == 1) {
							tvPayStatus.setText("支付成功");
							setTips();
						} else {
							tvPayStatus.setText("支付失败");
							tvPhoneTip.setVisibility(View.GONE);
							tvSchoolTip.setVisibility(View.GONE);
						}
					}

				}
			}
		}
		return false;
	}
}
