/*
 * Shows the orders of the student in mLoginEntity in a pull-to-refresh list, loaded page by page,
 * and lets each row open its details, delete the order, add a review or pay. Requests go out
 * through HttpMessage under codes 6030 (order page), 6031 (order detail) and 6037 (cancel or
 * delete). Their replies all arrive in handleMessage, which switches on that same code. The orders
 * list is shared with the adapter, so it is changed in place and the adapter is then notified.
 * currentPage advances only when a reply's page matches the one requested, and refresh paths reset
 * it to 1.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.sylanix.adapter.MyOrdersAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.custom.view.PayDialog;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.GoodDetail;
import com.sylanix.http.entity.MyOrdersRq;
import com.sylanix.http.entity.MyOrdersRs;
import com.sylanix.http.entity.OperatorOrderRq;
import com.sylanix.http.entity.OperatorOrderRs;
import com.sylanix.http.entity.Order;
import com.sylanix.http.entity.OrderDetailRq;
import com.sylanix.http.entity.OrderDetailRs;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.listener.OnItemButtonClick;
import com.sylanix.view.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * @类说明:我的订单
 */
public class MyOrdersActivity extends SylanixActivity implements OnItemButtonClick, XListView.IXListViewListener{
	private final String TAG = "MyOrdersActivity";
	private ArrayList<Order> orders = new ArrayList<Order>();
	private MyOrdersAdapter adapter;
	/**
	 * Position of the row whose button was last handled; after a successful 6037 reply this row is
	 * removed from the adapter.
	 */
	private int checkIndex = -1;
	private XListView lvList;
	/**
	 * Next page to request, starting at 1; it is advanced only by an accepted 6030 reply.
	 */
	private int currentPage = 1;
	/**
	 * True while the server's totalRow exceeds the number of loaded orders; it decides whether
	 * pull-up loading is enabled.
	 */
	private boolean haveMore = false;
	@SuppressLint("HandlerLeak")
	private Handler delayHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			reloadMyOrders();
			BaseApplication.getInstatnce().setShouldRefreshOrders(false);
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_activity_my_orders);
		BaseApplication.getInstatnce().setFromMyOrders(true);
		initView();
		initListener();
		// The first page request is sent before initViewData creates the adapter, while the 6030
		// success branch calls adapter without a null check, so that reply has to arrive after
		// initViewData has run.
		loadMyOrdersRequest();
		initViewData();
	}

	private void initView(){
		TopTitleLayout title = new TopTitleLayout(this);
		title.setTitle(getString(R.string.my_orders));
		lvList = (XListView) findViewById(R.id.lvList);
		lvList.setPullRefreshEnable(true);
		// Loading more stays off until a page reply shows that totalRow is above the loaded count.
		lvList.setPullLoadEnable(false);
	}
	private void initListener(){
		lvList.setXListViewListener(this);
	}
	private void initViewData() {
		adapter = new MyOrdersAdapter(mContext,orders);
		lvList.setAdapter(adapter);
		adapter.setListener(this);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(BaseApplication.getInstatnce().isShouldRefreshOrders()){
			// The reload waits 600 ms; the message value 1 plays no part, because delayHandler
			// reloads on any message.
			delayHandler.sendEmptyMessageDelayed(1, 600);
		}
	}
	/**
	 * 获取自己的订单
	 */
	private void loadMyOrdersRequest() {
		// With no network nothing is sent, so the list's spinners are stopped here.
		if(!isNetAvailable(true)){
			lvList.stopRefresh();
			lvList.stopLoadMore();
			return;
		}
		mLoadDialog.setRq(6030);
		mLoadDialog.setCancelable(true);
		mLoadDialog.show();
		MyOrdersRq rq = new MyOrdersRq();
		// On a refresh this is 1; on load-more it is the page after the last accepted one.
		rq.currentPage = currentPage;
		rq.setStudentId(mLoginEntity.studentId);
		HttpMessage.getinstance().result(this,6030, rq, "POST", this);
	}
	/**
	 * 订单详情
	 * @param orderNo
	 */
	private void loadOrderInfoRequest(String orderNo) {
		if(TextUtils.isEmpty(orderNo) || !isNetAvailable(false))return;
		mLoadDialog.setRq(6031);
		OrderDetailRq rq = new OrderDetailRq();
		rq.setOrderNum(orderNo);
		HttpMessage.getinstance().result(this,6031, rq, "POST", this,true);
	}
	@Override
	public void onItemButtonClick(int type, int position) {
		// Guards against a position that is stale after the list has shrunk.
		if (orders.isEmpty() || position >= orders.size())
			return;
		Order order = orders.get(position);
		if (order == null || order.getDetails() == null
				|| order.getDetails().isEmpty())
			return;
		// Only the first detail item decides the goods type and state used for the whole order.
		GoodDetail good = order.getDetails().get(0);
		if (good == null)
			return;
		int orderType = good.getGoodsType();
		int status = good.getDetailState();
		checkIndex = position;
		// Type -1 opens the detail screen, 0 offers removal, and any other value leads to either a
		// review or a payment.
		if (type == -1) {
			startActivity(new Intent(mContext,OrderDetailActivity.class).
					putExtra("orderType", orderType).putExtra("order", order).putExtra("isProduce", false));
		} else if (type == 0) {
			// The state is passed as the dialog type, and here it is always 1, 2, 4 or 5, never
			// -1, so this path always asks to delete and sets opt to 2.
			if(status == 2 || status == 4 || status == 5){
				showOperatorOrderTip(order.getOrderNum(),status);
			}else if(status == 1 && good.getIsReview() == 1){
				showOperatorOrderTip(order.getOrderNum(),status);
			}
		} else {
			if (status == 1) {
				/** 添加课程评价 */
				startActivity(new Intent(mContext,AddOrderCommentActivity.class).putExtra("good", good).putExtra("orderType", orderType));
			} else {// 未付款,立即付款
				PayDialog payDialog = new PayDialog(this,
						good.getGoodsType(), order.getOrderNum(), "");
				payDialog.show();
			}
		}
	}
	/**
	 * Operation code sent with request 6037, where 1 means cancel and 2 means delete;
	 * showOperatorOrderTip sets it before the dialog is shown.
	 */
	private int opt = 1;
	/**
	 * @param orderNo
	 * 取消或删除订单: opt 1"取消"; 2"删除"
	 */
	private void showOperatorOrderTip(final String orderNo,int type) {
		String content = "";
		// Only type -1 selects cancel; every other value selects delete.
		if(type == -1){
			opt = 1;
			content = "您确定要取消订单?";
		}else{
			opt = 2;
			content = "您确定要删除订单?";
		}
		SylanixDialog dialog = new SylanixDialog(this, content, new SylanixDialog.OnDialogClickListener() {
					@Override
					public void onPositive(Dialog dialog) {
						// loadOptOrderRequst reads opt when the user confirms, not when the dialog
						// was built.
						loadOptOrderRequst(orderNo);
					}
					@Override
					public void onCancle(Dialog dialog) {
					}
				});
		dialog.show();
	}
	private void loadOptOrderRequst(String orderNo) {
		if(!isNetAvailable(true))return;
		mLoadDialog.setRq(6037);
		mLoadDialog.setCancelable(true);
		mLoadDialog.show();
		OperatorOrderRq rq = new OperatorOrderRq();
		rq.setOrderNum(orderNo);
		rq.setOptType(opt);
		HttpMessage.getinstance().result(this,6037, rq, "POST", this);
	}
	
	/**
	 *刷新本地数据
	 */
	private void reloadMyOrders() {
		// Does the same as onRefresh but leaves the application's refresh flag untouched.
		currentPage = 1;
		loadMyOrdersRequest();
	}
	@Override
	public void onRefresh(View v) {
		currentPage = 1;
		loadMyOrdersRequest();
		BaseApplication.getInstatnce().setShouldRefreshOrders(false);
	}
	@Override
	public void onLoadMore(View v) {
		// Requests currentPage as it stands, which the last accepted reply has already advanced to
		// the next page.
		loadMyOrdersRequest();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);

		// Spinners and the loading dialog are stopped for every reply before it is checked, so a
		// failed reply does not leave them running.
		lvList.stopRefresh();
		lvList.stopLoadMore();
		mLoadDialog.dismiss();
		// A reply without isNetWork carries no result to read.
		if(!msg.getData().getBoolean("isNetWork")){
			mLoadDialog.dismiss();
			return false;
		}
		switch (msg.what) {
		case 6030:
			MyOrdersRs mr = (MyOrdersRs) msg.getData().getParcelable("result");
			if(mr == null)return false;
			if (mr.errcode != 0) {
				mLoadDialog.dismiss();
				T.show(mContext, mr.errmsg);
			} else {
				if (mr.getData() == null)return false;
				if (mr.getData().getResult() != null && mr.getData().getResult().size() > 0) {
					List<Order> all = mr.getData().getResult();
					// A page-1 reply clears the list, so a refresh replaces rows instead of
					// appending them.
					if (mr.getData().currentPage == 1) {
						orders.clear();
					}
					// A reply for a page other than the one expected is not appended. For example,
					// after pages 1 and 2 currentPage is 3, so a late second reply for page 2 adds
					// nothing.
					if(mr.getData().currentPage == currentPage){
						orders.addAll(all);
						currentPage++;
					}
					// For example, totalRow 25 with 20 loaded gives haveMore true, while 25 loaded
					// gives false and turns load-more off.
					if (mr.getData().totalRow > orders.size()) {
						haveMore = true;
					} else {
						haveMore = false;
					}
					lvList.setPullLoadEnable(haveMore);
					adapter.notifyDataSetChanged();
				} else {
					// An empty page 1 empties the list, while an empty later page keeps the rows
					// already loaded.
					if (mr.getData().currentPage == 1) {
						orders.clear();
					}
					if(adapter != null) adapter.notifyDataSetChanged();
					mLoadDialog.dismiss();
					T.show(mContext, "无订单数据!");
				}
			}
			break;
		case 6031:
			OrderDetailRs rs = (OrderDetailRs) msg.getData().getParcelable(
					"result");
			if(rs == null){
				mLoadDialog.dismiss();
				HttpMessage.getinstance().cancelByContext(this);
				return false;
			}
			if (rs.errcode != 0) {
				mLoadDialog.dismiss();
				T.show(mContext, rs.errmsg);
				HttpMessage.getinstance().cancelByContext(this);
			}else{
				if (rs.getResult() == null){
					mLoadDialog.dismiss();
					HttpMessage.getinstance().cancelByContext(this);
				}else{
					List<GoodDetail> details = rs.getResult().getDetails();
					if(details == null || details.size() <= 0){
						mLoadDialog.dismiss();
						// A detail reply with no items also turns off pull-up loading.
						haveMore = false;
						lvList.setPullLoadEnable(haveMore);
						return false;
					}
				}
			}
			break;
		case 6037:
			mLoadDialog.dismiss();
			OperatorOrderRs ors = (OperatorOrderRs) msg.getData().getParcelable("result");
			if(ors == null)return false;
			if(ors.errcode != 0){
				T.show(this, ors.errmsg);
			}else{
				T.show(this, "处理成功!");
				// The row is removed locally first, and the list is then reloaded from page 1.
				adapter.remove(checkIndex);
				adapter.notifyDataSetChanged();
				reloadMyOrders();
			}
			break;
		default:
			break;
		}
		return false;
	}

}
