/*
 * Lists a goods item's reviews page by page in a pull-to-refresh XListView. onCreate reads the
 * goods id and asks for the first page. onRefresh resets page to 1 and asks again, while
 * onLoadMore asks for whatever page currently holds. handleMessage stops the list animations,
 * merges a successful reply into mAppraiseRsList and advances page; the inner adapter draws that
 * list. page and mAppraiseRsList are the state shared between the request side and the reply side.
 */
package com.sylanix.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.SylanixRatingBar;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixIndexAllOrderAppraiseRq;
import com.sylanix.http.entity.SylanixIndexAllOrderAppraiseRs;
import com.sylanix.http.entity.SylanixIndexAllOrderAppraiseRsEntity;
import com.sylanix.http.mapinfo.HttpConstantUtil;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.TimeUtil;
import com.sylanix.view.util.ViewUtilTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 全部评价: the paged reviews of one goods item (1018 /protal/findgoodsreview), opened from
 * the review row of ServiceDetailActivityNew with the goods id as "serviceId".
 */
public class AllOrderAppraiseActivity extends SylanixActivity implements XListView.IXListViewListener {

	private ImageView leftBtn;
	private TextView topTitle, rightBtn;

	private XListView mListView;
	private AllOrderAppraiseAdapter mAdapter;
	private List<SylanixIndexAllOrderAppraiseRsEntity> mAppraiseRsList;

	private ImageLoaderUtil image_loader_util;

	private String mGoodsID;
	/**
	 * Next page to ask for, starting at 1. It advances only when a reply for this page brings
	 * rows, so after a failed or empty reply the next load-more asks for the same page again.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_all_order_appraise);
		mGoodsID = getIntent().getStringExtra("serviceId");
		initView();
		loadAppraiseRequest();
	}

	private void initView() {
		mAppraiseRsList = new ArrayList<SylanixIndexAllOrderAppraiseRsEntity>();
		image_loader_util = ImageLoaderUtil.getInstance_2(this);

		leftBtn = (ImageView) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("全部评价");
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);

		mListView = (XListView) findViewById(R.id.order_appraise_listview);
		mAdapter = new AllOrderAppraiseAdapter();
		mListView.setAdapter(mAdapter);
		// Load-more is turned on only once a reply shows more rows than are held.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
	}

	/**
	 * Asks for the current page, mPageSizeMin rows at a time, for mGoodsID. The load dialog gets
	 * the request code here but is not shown.
	 */
	private void loadAppraiseRequest() {
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixIndexAllOrderAppraiseRq rq = new SylanixIndexAllOrderAppraiseRq();
			rq.currentPage = page;
			rq.pageSize = BaseApplication.mPageSizeMin;
			rq.goodsId = mGoodsID;
			mLoadDialog.setRq(HttpConstantUtil.MSG_SYLANIX_GET_ORDER_APPRAISE);
			HttpMessage.getinstance().result(this, HttpConstantUtil.MSG_SYLANIX_GET_ORDER_APPRAISE,
					rq, "POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
			// With no network no reply will arrive to stop the pull header and footer, so they are
			// stopped here.
			mListView.stopRefresh();
			mListView.stopLoadMore();
		}
	}

	@Override
	public void onRefresh(View v) {
		// Load-more is switched off while page 1 reloads, so a pull-up cannot start during the
		// refresh.
		mListView.setPullLoadEnable(false);
		page = 1;
		loadAppraiseRequest();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
		mListView.setRefreshTime(dateFormat.format(new Date()));
	}

