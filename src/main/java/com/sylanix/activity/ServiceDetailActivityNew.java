/*
 * Shows the details of one purchasable service, chosen by the service id and type passed in the
 * launching intent. The activity sends a detail request under request code 1017, and the response
 * comes back through handleMessage. That method keeps the returned detail entity, sets the bottom
 * buy bar to enabled or disabled, and asks the adapter to redraw. The adapter draws row 0 as a
 * header built from the shared detail entity, and any later rows from its own appraisal list.
 * Pull-to-refresh sends the same request again.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.CustomLinearLayout;
import com.sylanix.custom.view.SylanixRatingBar;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRsEntity;
import com.sylanix.http.entity.SylanixIndexGetOrderServiceDetailInfoRq;
import com.sylanix.http.entity.SylanixIndexGetOrderServiceDetailInfoRs;
import com.sylanix.http.entity.SylanixIndexGetOrderServiceDetailInfoRsEntity;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.StringUtil;
import com.sylanix.view.util.TimeUtil;
import com.sylanix.view.util.ViewUtilTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceDetailActivityNew extends SylanixActivity implements
		HttpRequesterIntf, XListView.IXListViewListener {

	private XListView mListView;

	private ImageView leftBtn;
	private TextView topTitle;
	private TextView rightBtn;

	private ServiceDetailAdapter mIndexAdapter;
	private ImageLoaderUtil image_loader_util;
	private Toast mToast;

	private List<SylanixIndexNewAppraiseRsEntity> mAppraiseRsList;

	private List<SylanixIndexAllSchoolCocahRsEntity> mServiceCocahRsList;

	/**
	 * Holds the latest service detail. It starts as an empty entity, so the header row can be
	 * drawn before any response arrives, and it is replaced only when a response carries non-null
	 * data.
	 */
	private SylanixIndexGetOrderServiceDetailInfoRsEntity mServiceRsDetail;

	private TextView mJoinSchool; // 购买课程
	private LinearLayout mSchoolLayout;

	/**
	 * Both values come from the intent. The id is sent as the request id and reused by the web
	 * link listener; the type is sent with the request and passed on to the appraisal list screen.
	 */
	private String mServiceID, mType;
	/**
	 * Defaults to 1 when the extra is missing; only the value 2 hides the header's appraisal
	 * section in getView.
	 */
	private int mTeacherType;

	/**
	 * When true, getView hides both the remaining-quota text and the whole buy bar.
	 */
	private boolean isFromOrder = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_service_detail_new);
		mServiceID = this.getIntent().getStringExtra("service_id");
		mType = this.getIntent().getStringExtra("type");
		mTeacherType = this.getIntent().getIntExtra("teacher_type", 1);

		// 从订单过来进入
		isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);

		initView();
		// initView must run first, because the request path uses the dialog and the response path
		// uses the list view and adapter that it sets up.
		loadServiceDetailRequest();

	}

	private void initView() {
		mAppraiseRsList = new ArrayList<SylanixIndexNewAppraiseRsEntity>();
		mServiceCocahRsList = new ArrayList<SylanixIndexAllSchoolCocahRsEntity>();
		mServiceRsDetail = new SylanixIndexGetOrderServiceDetailInfoRsEntity();
		image_loader_util = ImageLoaderUtil.getInstance_2(this);// 显示圆形图片ImageLoader

		leftBtn = (ImageView) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("服务详情");
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
		mSchoolLayout = (LinearLayout) findViewById(R.id.ll_join);
		mJoinSchool = (TextView) findViewById(R.id.join_school);

		// Loading more is turned off and only pull-to-refresh is on, so onLoadMore is never the
		// path that fetches data.
		mListView = (XListView) findViewById(R.id.service_detail_listview);
		mIndexAdapter = new ServiceDetailAdapter(this);
		mListView.setAdapter(mIndexAdapter);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);

	}

	private void loadServiceDetailRequest() {
		// When offline, only a toast is shown; no request is sent and the loading dialog stays
		// hidden.
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixIndexGetOrderServiceDetailInfoRq mRequest = new SylanixIndexGetOrderServiceDetailInfoRq();
			mRequest.id = mServiceID;
			mRequest.type = mType;
			mLoadDialog.show();
			// The dialog is tagged with the same code as the request, so the response handled
			// under case 1017 in handleMessage matches it.
			mLoadDialog.setRq(1017);
			HttpMessage.getinstance().result(this, 1017,
					mRequest, "POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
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
		// Appraisals are cleared before the request is sent again, so stale entries are not mixed
		// with the reloaded data.
		if (mAppraiseRsList != null && !mAppraiseRsList.isEmpty())
			mAppraiseRsList.clear();
		mListView.setPullLoadEnable(false);
		loadServiceDetailRequest();
		// The refresh header is stopped right after the request is sent, without waiting for the
		// reply; handleMessage stops it again when the reply arrives.
		mListView.stopRefresh();
		// Shows the refresh time as month-day then 24-hour hours, minutes and seconds.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
		String date = dateFormat.format(new Date());
		mListView.setRefreshTime(date);
	}

	@Override
	public void onLoadMore(View v) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Both list animations are stopped before anything else, whatever the message is, so the
		// list never stays stuck in a refreshing state.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		
		super.handleMessage(msg);
		if (msg.what == 0) {
			String errmsg = (String) msg.obj;
		}

		// Only messages whose bundle has a true isNetWork flag reach the switch; all others get
		// just the stop calls and the superclass handling.
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 1017:
				mLoadDialog.dismiss();
				SylanixIndexGetOrderServiceDetailInfoRs mServiceRs = msg.getData()
						.getParcelable("result");
				if (mServiceRs != null) {
					// errcode has to be a decimal integer string: zero or more counts as success
					// and a negative value shows the server's errmsg. A null or non-numeric value
					// makes Integer.parseInt throw.
					int flag = Integer.parseInt(mServiceRs.errcode);
					if (flag >= 0) {
						// If the response succeeds but has no data, the previous detail is kept
						// and the button state is worked out again from it.
						if (mServiceRs.data != null) {
							mServiceRsDetail = mServiceRs.data;
						}
						setServiceState();
					} else {
						Toast.makeText(mContext, mServiceRs.errmsg,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
				}
				// Redraws every case (success, server error or empty result) so the header row
				// shows whatever detail is now stored.
				mIndexAdapter.refresh();
				break;
			}
		}
		return false;
	}

	private void setServiceState() {
		if (mServiceRsDetail != null) {
			// Any state other than 1 disables the bar and uses a label from
			// StringUtil.getGoodStatus. With state 1, goodsCount "0" shows the sold-out label and
			// "3" enables purchase. An empty goodsCount leaves the bar unchanged, and a
			// non-numeric one makes parseInt throw.
			if (mServiceRsDetail.state != 1) {
				setServiceDisable(StringUtil.getGoodStatus(mServiceRsDetail.state));
			} else {
				if (!TextUtils.isEmpty(mServiceRsDetail.goodsCount)) {
					int count = Integer.parseInt(mServiceRsDetail.goodsCount);
					if (count < 1) {
						setServiceDisable("已售罄");
					} else {
						setServiceAble();
					}
				}
			}
		}

	}

	private void setServiceDisable(String reason) {
		mSchoolLayout.setBackgroundColor(getResources().getColor(R.color.cl_9b9b9b));
		if (!TextUtils.isEmpty(reason)) {
			mJoinSchool.setText(reason);
		} else {
			mJoinSchool.setText("");
		}

		// Removing the listener as well as clearing clickable means a listener set earlier by
		// setServiceAble cannot fire once the service becomes unavailable.
		mSchoolLayout.setClickable(false);
		mSchoolLayout.setOnClickListener(null);

	}

	private void setServiceAble() {
		mSchoolLayout.setBackgroundResource(R.drawable.btn_orange_selector);
		// The label joins a yuan sign, the raw goodsPrice string and the buy text; a null price
		// shows up as the text "null".
		mJoinSchool.setText("￥" + mServiceRsDetail.goodsPrice + "    立刻购买");

		mSchoolLayout.setClickable(true);
		mSchoolLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// EntryActivity is opened only when isGoLogin from the superclass returns false.
				// The whole detail entity is passed as the "good" extra.
				if (!isGoLogin()) {
					Intent intent = new Intent(ServiceDetailActivityNew.this,
							EntryActivity.class);
					intent.putExtra("good", mServiceRsDetail);
					startActivity(intent);
				}
			}
		});
	}

	public class ServiceDetailAdapter extends BaseAdapter {
		/**
		 * One holder of each kind is shared by every row. Each getView call overwrites its fields,
		 * so a holder stored as a tag only points to the most recently built view.
		 */
		private TitleViewHolder mTitleHolder = new TitleViewHolder();
		private ViewHolder viewHolder = new ViewHolder();
		private List<SylanixIndexNewAppraiseRsEntity> list = new ArrayList<SylanixIndexNewAppraiseRsEntity>();

		public ServiceDetailAdapter(Context context) {
		}

		@Override
		public int getCount() {
			// The extra slot is the header. For example, 3 appraisals give 4 rows: row 0 is the
			// header and rows 1 to 3 map to list indexes 0 to 2.
			return list.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void refresh() {
			notifyDataSetChanged();
		}

		/**
		 * A null argument keeps the current list but still notifies, so it then works like
		 * refresh().
		 */
		public void refresh(List<SylanixIndexNewAppraiseRsEntity> list) {
			if (list != null) {
				this.list = list;

			}
			notifyDataSetChanged();
		}

		/**
		 * Switches off zoom controls, wide viewport, overview mode and all caching, so each load
		 * fetches the description again. JavaScript is turned on for the loaded HTML.
		 */
		@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
		private void initWebView(WebView webView) {

			WebSettings ws = webView.getSettings();
			ws.setBuiltInZoomControls(false);

			ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 排版适应屏幕
			/**
			 * 用WebView显示图片，可使用这个参数 设置网页布局类型： 1、LayoutAlgorithm.NARROW_COLUMNS
			 * ： 适应内容大小 2、LayoutAlgorithm.SINGLE_COLUMN:适应屏幕，内容将自动缩放
			 */

			ws.setUseWideViewPort(false);
			ws.setLoadWithOverviewMode(false);
			ws.setAppCacheEnabled(false);

			ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setDrawingCacheEnabled(false);
			ws.setJavaScriptEnabled(true); // 解析js

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view;
			// Both branches inflate a new view on each call and never reuse convertView, so every
			// row is rebuilt from scratch on each redraw.
			if (position == 0) {
				view = getLayoutInflater().inflate(
						R.layout.sylanix_service_detail_title_new, null);// 第一项
				mTitleHolder.title_school = (TextView) view
						.findViewById(R.id.title_school);
				mTitleHolder.star = (ImageView) view.findViewById(R.id.star);
				mTitleHolder.count_tv = (TextView) view
						.findViewById(R.id.count_tv);
				mTitleHolder.service_price = (TextView) view
						.findViewById(R.id.service_price);
				mTitleHolder.teach_fanwei = (TextView) view
						.findViewById(R.id.teach_fanwei);
				mTitleHolder.select_cocah = (TextView) view
						.findViewById(R.id.select_cocah);
				mTitleHolder.teach_mode = (TextView) view
						.findViewById(R.id.teach_mode);
				mTitleHolder.service_desc = (TextView) view
						.findViewById(R.id.service_desc);
				mTitleHolder.service_security = (TextView) view
						.findViewById(R.id.service_security);
				mTitleHolder.ll_service_security = (CustomLinearLayout) view
						.findViewById(R.id.ll_service_security);
				mTitleHolder.head_layout = (RelativeLayout) view
						.findViewById(R.id.head_layout);
				mTitleHolder.cocah_head_layout = (LinearLayout) view
						.findViewById(R.id.cocah_head_layout);
				mTitleHolder.line_1 = view.findViewById(R.id.line_1);
				mTitleHolder.comm_gap = view.findViewById(R.id.comm_gap);
				mTitleHolder.line_2 = view.findViewById(R.id.line_2);
				mTitleHolder.student_comm = (RelativeLayout) view
						.findViewById(R.id.rl_school_comment);
				mTitleHolder.service_content = (WebView) view
						.findViewById(R.id.sylanix_service_content);

				view.setTag(mTitleHolder);

				mTitleHolder.student_comm
						.setOnClickListener(new WebLinkClickListener(0));

				mTitleHolder.title_school.setText(mServiceRsDetail.goodsName);
				// Only the exact strings "0" to "5" pick a star image; any other value, or null,
				// keeps the drawable from the layout.
				if (mServiceRsDetail.level != null) {
					if (mServiceRsDetail.level.equals("0")) {
						mTitleHolder.star.setBackgroundResource(R.drawable.big_star0);
					} else if (mServiceRsDetail.level.equals("1")) {
						mTitleHolder.star.setBackgroundResource(R.drawable.big_star1);
					} else if (mServiceRsDetail.level.equals("2")) {
						mTitleHolder.star.setBackgroundResource(R.drawable.big_star2);
					} else if (mServiceRsDetail.level.equals("3")) {
						mTitleHolder.star.setBackgroundResource(R.drawable.big_star3);
					} else if (mServiceRsDetail.level.equals("4")) {
						mTitleHolder.star.setBackgroundResource(R.drawable.big_star4);
					} else if (mServiceRsDetail.level.equals("5")) {
						mTitleHolder.star.setBackgroundResource(R.drawable.big_star5);
					}
				}

				String tmp_reviewscount = "";
				String tmp_reviewsstudentcount = "";
				// A missing count turns into an empty string, so the text reads with a blank
				// number rather than "null".
				if (mServiceRsDetail.reviewsCount != null) {

					tmp_reviewscount = mServiceRsDetail.reviewsCount;
				}
				if (mServiceRsDetail.reviewsPersonCount != null) {
					tmp_reviewsstudentcount = mServiceRsDetail.reviewsPersonCount;

				}
				mTitleHolder.count_tv.setText(" 来自" + tmp_reviewsstudentcount + "个用户   "
						+ tmp_reviewscount + "条评价");

				String tmp_servicePrice = "剩余名额 ";
				// Without goodsCount the quota text is hidden and the buy bar's visibility is left
				// as it was. With a count it is shown only when not coming from an order and state
				// is 1.
				if (mServiceRsDetail.goodsCount != null) {

					mTitleHolder.service_price.setText(tmp_servicePrice
							+ mServiceRsDetail.goodsCount);
					if (isFromOrder) {
						mTitleHolder.service_price.setVisibility(View.GONE);
						mSchoolLayout.setVisibility(View.GONE);
					} else {
						if(mServiceRsDetail.state == 1) // 上架状态显示剩余名额
						{
							mTitleHolder.service_price.setVisibility(View.VISIBLE);
						}
						else
						{
							mTitleHolder.service_price.setVisibility(View.GONE);
						}
						mSchoolLayout.setVisibility(View.VISIBLE);
					}
				} else {
					mTitleHolder.service_price.setVisibility(View.GONE);
				}

				// A null or empty scope leaves the scope text as inflated; otherwise the raw
				// comma-separated string is displayed.
				if (mServiceRsDetail.teachScope != null
						&& !mServiceRsDetail.teachScope.equals("")) {
					String str = mServiceRsDetail.teachScope;
					scope_txts = new String[str.length()];
					scope_txts = str.split(",");
					String scopeTmp = "";
					for (int i = 0; i < scope_txts.length; i++) {
						scopeTmp += scope_txts[i];
					}
					mTitleHolder.teach_fanwei.setText("服务范围: "
							+ mServiceRsDetail.teachScope);
				}
				if (mServiceRsDetail.teachMode != null
						&& !mServiceRsDetail.teachMode.equals("")) {

					String str = mServiceRsDetail.teachMode;
					String[] tmp_pattern = new String[str.length()];
					tmp_pattern = str.split(",");
					String pattern_str = "";
					for (int i = 0; i < tmp_pattern.length; i++) {
						pattern_str += tmp_pattern[i];
					}
					mTitleHolder.teach_mode.setText("教学模式："
							+ mServiceRsDetail.teachMode);
				}

				mTitleHolder.service_security.setText("服务保障：");
				if (mServiceRsDetail != null) {
					// Old feature tags are removed before new ones are added, so the features are
					// not duplicated inside this layout.
					mTitleHolder.ll_service_security.removeAllViews();
					if (mServiceRsDetail.teachFeature != null) {
						String str = mServiceRsDetail.teachFeature;
						security_txts = new String[str.length()];
						security_txts = str.split(",");

						// All tags share one params object, so each gets the same 16dp left
						// margin.
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
						for (int i = 0; i < security_txts.length; i++) {
							// Empty tokens are skipped. For example, "A,,B" splits into three
							// tokens but creates only two tags.
							if(!TextUtils.isEmpty(security_txts[i]))
							{
								TextView textView = new TextView(mContext);
								layoutParams.leftMargin = ViewUtilTools.dip2px(mContext, 16);
								textView.setBackgroundColor(mContext.getResources().getColor(R.color.cl_f2f2f3));
								textView.setText(security_txts[i]);
								// The dimension is already resolved to pixels, so it must not be
								// scaled a second time.
								textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_12));
								textView.setTextColor(mContext.getResources().getColor(R.color.cl_747474));
								// These padding values are raw pixels, not dp, unlike the margin
								// above.
								textView.setPadding(10, 5, 10, 5);
								mTitleHolder.ll_service_security.addView(
										textView, layoutParams);
							}

						}

					}
				}

				initWebView(mTitleHolder.service_content);
				mTitleHolder.service_content.loadData(
						mServiceRsDetail.goodsDesc, "text/html", "UTF-8");

				// The description is passed through StringUtil.formatHtml and loaded with a null
				// base URL, so relative links in it have no base to resolve against.
				mTitleHolder.service_content.loadDataWithBaseURL(null,
						StringUtil.formatHtml(mServiceRsDetail.goodsDesc),
						"text/html", "UTF-8", null);
				// 教练服务
				if (mTeacherType == 2) {
					mTitleHolder.head_layout.setVisibility(View.GONE);
					mTitleHolder.line_1.setVisibility(View.GONE);
					mTitleHolder.comm_gap.setVisibility(View.GONE);
					mTitleHolder.line_2.setVisibility(View.GONE);
				} else {
					mTitleHolder.head_layout.setVisibility(View.VISIBLE);
					mTitleHolder.line_1.setVisibility(View.VISIBLE);
					mTitleHolder.comm_gap.setVisibility(View.VISIBLE);
					mTitleHolder.line_2.setVisibility(View.VISIBLE);
				}
				mTitleHolder.head_layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("type", mType);
						// The appraisal list screen gets goodsId from the response, not the
						// intent's service id.
						intent.putExtra("serviceId", mServiceRsDetail.goodsId);
						intent.setClass(mContext, AllOrderAppraiseActivity.class);
						startActivity(intent);
					}
				});

				LinearLayout.LayoutParams layoutParams_cocah = new LinearLayout.LayoutParams(
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				// At most six avatars are added; for example, 9 coaches give 6 images, each 30dp
				// square with a 20dp left margin. Because the header is inflated fresh, no avatars
				// from an earlier call remain.
				if (mServiceCocahRsList.size() > 0)
				{
					int len = 0;
					if(mServiceCocahRsList.size()>6) {len = 6;} else {len = mServiceCocahRsList.size();}
					for (int j = 0; j < len; j++) {
						CircleImageView img = new CircleImageView(mContext);
						layoutParams_cocah.leftMargin = ViewUtilTools.dip2px(mContext, 20);
						layoutParams_cocah.height = ViewUtilTools.dip2px(mContext, 30);
						layoutParams_cocah.width = ViewUtilTools.dip2px(mContext, 30);
						// A null or empty image URL shows the default icon as the background;
						// otherwise the image loader fills the view.
						if (mServiceCocahRsList.get(j).schoolImg != null
								&& !mServiceCocahRsList.get(j).schoolImg.equals("")) {
							image_loader_util.displayImage(
									mServiceCocahRsList.get(j).schoolImg, img);
						} else {
							img.setBackgroundResource(com.sylanix.third.R.drawable.default_icon);
						}

						mTitleHolder.cocah_head_layout.addView(img,
								layoutParams_cocah);
					}
				}

			} else {
				view = getLayoutInflater().inflate(
						R.layout.sylanix_index_adpater_item, null);
				viewHolder.ll_item = (RelativeLayout) view
						.findViewById(R.id.ll_item);
				viewHolder.itemPic = (CircleImageView) view
						.findViewById(R.id.info_pic);
				viewHolder.itemTitle = (TextView) view
						.findViewById(R.id.title_name);
				viewHolder.itemStudent = (TextView) view
						.findViewById(R.id.title_student);
				viewHolder.itemTitleTime = (TextView) view
						.findViewById(R.id.comment_time);
				viewHolder.itemTeacher = (TextView) view
						.findViewById(R.id.title_teacher);
				viewHolder.itemTeacherType = (TextView) view
						.findViewById(R.id.title_teacher_type);
				viewHolder.itemLevel = (SylanixRatingBar) view
						.findViewById(R.id.sylanix_rb_level);
				viewHolder.ll_item.setTag(position);
				view.setTag(viewHolder);
				// Shifts past the header so that row 1 reads list index 0.
				int offset_position = position - 1;
				if (!TextUtils.isEmpty(list.get(offset_position).studentImg))// 如果头像不为空
				{

					image_loader_util.displayImage(
							list.get(offset_position).studentImg,
							viewHolder.itemPic);
				} else {
					viewHolder.itemPic
							.setImageResource(com.sylanix.third.R.drawable.default_icon);// 默认头像
				}
				viewHolder.itemStudent.setText(list.get(offset_position).studentName + " 评价");
				viewHolder.itemTeacher.setText(list.get(offset_position).teacherName);
				viewHolder.itemTitle.setText(list.get(offset_position).reviews);
				// Level "0" gets one coach label and any other value the other; the same level
				// string also drives the rating bar below.
				if (list.get(offset_position).level.equals("0")) {
					viewHolder.itemTeacherType.setText("独立教练");
				} else {
					viewHolder.itemTeacherType.setText("直属教练");
				}
				String tmpTime = TimeUtil.getDateAndTimeString(list.get(
						offset_position).drivingTime);
				viewHolder.itemTitleTime.setText(tmpTime);
				viewHolder.itemLevel.setRating(list.get(offset_position).level);
			}
			return view;
		}

		private class ViewHolder {
			RelativeLayout ll_item;
			CircleImageView itemPic;
			TextView itemTitle;
			TextView itemStudent;
			TextView itemTitleTime;
			TextView itemTeacher;
			TextView itemTeacherType;
			SylanixRatingBar itemLevel;
		}

		private class TitleViewHolder {
			ImageView star;
			TextView title_school;
			TextView count_tv;
			TextView service_price;
			TextView teach_fanwei;
			TextView select_cocah;
			TextView teach_mode;
			TextView service_desc;
			TextView service_security;
			CustomLinearLayout ll_service_security;
			RelativeLayout head_layout;
			LinearLayout cocah_head_layout;
			View line_1;
			View comm_gap;
			View line_2;
			RelativeLayout student_comm;
			WebView service_content;
		}

		private String[] scope_txts;
		private String[] security_txts;
	}

	/**
	 * Opens ServiceWebDetailActivity with a title and url. The header's comment area uses type 0.
	 */
	private class WebLinkClickListener implements View.OnClickListener {
		int type = 0;
		String title = "服务说明";
		String url = "http://www.drivingservice.example";

		public WebLinkClickListener(int type) {
			this.type = type;
		}

		public WebLinkClickListener(int type, String title, String url) {
			this.type = type;
			this.title = title;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ServiceDetailActivityNew.this,
					ServiceWebDetailActivity.class);
			// Types 0, 1 and 2 all replace the url with the service id; only type 0 keeps a
			// non-empty title. Any other type sends the values set in the constructor unchanged.
			switch (type) {
			case 0:
				title = "服务说明";
				url = mServiceID;

				break;
			case 1:
				title = "";
				url = mServiceID;

				break;
			case 2:
				title = "";
				url = mServiceID;

				break;
			}
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			startActivity(intent);
		}
	}

}
