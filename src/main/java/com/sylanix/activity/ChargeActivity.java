/*
 * Drives a top-up screen where the student types an amount. The charge goods detail is requested
 * under code 6039 on open. A reply with data stores it in good and shows the buy button; otherwise
 * the button is hidden. Tapping the button retries that request while good is null, and otherwise
 * posts a one-line order for the typed amount under code 6034. A successful reply opens
 * OrderDetailActivity with orderType 3 and closes this screen.
 */
package com.sylanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.ChargePericeRq;
import com.sylanix.http.entity.ChargePericeRs;
import com.sylanix.http.entity.CreateOrder;
import com.sylanix.http.entity.CreateOrderRq;
import com.sylanix.http.entity.CreateOrderRs;
import com.sylanix.http.entity.GoodDetail;
import com.sylanix.http.entity.Order;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.T;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChargeActivity extends SylanixActivity implements TextWatcher, View.OnClickListener {
	private EditText etPerice;
	private Button btnBuy;
	private TextView tvPerice;
	/**
	 * Always prints two decimals, e.g. 50 gives "50.00".
	 */
	private DecimalFormat df = new DecimalFormat("#.00");
	private TopTitleLayout title;
	private GoodDetail good;
	private String seller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_activity_charge);
		seller = getIntent().getStringExtra("seller");
		initViews();
		initListener();
		loadGoodDetail();
	}

	private void initViews() {
		etPerice = (EditText) findViewById(R.id.etPerice);
		btnBuy = (Button) findViewById(R.id.btnBuy);
		tvPerice = (TextView) findViewById(R.id.tvPerice);
		title = new TopTitleLayout(this);
		title.setTitle(getString(R.string.charge));
		// Places the cursor after any preset text.
		etPerice.setSelection(etPerice.getText().length());
	}

	private void initListener() {
		etPerice.addTextChangedListener(this);
		btnBuy.setOnClickListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Replaces a whole number of 0 or less with 1, e.g. "0" or "-5" becomes "1". setText calls
	 * this watcher again, and that second pass stops because 1 parses as positive. Decimal text
	 * such as "2.5" fails the integer parse and is kept. Last, the cursor is moved to the end.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		try {
			if (Integer.parseInt(etPerice.getText().toString().trim()) <= 0) {
				etPerice.setText("" + 1);
			}
		} catch (Exception e) {
			// text that is not a number is left as typed
		}
		Editable etable = etPerice.getText();
		if (etable instanceof Spannable) {
			Selection.setSelection(etable, etable.length());
		}
	}

	private void loadGoodDetail() {
		if (isNetAvailable(true)) {
			mLoadDialog.setRq(6039);
			mLoadDialog.setCancelable(true);
			mLoadDialog.show();
			ChargePericeRq rq = new ChargePericeRq();
			rq.setStudentId(mLoginEntity.studentId);
			rq.setSeller(seller);
			HttpMessage.getinstance().result(this, 6039, rq, "POST", this);
		}
	}

	/**
	 * Falls back to 1 when the text is not a number or is not positive. Amounts above 99999 are
	 * refused with a message, and no request is sent. The formatted string is used for both prices
	 * and for the goods line's price and total.
	 */
	private void loadCreataOrderRequest() {
		if (good != null) {
			double money = 1;
			try {
				money = Double.parseDouble(etPerice.getText().toString().trim());
				if (money <= 0) {
					money = 1;
				}
			} catch (Exception e) {
				if (money <= 0) {
					money = 1;
				}
			}
			String moneyStr = df.format(money);
			if (money == 0) {
				T.show(mContext, "请输入你要充值的金额!");
			} else if (money > 99999) {
				T.show(mContext, "对不起,您输入的金额超过限制!");
			} else {
				if (isNetAvailable(true)) {
					mLoadDialog.setRq(6034);
					mLoadDialog.setCancelable(false);
					mLoadDialog.show();
					CreateOrderRq rq = new CreateOrderRq();
					rq.setStudentId(mLoginEntity.studentId);
					rq.setStudentMobile(mLoginEntity.Phone);
					rq.setStudentName(mLoginEntity.StudentName);
					rq.setPayOrginalPrice(moneyStr);
					rq.setPayPrice(moneyStr);
					rq.setDetails(buildGoodParam(moneyStr));
					HttpMessage.getinstance().result(this, 6034, rq, "POST", this);
				}
			}
		}
	}

	/**
	 * Builds one line with count 1 whose price and total both equal the given amount; costGoodsId
	 * fills both business and enroll ids. Callers must ensure good is set.
	 */
	private ArrayList<CreateOrder> buildGoodParam(String money) {
		ArrayList<CreateOrder> goods = new ArrayList<CreateOrder>();
		CreateOrder g = new CreateOrder();
		g.setBusinessId(good.getCostGoodsId());
		g.setEnrollId(good.getCostGoodsId());
		g.setGoodsId(good.getGoodsId());
		g.setSellerName(good.getSellerName());
		g.setSeller(good.getSeller());
		g.setSellerType(good.getSellerType());
		g.setGoodsType(good.getGoodsType());
		g.setGoodsName(good.getGoodsName());
		g.setGoodsDesc(good.getGoodsDesc());
		g.setGoodsPrice(money);
		g.setGoodsCount(1);
		g.setTotalPrice(money);
		goods.add(g);
		return goods;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Dismissal happens first for every message; results are handled only when the isNetWork
		// flag is set.
		mLoadDialog.dismiss();
		super.handleMessage(msg);
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 6039:
				ChargePericeRs rs = msg.getData().getParcelable("result");
				if (rs != null) {
					if (rs.errcode != 0) {
						T.show(mContext, rs.errmsg);
					} else {
						if (rs.getData() != null) {
							good = rs.getData();
							btnBuy.setVisibility(View.VISIBLE);
						} else {
							T.show(mContext, "当前模式不支持在线充值费用!");
							btnBuy.setVisibility(View.GONE);
						}

					}
				}
				break;
			case 6034:
				CreateOrderRs cors = msg.getData().getParcelable("result");
				if (cors != null) {
					if (cors.errcode != 0) {
						T.show(mContext, cors.errmsg);
					} else {
						// An error code of 0 with no order data leaves the screen as is, with no
						// message.
						if (cors.getData() != null) {
							goToOrderDetail(cors.getData());
						}
					}
				}
				break;
			}
		}
		return false;
	}

	/**
	 * Copies buildTime into createTime when set and marks the order state -1. It then opens order
	 * details with orderType 3 and finishes this screen.
	 */
	private void goToOrderDetail(Order orderDetail) {
		if (!TextUtils.isEmpty(orderDetail.getBuildTime())) {
			orderDetail.setCreateTime(orderDetail.getBuildTime());
		}
		orderDetail.setOrderState(-1);
		BaseApplication.getInstatnce().setFromMyOrders(false);
		startActivity(new Intent(mContext, OrderDetailActivity.class).putExtra("orderType", 3).putExtra("order", orderDetail));
		finish();
	}

	@Override
	public void onClick(View v) {
		// While no detail has arrived, a tap requests it again instead of creating an order.
		if (good == null) {
			loadGoodDetail();
		} else {
			loadCreataOrderRequest();
		}
	}
}
