/*
 * Shows one hourly-lesson order and lets the user pay for it, cancel it or delete it. The Order
 * passed to the constructor supplies the status, order number and creation time. Its first
 * GoodDetail supplies the type, price, count, stage and paid amount. A confirmed cancel or delete
 * posts request 6037 to HttpMessage with this fragment as the callback. The reply comes back
 * through the base class handler to handleMessage, which on success sets the order-refresh flag
 * and closes the activity.
 */
package com.sylanix.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.custom.view.PayDialog;
import com.sylanix.http.entity.GoodDetail;
import com.sylanix.http.entity.OperatorOrderRq;
import com.sylanix.http.entity.OperatorOrderRs;
import com.sylanix.http.entity.Order;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.StringUtil;
import com.sylanix.view.util.T;

public class HourOrderDetailFragment extends SylanixFragment implements
		View.OnClickListener {

	private TextView tvTitle, tvStage, tvCount, tvPerice, tvOperator, tvMoney;
	private TextView tvOrderType, tvOrderNo, tvOrderCreateTime, tvPayMoney,
			tvStatus;

	private LinearLayout llCancelOrder, llBottom, llPay;
	
    /**
     * Operation code sent with request 6037: 1 for cancel, 2 for delete. showOperatorOrderTip sets
     * it just before the confirmation dialog opens.
     */
    private int opt = 1;

	private Order order;
	private GoodDetail good; // 默认只有一个订单

	public HourOrderDetailFragment(Order order) {
		this.order = order;
		// Reading index 0 requires the order's details list to hold at least one entry.
		this.good = order.getDetails().get(0);
	}

	/**
	 * Leaves order and good null: the view-filling methods then skip their work, while onClick and
	 * loadOptOrderRequst expect both to be set.
	 */
	public HourOrderDetailFragment() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sylanix_fragment_hour_order_detail,
				container, false);
		// init has to run first because it creates the handler, mLoadDialog and the login data
		// that the request and reply paths rely on.
		init();
		initView(v);
		initListener();
		initData();
		return v;
	}
	
	private void initView (View v) {
		tvTitle = (TextView) v.findViewById(R.id.tvTitle);
		tvStatus = (TextView) v.findViewById(R.id.tvStatus);
		tvStage = (TextView) v.findViewById(R.id.tvStage);
		tvCount = (TextView) v.findViewById(R.id.tvCount);
		tvPerice = (TextView) v.findViewById(R.id.tvPerice);
		tvOperator = (TextView) v.findViewById(R.id.tvOperator);
		tvMoney = (TextView) v.findViewById(R.id.tvTotalMoney);
		tvOrderType = (TextView) v.findViewById(R.id.tvOrderType);
		tvOrderNo = (TextView) v.findViewById(R.id.tvOrderNo);
		tvOrderCreateTime = (TextView) v.findViewById(R.id.tvCreateTime);
		tvPayMoney = (TextView) v.findViewById(R.id.tvPayMoney);
		llCancelOrder = (LinearLayout) v.findViewById(R.id.llOperatorOrder);
		llBottom = (LinearLayout) v.findViewById(R.id.llBottom);
		llPay = (LinearLayout) v.findViewById(R.id.llPay);
	}
	
	private void initListener () {
		llCancelOrder.setOnClickListener(this);
		llPay.setOnClickListener(this);
	}

	private void initData() {
		setOrderStatus();
		initServiceMsg();
		initOrderMsg();
	}
	
	/**
	 * 设置订单状态
	 */
	@SuppressLint("ResourceAsColor") 
	private void setOrderStatus () {
		if (order != null) {
			int status = order.getOrderState();
			tvStatus.setText(StringUtil.getOrderStatus(status));
			// Statuses 0 and 1 use colour cl_4ebf7d. Status 2 keeps the layout colour until
			// changeAllTextColor greys it below. Any other value uses cl_fd7037.
			switch (status) {
			case 0:
			case 1:
				tvStatus.setTextColor(getResources().getColor(R.color.cl_4ebf7d));
				break;

			case 2:
				break;

			default:
				tvStatus.setTextColor(getResources().getColor(R.color.cl_fd7037));
				break;
			}
			
			// Only status -1 labels the operation as cancel and shows the bottom bar; every other
			// status labels it delete and hides the bar.
			if (status == -1) {
				tvOperator.setText(R.string.cancel_order);
				llBottom.setVisibility(View.VISIBLE);
			} else {
				tvOperator.setText(R.string.delete_order);
				llBottom.setVisibility(View.GONE);
			}
			
			if (status == 2) {
				changeAllTextColor();
			}
			
			// Statuses 3 and 5 hide the operation button, so neither cancel nor delete is offered.
			if (status == 3 || status == 5) {
				llCancelOrder.setVisibility(View.GONE);
			} else {
				llCancelOrder.setVisibility(View.VISIBLE);;
			}
		}
	}
	
	/**
	 * 把所有文字颜色改成禁用色
	 */
	@SuppressLint("ResourceAsColor")
	private void changeAllTextColor () {
		int colorDisable = getResources().getColor(R.color.cl_a0a0a0);
		tvTitle.setTextColor(colorDisable);
		tvStage.setTextColor(colorDisable);
		tvCount.setTextColor(colorDisable);
		tvPerice.setTextColor(colorDisable);
		
		tvOrderType.setTextColor(colorDisable);
		tvCount.setTextColor(colorDisable);
		tvMoney.setTextColor(colorDisable);
		tvStatus.setTextColor(colorDisable);
		tvOrderNo.setTextColor(colorDisable);
		tvOrderCreateTime.setTextColor(colorDisable);
	}
	
	/**
	 * 顶部信息
	 */
	private void initServiceMsg () {
		// 获取订单详情
		if (good != null) {
			tvTitle.setText(StringUtil.getOrderType(good.getGoodsType()));
			if (!TextUtils.isEmpty(good.getOrginalPrice())) {

			}
			// String concatenation turns a null original price into the text "null".
			tvMoney.setText("实付金额: " + good.getOrginalPrice() + "元");
			tvCount.setText("数量: " + good.getGoodsCount());
			if (!TextUtils.isEmpty(good.getGoodsPrice())) {
				tvPerice.setText("单价: " + good.getGoodsPrice() + "元/学时");
			}
			
			if (!TextUtils.isEmpty(good.getPayPrice())) {
				tvPayMoney.setText(good.getPayPrice());
			}

			if (!TextUtils.isEmpty(good.getGoodsDesc())) {
				
				// 以分号分隔时取第二段作为阶段名称
				if (good.getGoodsDesc().contains(";")) {
					// The limit -1 keeps trailing empty pieces. For example, "a;b" shows "b",
					// while "a;" shows an empty stage.
					tvStage.setText(good.getGoodsDesc().split(";", -1)[1]);
				}
				else 
					tvStage.setText(good.getGoodsDesc());
			}
		}
	}
	
	/**
	 * 下半部分订单信息
	 */
	private void initOrderMsg () {
		if (order != null&& good != null) {
			tvOrderType.setText("服务类型: " + StringUtil.getOrderType(good.getGoodsType()));

			// Sets the pay amount again without the empty check used in initServiceMsg, so this
			// value is the one that stays.
			tvPayMoney.setText(good.getPayPrice());
			
			if (!TextUtils.isEmpty(order.getOrderNum())) {
				tvOrderNo.setText("订单号: " + order.getOrderNum());
			}

			if (!TextUtils.isEmpty(order.getCreateTime())) {
				tvOrderCreateTime.setText("创建时间: " + order.getCreateTime());
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every message dismisses the load dialog first, including the -1 error posted by onError.
		mLoadDialog.dismiss();
		// The -1 message from onError carries no data bundle, so getBoolean returns false and
		// nothing else happens.
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 6037:
				OperatorOrderRs rs = msg.getData().getParcelable("result");
				if (rs != null) {
					// A nonzero errcode shows the server's errmsg and leaves the screen open.
					if (rs.errcode != 0) {
						T.show(getActivity(), rs.errmsg);
					} else {
						T.show(getActivity(), "处理成功!");
						BaseApplication.getInstatnce().setShouldRefreshOrders(true);
						getActivity().finish();
					}
				}
				break;

			default:
				break;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Only llPay and llCancelOrder get this listener, so any click that is not on llPay is the
		// cancel/delete button.
		if (v.getId() == R.id.llPay) {
			PayDialog dialog = new PayDialog(getActivity(), good.getGoodsType(), order.getOrderNum(), "");
			dialog.show();
		}
		else {
			// The choice uses the detail state of the good, not the order state that
			// setOrderStatus displays.
			int status = good.getDetailState();
			if (status == -1) {
				
				showOperatorOrderTip(status);
			} else {
				
				showOperatorOrderTip(status);			
			}
		}
	}
	
	private void showOperatorOrderTip (int type) {
		String tip = null;
		// For example, type -1 gives opt 1 and the cancel prompt, while type 0 gives opt 2 and the
		// delete prompt.
		if (type == -1) {
			opt = 1;
			tip = "您确定要取消订单?";
		}
		else {
			opt = 2;
			tip = "您确定要删除订单?";
		}
		
		// The request is sent only from onPositive, so opt keeps the value set above until then.
		SylanixDialog dialog = new SylanixDialog(getActivity(), tip, new SylanixDialog.OnDialogClickListener() {
			
			@Override
			public void onPositive(Dialog dialog) {
				// 确定后执行订单操作
				loadOptOrderRequst();
			}
			
			@Override
			public void onCancle(Dialog dialog) {
				
			}
		});
		dialog.show();
	}

	/**
	 * 操作订单
	 */
	private void loadOptOrderRequst () {
		// When offline, isNetAvailable(true) shows a toast and returns false, so no dialog opens
		// and no request is sent.
		if (isNetAvailable(true)) {
			mLoadDialog.setRq(6037);
			mLoadDialog.setCancelable(true);
			mLoadDialog.show();
			OperatorOrderRq rq = new OperatorOrderRq();
			// The order number is taken from the good rather than from the order.
			rq.setOrderNum(good.getOrderNum());
			rq.setOptType(opt);
			HttpMessage.getinstance().result(getActivity(),
					6037, rq, "POST",
					HourOrderDetailFragment.this);
		}
	}
}
