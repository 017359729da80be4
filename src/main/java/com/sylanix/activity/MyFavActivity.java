/*
 * Shows the logged-in student's favorites as a paged list and lets the student remove entries.
 * loadMyFavRequest posts request 6004 for the current page. handleMessage takes three message
 * codes: 6004 brings a page of favorites, 6014 answers a removal, and 1000 comes from the adapter
 * when a remove button is tapped. page is shared by all of these: it is reset to 1 on refresh and
 * restart, and it only moves forward when a reply matches the requested page. favorite holds the
 * entry chosen for removal from the confirm dialog until the 6014 reply arrives.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sylanix.adapter.MyFavAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixFavoriteRq;
import com.sylanix.http.entity.SylanixFavoriteRs;
import com.sylanix.http.entity.SylanixFavoriteRsEntity;
import com.sylanix.http.entity.SylanixUpdateMyFavRq;
import com.sylanix.http.entity.SylanixUpdateMyFavRs;
import com.sylanix.http.message.HttpMessage;

import java.util.ArrayList;

/*
 * 个人中心 我的收藏
 */
public class MyFavActivity extends SylanixActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private XListView mListView;
	private MyFavAdapter adapter;
	/**
	 * The adapter is built once around this list, so the list is filled and cleared in place and
	 * never swapped for a new one after that.
	 */
	private ArrayList<SylanixFavoriteRsEntity> datas = new ArrayList<SylanixFavoriteRsEntity>();
	/**
	 * The next page to request, counted from 1; handleMessage advances it only after that page
	 * arrives.
	 */
	private int page = 1;
	private SylanixFavoriteRsEntity favorite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_my_fav);
		init();
		// This runs before any adapter exists, so the adapter created later still wraps the same
		// list that handleMessage fills.
		datas = new ArrayList<SylanixFavoriteRsEntity>();
		initView();
		loadMyFavRequest();
	}

	@SuppressLint("NewApi")
	private void initView() {
		mListView = (XListView) findViewById(R.id.xlistview_fav);
		mListView.setPullRefreshEnable(true);
		// Load-more stays off until a reply reports more rows in total than are loaded.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		TopTitleLayout title = new TopTitleLayout(this);
		title.setTitle(getString(R.string.my_favorite));
		mListView.setOnItemClickListener(this);
	}

	private void loadMyFavRequest() {
		if (isNetAvailable(true)) {
			SylanixFavoriteRq rq = new SylanixFavoriteRq();
			rq.studentId = mLoginEntity.studentId;
			rq.currentPage = page;
			// The blocking dialog only appears when nothing is shown yet; a refresh over existing
			// rows relies on the list's own indicator.
			if (datas.size() == 0) {
				mLoadDialog.show();
			}
			HttpMessage.getinstance().result(this, 6004, rq,
					"POST", this);
			mLoadDialog.setRq(6004);
		} else {
			// With no network the pull indicators are stopped here, since no reply will come to
			// stop them.
			mListView.stopRefresh();
			mListView.stopLoadMore();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Both indicators stop for every message, whatever its code.
		mListView.stopLoadMore();
		mListView.stopRefresh();
		super.handleMessage(msg);
		if (mLoadDialog != null && mLoadDialog.isShowing()) {
			mLoadDialog.dismiss();
		}
		if (msg.what == 0) {
			String obj = (String) msg.obj;
		}
		// All three cases, including the adapter's 1000, run only when the bundle carries
		// isNetWork true.
		boolean isrequest = msg.getData().getBoolean("isNetWork");
		if (isrequest) {
			switch (msg.what) {
			case 6004:
				SylanixFavoriteRs rs = (SylanixFavoriteRs) msg.getData()
						.getParcelable("result");
				if (rs != null) {
					if (rs.errcode != 0) {
						Toast.makeText(mContext, rs.errmsg, Toast.LENGTH_SHORT)
								.show();
					} else {
						// An empty first page clears rows still shown from an earlier load and
						// turns load-more off.
						if (page == 1 && (rs.data == null || rs.data.result == null
								|| rs.data.result.size() == 0)) {
							datas.clear();
							mListView.setPullLoadEnable(false);
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
						if (rs.data != null && rs.data.result != null
								&& rs.data.result.size() > 0) {
							if (page == 1) {
								datas.clear();
							}
							// Rows are appended only when the reply's page equals the requested
							// page, so a repeated reply is not added twice. For example, if page 2
							// is requested and the reply has currentPage 2 with 10 rows, those
							// rows are appended and page becomes 3.
							if (page == rs.data.currentPage) {
								datas.addAll(rs.data.result);
								page = rs.data.currentPage + 1;
							}
							// For example, with totalRow 25, two pages of 10 leave 20 rows and
							// load-more stays on; after the third page there are 25 rows and it
							// turns off.
							if (datas.size() < rs.data.totalRow) {
								mListView.setPullLoadEnable(true);
							} else {
								mListView.setPullLoadEnable(false);
							}
							if (adapter == null) {
								adapter = new MyFavAdapter(this, handler, datas);
								mListView.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					showNetError();
				}

				break;
			case 6014:
				// 收藏管理
				SylanixUpdateMyFavRs updateFavRs = msg.getData().getParcelable(
						"result");
				if (updateFavRs != null) {
					// errcode is a string in this reply, so it is parsed; any nonzero value shows
					// the server's message.
					if (Integer.parseInt(updateFavRs.errcode) != 0) {
						Toast.makeText(mContext, updateFavRs.errmsg,
								Toast.LENGTH_SHORT).show();
					} else {
						if (favorite != null) {
							try {
								// The confirmed entry is removed by reference without a reload,
								// and page is left unchanged.
								datas.remove(favorite);
								adapter.notifyDataSetChanged();
							} catch (Exception e) {
							}
						}
					}
				} else {
					showNetError();
				}
				break;
			case 1000:
				// 点击取消收藏
				StatService
						.onEvent(this, "my_fav_click_cancel_fav", "my_fav_click_cancel_fav", 1);
				Bundle data = msg.getData();
				int position = data.getInt("position");
				// The position is checked against the current list, so an out-of-range index from
				// the adapter does nothing.
				if (position >= 0 && position < datas.size()) {
					favorite = datas.get(position);
					if (favorite != null) {
						final SylanixDialog dialog = new SylanixDialog(mContext,
								getString(R.string.cancel_faverite_tip),
								new SylanixDialog.OnDialogClickListener() {
									@Override
									public void onPositive(Dialog dialog) {
										// The removal is only sent after the user confirms.
										loadCancelFaveriteRequest();
									}

									@Override
									public void onCancle(Dialog dialog) {
									}
								});
						dialog.show();
						dialog.getOk().setTextColor(
								getResources().getColor(R.color.cl_4da6ff));
					}
				}

				break;
			default:
				break;
			}
		}
		return false;
	}

	private void loadCancelFaveriteRequest() {
		// The entry's schoolId is sent as teacherId, so an entry without one sends nothing.
		if (mLoginEntity != null && !TextUtils.isEmpty(favorite.schoolId)) {
			SylanixUpdateMyFavRq request = new SylanixUpdateMyFavRq();
			request.studentId = mLoginEntity.studentId;
			request.state = "0";
			request.type = favorite.type + "";
			request.teacherId = favorite.schoolId;
			mLoadDialog.show();
			mLoadDialog.setRq(6014);
			HttpMessage.getinstance().result(mContext,
					6014, request, "POST", this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		StatService
				.onEvent(this, "my_fav_click_item", "my_fav_click_item", 1);
		// Positions from the list are one ahead of the adapter's indexes: tapping position 1 opens
		// adapter item 0.
		int p = position - 1;
		if (p >= 0 && p < adapter.getCount()) {
			SylanixFavoriteRsEntity e = (SylanixFavoriteRsEntity) adapter.getItem(p);
			if (e != null) {
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putString("schoolid", e.schoolId);
				mBundle.putInt("type", e.type);
				intent.putExtras(mBundle);
				// Type 1 opens the school detail page and any other type opens the coach page;
				// both receive schoolid and type.
				if (e.type == 1) {
					// 去学校详情页
					intent.setClass(mContext, SchoolDetailActivity.class);
				} else {
					// 去教练详情页
					intent.setClass(mContext, CoachDetailActivity.class);
				}
				mContext.startActivity(intent);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloading page 1 on return picks up favorites changed on the detail pages.
		page = 1;
		loadMyFavRequest();
	}

	@Override
	public void onRefresh(View v) {
		// Resetting to page 1 makes the next reply clear the list before it adds rows.
		page = 1;
		loadMyFavRequest();
	}

	@Override
	public void onLoadMore(View v) {
		// Load-more reuses page, which handleMessage has already moved past the last page it
		// loaded.
		loadMyFavRequest();
	}

}
