/*
 * Shows the logged-in student's purchase history page by page in a pull-to-refresh list, using
 * request code 6002. onCreateView loads the user, finds the views and sends the first request at
 * once. The pull callbacks reuse initData, and isLastedSuccess lets only one request run at a
 * time; handleMessage and onError reopen it, stop both pull animations and dismiss the loading
 * dialog. Page 1 replaces the list and later pages are appended; pageIndex is then worked out from
 * the item count. Unlike the charge list, the request carries no school code and is skipped when
 * no network is available.
 */
package com.sylanix.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylanix.adapter.PurchaseHistoryAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.XListView;
import com.sylanix.db.SylanixLoginDB;
import com.sylanix.http.entity.SylanixChargeAndPurChaseRq;
import com.sylanix.http.entity.SylanixPurchaseHistoryRsEntity;
import com.sylanix.http.entity.SylanixPurchaseRs;
import com.sylanix.http.entity.SylanixUserInfoRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.BaseSharedPreferenceHelper;

import java.util.ArrayList;

public class FragmentPurchase extends SylanixFragment implements
		XListView.IXListViewListener {
	private LinearLayout llNoData;
	private XListView lvPurchases;
	private int pageIndex = 1;
	private ArrayList<SylanixPurchaseHistoryRsEntity> datas;
	private PurchaseHistoryAdapter adapter;
	private boolean isAddMore = true;
	private boolean isFirst = true;
	/**
	 * False from the start of a pull until a reply or error arrives; onRefresh and onLoadMore do
	 * nothing while it is false.
	 */
	private boolean isLastedSuccess = true;
	private SylanixLoginDB mLocalDataBase;
	private BaseSharedPreferenceHelper mSp;
	private SylanixUserInfoRsEntity user;

	public FragmentPurchase() {
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		init();
		mSp = new BaseSharedPreferenceHelper(getActivity());
		mLocalDataBase = mSp.getLoginDB();
		user = mLocalDataBase.getTheLoginedUser("0");
		datas = new ArrayList<SylanixPurchaseHistoryRsEntity>();
		View v = inflater.inflate(R.layout.sylanix_fragment_purchase_history,
				null);
		findViewId(v);
		// The first request goes out during onCreateView, so findViewId must run before it to set
		// lvPurchases.
		initData();
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@SuppressLint("NewApi")
	private void findViewId(View v) {
		// Views are looked up only while attached to an activity; otherwise the fields stay null.
		if (getActivity() != null) {
			llNoData = (LinearLayout) v
					.findViewById(R.id.order_ll_fragment_consumenodata);
			lvPurchases = (XListView) v
					.findViewById(R.id.order_lv_fragment_consumes);
			lvPurchases.setXListViewListener(this);
			lvPurchases.setPullRefreshEnable(true);
			lvPurchases.setOverScrollMode(XListView.OVER_SCROLL_NEVER);
			lvPurchases.setPullLoadEnable(false);
			lvPurchases.setXListViewListener(this);
		}

	}

	/**
	 * 请求数据
	 */
	private void initData() {
		if (getActivity() == null) {
			lvPurchases.stopLoadMore();
			isLastedSuccess = true;
			return;
		}
		// Also returns when no network is available; the pull is then ended so later pulls are
		// not blocked.
		if (!isAddMore || getActivity() == null || !isNetAvailable(true)
				|| user == null) {
			lvPurchases.stopRefresh();
			lvPurchases.stopLoadMore();
			isLastedSuccess = true;
			return;
		}
		SylanixChargeAndPurChaseRq rq = new SylanixChargeAndPurChaseRq();
		rq.currentPage = pageIndex;
		rq.studentId = user.studentId;
		mLoadDialog.show();
		mLoadDialog.setRq(6002);
		HttpMessage.getinstance().result(getActivity(),
				6002, rq, "POST", this);
	}

	@Override
	public void onRefresh(View v) {
		if (isLastedSuccess) {
			isLastedSuccess = false;
			pageIndex = 1;
			initData();
		}
	}

	@Override
	public void onLoadMore(View v) {
		// Load-more is ignored entirely when the fragment is detached.
		if (getActivity() != null) {
			if (isLastedSuccess) {
				isLastedSuccess = false;
				initData();
			}
		}

	}

	public void onError(Object object, String error) {
		super.onError(object, error);
		isLastedSuccess = true;
		lvPurchases.stopLoadMore();
		lvPurchases.stopRefresh();
		mLoadDialog.dismiss();
	};

	public boolean handleMessage(Message msg) {
		isLastedSuccess = true;
		lvPurchases.stopLoadMore();
		lvPurchases.stopRefresh();
		mLoadDialog.dismiss();

		if (msg.what == 0) {
			String error = (String) msg.obj;
		}
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 6002:
				SylanixPurchaseRs rs = msg.getData().getParcelable(
						"result");
				if (rs != null) {
					
					if (rs.data != null) {
						ArrayList<SylanixPurchaseHistoryRsEntity> temp=rs.data.content;
						// An empty or missing page leaves both the list and the no-data view as
						// they were.
						if(temp!=null&&temp.size()>0){
							llNoData.setVisibility(View.GONE);
							lvPurchases.setVisibility(View.VISIBLE);
							if (pageIndex == 1) { // 第一页的时候需要清空
								datas.clear();
							}
							datas.addAll(temp);
							SylanixPurchaseHistoryRsEntity entity = temp.get(temp.size()-1);
							// Compares the last item's number with its TCount; for example, number
							// 10 with TCount 12 turns load-more on.
							if(entity.number<entity.TCount){							
								lvPurchases.setPullLoadEnable(true);
							}else{
								lvPurchases.setPullLoadEnable(false);
							}
							// This assumes pages of 10; for example, 30 items loaded gives 30 / 10
							// + 1 = 4.
							pageIndex = datas.size() / 10 + 1;
							// The adapter is created once over the shared datas list, so later
							// pages need only notifyDataSetChanged.
							if (adapter == null) {
								adapter = new PurchaseHistoryAdapter(getActivity(),
										datas);
								lvPurchases.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
						}

					}
				}
				break;
			}
		}

		return false;
	}
}
