/*
 * Shows a paged list of student reviews fetched with POST request 1002, using the area ID from
 * preferences and the "type" intent extra. onCreate builds the views and requests the first page
 * at once. Pull-to-refresh clears the list and resets the page counter, and load-more asks for
 * whatever page the counter holds. handleMessage appends a response only when its page matches the
 * one requested, then moves the counter on. Load-more stays enabled while fewer rows are held than
 * the server's total, and the adapter is attached to the list only after the first successful
 * response.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRq;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRs;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.TimeUtil;
import com.sylanix.view.util.ViewUtilTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AllStudentCommentActivity extends SylanixActivity implements HttpRequesterIntf, XListView.IXListViewListener {

	private TextView topTitle, rightBtn, studentNum;
	private ImageView leftBtn;

	private AllStudentCommentAdapter mIndexAdapter;
	private List<SylanixIndexNewAppraiseRsEntity> mAppraiseRsList;

	/**
	 * Next page to request. It starts at 1 and advances only in handleMessage after a matching
	 * response, so a second load-more sent before the reply arrives asks for the same page again.
	 */
	private int page = 1;

	private XListView mListView;

	private ImageLoaderUtil image_loader_util;
	private String mDefaultAreaID, mStringMax;
	private int mType;

	private Toast mToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sylanix_all_comment);
		mDefaultAreaID = mSp.getDefaultAreaID();
		mStringMax = getIntent().getStringExtra("comm_num");
		// Defaults to 1 when the extra is missing, and is sent as a string in the request.
		mType = getIntent().getIntExtra("type", 1);
		initView();
		// The first request goes out immediately, and the list has no adapter until its response
		// is handled.
		loadNewAppraise();
	}

	private void initView() {
		mAppraiseRsList = new ArrayList<SylanixIndexNewAppraiseRsEntity>();
		image_loader_util = ImageLoaderUtil.getInstance_2(this);

		leftBtn = (ImageView)findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topTitle = (TextView)findViewById(R.id.topTitle);
		topTitle.setText("全部学员评价");
		rightBtn = (TextView)findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
		studentNum = (TextView)findViewById(R.id.student_comm);
		studentNum.setText(mStringMax);
		
		mListView = (XListView)findViewById(R.id.all_comment_listview);
		// The adapter is created here but attached in handleMessage, on the first successful
		// response.
		mIndexAdapter = new AllStudentCommentAdapter(this);
		// Load-more starts off and is switched on only once a response shows more rows remain.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
	}

	private void loadNewAppraise() {

		// When offline no request is sent; both indicators are stopped so a pull gesture does not
		// keep spinning.
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixIndexNewAppraiseRq rq = new SylanixIndexNewAppraiseRq();
			rq.pagenum = page;
			rq.pagesize = BaseApplication.mPageSizeMin;
			rq.id = mDefaultAreaID;
			rq.type = mType + "";
			// Tags the loading dialog with the same request code that handleMessage switches on.
			mLoadDialog.setRq(1002);
			HttpMessage.getinstance().result(this,
					1002, rq, "POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~",
					-1);
			mToast.show();
			mListView.stopRefresh();
			mListView.stopLoadMore();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAppraiseRsList != null) {
			mAppraiseRsList.clear();
		}
	}

	@Override
	public void onRefresh(View v) {
		// Once the first response has been handled, the adapter holds this same list object, so
		// clearing it here empties the visible rows before the new page arrives.
		if (mAppraiseRsList != null && !mAppraiseRsList.isEmpty()) {
			mAppraiseRsList.clear();
			mIndexAdapter.notifyDataSetChanged();
		}
		mListView.setPullLoadEnable(false);
		// Resetting to page 1 makes handleMessage clear and replace the list rather than append to
		// it.
		page = 1;
		loadNewAppraise();
		// The refresh time shown is when the pull happened, not when the response arrives.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
		String date = dateFormat.format(new Date());
		mListView.setRefreshTime(date);
	}

	@Override
	public void onLoadMore(View v) {
		// The page counter already points past the last page received, so no increment is needed
		// here.
		loadNewAppraise();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Both indicators are stopped on every message, whichever gesture started the request.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		super.handleMessage(msg);
		if (msg.what == 0) {
			String result = (String)msg.obj;
		}
		// Only messages flagged "isNetWork" are processed; all others simply return false.
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {

			case 1002:
				mLoadDialog.dismiss();
				SylanixIndexNewAppraiseRs mRs = (SylanixIndexNewAppraiseRs)msg
						.getData().getParcelable("result");
				if (mRs != null) {
					if (mRs.errcode != 0) {
						Toast.makeText(mContext, mRs.errmsg, Toast.LENGTH_SHORT)
								.show();
					} else {
						if (mRs.data != null) {
							// A page-1 response replaces the whole list, which covers both the
							// first load and pull-to-refresh.
							if (mRs.data.currentPage == 1 && mAppraiseRsList != null) {
								mAppraiseRsList.clear();
							}
							if (mRs.data.result != null
									&& !mRs.data.result.isEmpty()) {
								// Only the requested page is accepted. For example, when page is
								// 3, a late reply for page 2 is dropped, so its rows are not added
								// twice.
								if (mRs.data.currentPage == page) {
									mAppraiseRsList.addAll(mRs.data.result);
									page = mRs.data.currentPage + 1;
								}
							}

							// For example, 20 rows held with totalRow 45 enables load-more, while
							// 45 of 45 disables it.
							if (mAppraiseRsList.size() < mRs.data.totalRow) {
								mListView.setPullLoadEnable(true);
							} else {
								mListView.setPullLoadEnable(false);
							}

							// Hands the adapter the activity's own list object, so later changes
							// made in onRefresh show through the adapter.
							mIndexAdapter.refresh(mAppraiseRsList);
						}

						// Attaches on the first successful response, even when that response
						// carried no data.
						if (mListView.getAdapter() == null) {
							mListView.setAdapter(mIndexAdapter);
						}
						mIndexAdapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT)
							.show();
				}

				break;
			}
		}

		return false;
	}

	public class AllStudentCommentAdapter extends BaseAdapter {
		private Context context;
		/**
		 * Reassigned on each getView call; it holds the holder of the row currently being bound.
		 */
		private ViewHolder viewHolder;
		private List<SylanixIndexNewAppraiseRsEntity> list;
		private ItemClickListener mItemClickListener;

		public AllStudentCommentAdapter(Context context) {
			this.context = context;
			list = new ArrayList<SylanixIndexNewAppraiseRsEntity>();
			viewHolder = new ViewHolder();
			mItemClickListener = new ItemClickListener();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * A null argument keeps the current list, but the adapter is still notified.
		 */
		public void refresh(List<SylanixIndexNewAppraiseRsEntity> list) {
			if (list != null) {
				this.list = list;
			}
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = ((Activity)context).getLayoutInflater().inflate(
						R.layout.sylanix_index_adpater_item, null);

				// each row keeps its own holder
				viewHolder = new ViewHolder();
				viewHolder.ll_item = (RelativeLayout)convertView
						.findViewById(R.id.ll_item);
				viewHolder.itemPic = (CircleImageView)convertView
						.findViewById(R.id.info_pic);
				viewHolder.itemTitle = (TextView)convertView
						.findViewById(R.id.title_name);
				viewHolder.itemStudent = (TextView)convertView
						.findViewById(R.id.title_student);
				viewHolder.itemTitleTime = (TextView)convertView
						.findViewById(R.id.comment_time);
				viewHolder.itemTeacher = (TextView)convertView
						.findViewById(R.id.title_teacher);
				viewHolder.itemTeacherType = (TextView)convertView
						.findViewById(R.id.title_teacher_type);
				viewHolder.itemLevel = (ImageView)convertView
						.findViewById(R.id.star);

				// The position tag is set only when a row is first inflated, not when a recycled
				// row is rebound.
				viewHolder.ll_item.setTag(position);
				viewHolder.ll_item.setOnClickListener(mItemClickListener);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			int offset_position = position;
			if (!TextUtils.isEmpty(list.get(offset_position).studentImg)) {
				image_loader_util.displayImage(
						list.get(offset_position).studentImg,
						viewHolder.itemPic);
			} else {
				// Rows without a student image get a default icon, so a recycled row does not keep
				// the previous student's picture.
				viewHolder.itemPic.setImageResource(com.sylanix.third.R.drawable.default_icon);
			}
			viewHolder.itemStudent.setText(list.get(offset_position).studentName);
			viewHolder.itemTeacher.setText(list.get(offset_position).teacherName);
			viewHolder.itemTitle.setText(list.get(offset_position).reviews);
			// Level "0" selects one teacher-type label and every other level selects the second
			// label.
			if (list.get(offset_position).level.equals("0")) {
				viewHolder.itemTeacherType.setText("独立教练");
			} else {
				viewHolder.itemTeacherType.setText("直属教练");
			}

			String tmpTime = TimeUtil
					.getDateCYMDString(list.get(offset_position).drivingTime);
			viewHolder.itemTitleTime.setText(tmpTime);

			// Levels "0" to "5" each choose a star image. Any other value leaves whatever
			// background a recycled row already had.
			if (list.get(offset_position).level.equals("0")) {
				viewHolder.itemLevel.setBackgroundResource(R.drawable.star0);
			} else if (list.get(offset_position).level.equals("1")) {
				viewHolder.itemLevel.setBackgroundResource(R.drawable.star1);
			} else if (list.get(offset_position).level.equals("2")) {
				viewHolder.itemLevel.setBackgroundResource(R.drawable.star2);
			} else if (list.get(offset_position).level.equals("3")) {
				viewHolder.itemLevel.setBackgroundResource(R.drawable.star3);
			} else if (list.get(offset_position).level.equals("4")) {
				viewHolder.itemLevel.setBackgroundResource(R.drawable.star4);
			} else if (list.get(offset_position).level.equals("5")) {
				viewHolder.itemLevel.setBackgroundResource(R.drawable.star5);
			}
			return convertView;
		}

		private class ViewHolder {
			RelativeLayout ll_item;
			CircleImageView itemPic;
			TextView itemTitle;
			TextView itemTitleTime;
			TextView itemTeacher;
			TextView itemStudent;
			TextView itemTeacherType;
			ImageView itemLevel;
		}

		private class ItemClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
			}
		}
	}
}