	@Override
	public void onLoadMore(View v) {
		// Uses page as the last accepted reply left it; for example, after page 2 was appended,
		// page is 3.
		loadAppraiseRequest();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Both animations stop for every message, whatever its code and whether or not it came
		// from the network.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		super.handleMessage(msg);
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case HttpConstantUtil.MSG_SYLANIX_GET_ORDER_APPRAISE:
				mLoadDialog.dismiss();
				SylanixIndexAllOrderAppraiseRs mRs = (SylanixIndexAllOrderAppraiseRs) msg.getData()
						.getParcelable("result");
				if (mRs != null) {
					if (mRs.errcode != 0) {
						Toast.makeText(mContext, mRs.errmsg, Toast.LENGTH_SHORT).show();
					} else if (mRs.data != null) {
						// As in AllStudentCommentActivity: a first page replaces the rows, and
						// only the page just asked for is appended.
						if (mRs.data.currentPage == 1) {
							mAppraiseRsList.clear();
						}
						// With totalRow 25 and 10 per page: page 1 brings 10 rows, page becomes 2
						// and load-more turns on (10 < 25). Page 3 brings 5 rows, the list holds
						// 25 and load-more turns off. A reply whose currentPage is not page is not
						// appended.
						if (mRs.data.result != null && !mRs.data.result.isEmpty()
								&& mRs.data.currentPage == page) {
							mAppraiseRsList.addAll(mRs.data.result);
							page = mRs.data.currentPage + 1;
						}
						mListView.setPullLoadEnable(mAppraiseRsList.size() < mRs.data.totalRow);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					// A null result is treated as a failed connection.
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
		return false;
	}

	/**
	 * Rows reuse the review row of the other review lists (sylanix_index_adpater_item); a goods
	 * review has no coach, so the coach fields are hidden.
	 */
	private class AllOrderAppraiseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mAppraiseRsList.size();
		}

		@Override
		public Object getItem(int position) {
			return mAppraiseRsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Inflating with a null parent drops the root's layout_ attributes, so the list's
				// default row params apply.
				convertView = getLayoutInflater().inflate(R.layout.sylanix_index_adpater_item, null);
				holder = new ViewHolder();
				holder.itemPic = (CircleImageView) convertView.findViewById(R.id.info_pic);
				holder.itemStudent = (TextView) convertView.findViewById(R.id.title_student);
				holder.itemTitle = (TextView) convertView.findViewById(R.id.title_name);
				holder.itemTitleTime = (TextView) convertView.findViewById(R.id.comment_time);
				holder.rbLevel = (SylanixRatingBar) convertView.findViewById(R.id.sylanix_rb_level);
				// These are hidden only when a row is inflated; every recycled row of this list
				// already has them hidden, so getView needs no reset.
				convertView.findViewById(R.id.title_ping).setVisibility(View.GONE);
				convertView.findViewById(R.id.title_teacher).setVisibility(View.GONE);
				convertView.findViewById(R.id.title_teacher_type).setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			SylanixIndexAllOrderAppraiseRsEntity e = mAppraiseRsList.get(position);
			// The default icon is set explicitly so a recycled row does not keep the previous
			// reviewer's photo.
			if (!TextUtils.isEmpty(e.photoPath)) {
				image_loader_util.displayImage(e.photoPath, holder.itemPic);
			} else {
				holder.itemPic.setImageResource(com.sylanix.third.R.drawable.default_icon);
			}
			holder.itemStudent.setText(e.reviewUser);
			holder.itemTitle.setText(e.reviewContent);
			holder.itemTitleTime.setText(TimeUtil.getDateAndTimeString(e.reviewTime));
			// Same rule as the other lists: bad text counts as 0, fractions are dropped.
			float rating = 0;
			// For example, "4.5" shows 4 stars, while null or "abc" throws, is caught, and shows
			// 0.
			try {
				rating = Float.parseFloat(e.reviewLevel);
			} catch (Exception err) {
			}
			holder.rbLevel.setRating((int) rating);
			return convertView;
		}

		/**
		 * Kept in the row's tag so a recycled row skips the findViewById calls.
		 */
		private class ViewHolder {
			CircleImageView itemPic;
			TextView itemStudent;
			TextView itemTitle;
			TextView itemTitleTime;
			SylanixRatingBar rbLevel;
		}
	}
}
