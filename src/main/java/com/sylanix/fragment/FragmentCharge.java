/*
 * Shows the logged-in student's charge history page by page in a pull-to-refresh list.
 * onCreateView loads the user from the local login store and finds the views, and
 * onActivityCreated requests the first page. The pull callbacks reuse initData with request code
 * 6001. isLastedSuccess lets only one request run at a time: it closes when a pull starts, and
 * handleMessage and onError reopen it. Those two methods also stop both pull animations and
 * dismiss the loading dialog. Page 1 replaces the list and later pages are appended; pageIndex is
 * then worked out from the item count.
 */
package com.sylanix.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylanix.adapter.ChargeHistoryAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.XListView;
import com.sylanix.db.SylanixLoginDB;
import com.sylanix.http.entity.SylanixChargeAndPurChaseRq;
import com.sylanix.http.entity.SylanixChargeHistoryRsEntity;
import com.sylanix.http.entity.SylanixChargeListRs;
import com.sylanix.http.entity.SylanixChargeRs;
import com.sylanix.http.entity.SylanixUserInfoRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.BaseSharedPreferenceHelper;

import java.util.ArrayList;

public class FragmentCharge extends SylanixFragment implements XListView.IXListViewListener {
	private LinearLayout llNoData;
	private XListView lvCharges;
	/**
	 * One-based page requested next; onRefresh resets it to 1 and handleMessage recomputes it.
	 */
	private int pageIndex = 1;
	private ArrayList<SylanixChargeHistoryRsEntity> datas = new ArrayList<SylanixChargeHistoryRsEntity>();
	private ChargeHistoryAdapter adapter;
	private boolean isAddMore = true;// 是否可以刷新
	/**
	 * False from the start of a pull until a reply or error arrives; onRefresh and onLoadMore do
	 * nothing while it is false.
	 */
	private boolean isLastedSuccess = true;// 上次刷新是否已经返回
	private SylanixLoginDB mLocalDataBase;
	private BaseSharedPreferenceHelper mSp;
	private SylanixUserInfoRsEntity user;

	public FragmentCharge() {
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		init();
		mSp = new BaseSharedPreferenceHelper(getActivity());
		mLocalDataBase = mSp.getLoginDB();
		user = mLocalDataBase.getTheLoginedUser("0");
		datas = new ArrayList<SylanixChargeHistoryRsEntity>();
		View v = inflater.inflate(R.layout.sylanix_fragment_charge_history, null);
		findViewId(v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first request starts here, after onCreateView has found the list view that initData
		// and the replies use.
		initData();
	}

	@SuppressLint("NewApi")
	private void findViewId(View v) {
			if (v != null) {
				lvCharges = (XListView) v
						.findViewById(R.id.order_lv_fragment_paylogs);
				lvCharges.setXListViewListener(this);
				lvCharges.setPullRefreshEnable(true);
				// Load-more stays off until a reply shows that more items remain.
				lvCharges.setPullLoadEnable(false);
				lvCharges.setXListViewListener(this);
				lvCharges.setOverScrollMode(XListView.OVER_SCROLL_NEVER);
				llNoData = (LinearLayout) v
						.findViewById(R.id.order_ll_fragment_paylognodata);
			}
	
	}

	/**
	 * 请求数据
	 */
	private void initData() {
		if (getActivity() == null) {
			// When the fragment is detached, the pull is ended and the gate reopened, so a later
			// pull can still start.
			lvCharges.stopLoadMore();
			isLastedSuccess = true;
			return;
		}
		if (!isAddMore || getActivity() == null || user == null) {
			return;
		}
		SylanixChargeAndPurChaseRq rq = new SylanixChargeAndPurChaseRq();
		rq.currentPage = pageIndex;
		rq.schoolCode = user.SchoolCode;
		rq.studentId = user.studentId;
		mLoadDialog.show();
		mLoadDialog.setRq(6001);
		HttpMessage.getinstance().result(getActivity(),
				6001, rq, "POST", this);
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
		if (isLastedSuccess) {
			isLastedSuccess = false;
			initData();
		}
	}

	public void onError(Object object, String error) {
		super.onError(object, error);
		isLastedSuccess = true;
		lvCharges.stopLoadMore();
		lvCharges.stopRefresh();
		mLoadDialog.dismiss();
	};

	public boolean handleMessage(Message msg) {
		isLastedSuccess = true;
		lvCharges.stopLoadMore();
		lvCharges.stopRefresh();
		mLoadDialog.dismiss();
		if (msg.what == 0) {
			String error = (String) msg.obj;
		}
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 6001:
				SylanixChargeRs rs = msg.getData().getParcelable(
						"result");
				if (rs != null) {

					SylanixChargeListRs r = rs.data;
					if (r != null) {
						// An empty or missing page leaves both the list and the no-data view as
						// they were.
						if (r.content != null && r.content.size() > 0) {
							llNoData.setVisibility(View.GONE);
							lvCharges.setVisibility(View.VISIBLE);
							if (pageIndex == 1) { // 第一页的时候需要清空
								datas.clear();
							}
							datas.addAll(r.content);
							// The last item's TCount is taken as the total; for example, 10 loaded
							// items with TCount 25 turns load-more on.
							SylanixChargeHistoryRsEntity entity = r.content.get(r.content.size()-1);
							if(datas.size()<entity.TCount){
								lvCharges.setPullLoadEnable(true);
							}else{
								lvCharges.setPullLoadEnable(false);
							}
							// This assumes pages of 10; for example, 20 items loaded gives 20 / 10
							// + 1 = 3.
							pageIndex = datas.size() / 10 + 1;
							// The adapter is created once over the shared datas list, so later
							// pages need only notifyDataSetChanged.
							if (adapter == null) {
								adapter = new ChargeHistoryAdapter(getActivity(),
										datas);
								lvCharges.setAdapter(adapter);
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
