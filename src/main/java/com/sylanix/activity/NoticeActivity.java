/*
 * Shows system notices in a pull-to-refresh list fetched a page at a time as request 6011. page
 * holds the next page to ask for: refresh resets it to 1, load-more reuses it, and each accepted
 * reply moves it to the reply's currentPage plus one. handleMessage stops the list's refresh and
 * load animations, merges rows into notices, and enables load-more only while fewer rows are held
 * than totalRow. The adapter is built on the first non-empty reply and works on the same notices
 * list.
 */
package com.sylanix.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.sylanix.adapter.SylanixNoticeDetailAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixNoticeRq;
import com.sylanix.http.entity.SylanixNoticeRs;
import com.sylanix.http.entity.SylanixNoticeRsEntity;
import com.sylanix.http.message.HttpMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知
 */
public class NoticeActivity extends SylanixActivity implements XListView.IXListViewListener {

	private XListView lvMessages;
	private TopTitleLayout title;
	private SylanixNoticeDetailAdapter adapter;

	/**
	 * Shared with the adapter and only cleared and filled in place, never reassigned, so the
	 * adapter always sees current rows.
	 */
	private List<SylanixNoticeRsEntity> notices = new ArrayList<SylanixNoticeRsEntity>();

	/**
	 * 页码
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sylanix_activity_message);

		init();
		initView();
		loadMessageRequest();
	}

	private void initView() {
		lvMessages = (XListView) findViewById(R.id.sylanix_lv_messages);
		// Load-more stays off until a reply shows more rows exist than are held.
		lvMessages.setPullLoadEnable(false);
		lvMessages.setPullRefreshEnable(true);
		lvMessages.setXListViewListener(this);
		title = new TopTitleLayout(this);
		title.setTitle(getString(R.string.notice));

	}

	/**
	 * 系统消息的方法
	 */
	private void loadMessageRequest() {
		if (mLoginEntity != null && isNetAvailable(true)) {
			SylanixNoticeRq rq = new SylanixNoticeRq();
			rq.studentId = mLoginEntity.studentId;
			rq.schoolCode = mLoginEntity.SchoolCode;
			rq.currentPage = page;
			// The blocking dialog appears only while the list is empty; refreshing a filled list
			// relies on the list's own indicator.
			if (notices.size() == 0) {
				mLoadDialog.show();
			}
			mLoadDialog.setRq(6011);
			HttpMessage.getinstance().result(mContext, 6011, rq, "POST", this);
		} else {
			// No request goes out here, so no reply will stop the list animations; they are
			// stopped directly.
			lvMessages.stopRefresh();
			lvMessages.stopLoadMore();
		}
	}

	@Override
	public void onError(Object object, String error) {
		super.onError(object, error);
		// An error still posts a message with what 0, so handleMessage runs and clears the dialog
		// and list animations.
		handler.sendEmptyMessage(0);
	}

	@Override
	public boolean handleMessage(Message msg) {
		mLoadDialog.dismiss();
		lvMessages.stopLoadMore();
		lvMessages.stopRefresh();
		super.handleMessage(msg);
		if (msg.what == 0) {
			String error = (String) msg.obj;
		}
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 6011:
				SylanixNoticeRs rs = (SylanixNoticeRs) msg.getData().getParcelable("result");
				// A successful first page with no rows empties the list and turns load-more off.
				if (rs != null && rs.errcode == 0 && page == 1 && (rs.data == null
						|| rs.data.result == null || rs.data.result.size() == 0)) {
					notices.clear();
					lvMessages.setPullLoadEnable(false);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				if (rs != null && rs.data != null && rs.data.result != null && rs.data.result.size() > 0) {
					// On a refresh the old rows are dropped when new data arrives; an empty first
					// page empties the list above, and a failed reply keeps the current list.
					if (page == 1) {
						notices.clear();
					}
					// Rows are added only when the reply is for the page asked for: asking page 2
					// and getting currentPage 2 appends rows and sets page to 3, while a reply for
					// another page is dropped and page stays.
					if (page == rs.data.currentPage) {
						notices.addAll(rs.data.result);
						page = rs.data.currentPage + 1;
					}
					// With 20 rows held and totalRow 35 load-more is on; at 35 it turns off.
					if (notices.size() < rs.data.totalRow) {
						lvMessages.setPullLoadEnable(true);
					} else {
						lvMessages.setPullLoadEnable(false);
					}

					if (notices != null && notices.size() > 0) {
						if (adapter == null) {
							adapter = new SylanixNoticeDetailAdapter(mContext, notices);
							lvMessages.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
					}
				}
				break;
			}
		}
		return false;
	}

	@Override
	public void onRefresh(View v) {
		// Resetting to 1 makes the reply replace the old rows instead of appending.
		page = 1;
		loadMessageRequest();
	}

	@Override
	public void onLoadMore(View v) {
		// Asks for the page left by the last accepted reply.
		loadMessageRequest();
	}

}
