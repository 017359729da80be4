/*
 * Shows one driving-school service: its details, its coaches as a row of avatars, and a paged list
 * of the newest reviews, with call, message and enroll buttons at the bottom. The service id,
 * type, teacher type and phone come from the launching Intent. Three requests go out through
 * HttpMessage with this activity as callback, tagged 1009 (detail), 1010 (coaches) and 1002
 * (reviews). Their results come back to handleMessage, keyed by msg.what, which stores them in
 * fields and tells the adapter to redraw. The adapter draws row 0 as a header from the detail and
 * coach fields, and each later row from the review at position - 1.
 */
package com.sylanix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.CustomLinearLayout;
import com.sylanix.custom.view.SylanixRatingBar;
import com.sylanix.custom.view.SelectTelPhoneDialog;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRsEntity;
import com.sylanix.http.entity.SylanixIndexGetServiceCocahRq;
import com.sylanix.http.entity.SylanixIndexGetServiceCocahRs;
import com.sylanix.http.entity.SylanixIndexGetServiceDetailInfoRq;
import com.sylanix.http.entity.SylanixIndexGetServiceDetailInfoRs;
import com.sylanix.http.entity.SylanixIndexGetServiceDetailInfoRsEntity;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRq;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRs;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRsEntity;
import com.sylanix.http.entity.SylanixUserInfoRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.third.easemob.activity.ChatActivity;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.T;
import com.sylanix.view.util.TimeUtil;
import com.sylanix.view.util.ViewUtilTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Title: ServiceDetailActivity.java  
 * @Package com.sylanix.activity  
 * @Description: 服务详情
 */

public class ServiceDetailActivity extends SylanixActivity implements
		HttpRequesterIntf, XListView.IXListViewListener {

	/**
	 * Reviews gathered across pages. After the first 1002 response, the adapter holds this same
	 * list object, so clearing it here also empties the adapter's rows.
	 */
	private List<SylanixIndexNewAppraiseRsEntity> mAppraiseRsList;
	private XListView mListView;
	private ServiceDetailAdapter mIndexAdapter;

	/**
	 * Next review page to request. It starts at 1, moves to currentPage + 1 only when a response
	 * for the awaited page brings rows, and goes back to 1 in onRefresh.
	 */
	private int page = 1;

	private String mServiceID;
	/**
	 * Read from the "type" extra, default 2; the coach request (1010) is sent only when this is
	 * not 2.
	 */
	private int mType;
	/**
	 * Also passed to EnrollActivity as "teacher_type".
	 */
	private int mTeacherType; // 为2时隐藏教练头像布局 ; 默认为1
	/**
	 * Replaced wholesale by each usable 1010 response; the header shows at most six of its avatars
	 * and hands the whole list to the all-coaches screen.
	 */
	private List<SylanixIndexAllSchoolCocahRsEntity> mServiceCocahRsList = null;
	/**
	 * initView creates an empty entity so the header row can render before 1009 answers, with null
	 * fields falling back to defaults; a response replaces it only when its data is non-null.
	 */
	private SylanixIndexGetServiceDetailInfoRsEntity mServiceRsDetail;

	// 电话号码
	private String mCallPhone;

	// 电话报名布局
	private LinearLayout mSchoolLayout;
	private TextView mJoinSchool;
	private LinearLayout mSchoolLayoutCall;
	private TextView mCallSchool;
	private LinearLayout mSchoolLayoutMessage;
	/**
	 * Holds the most recent "network unstable" toast; each offline request replaces it.
	 */
	private Toast mToast;

	// 头布局
	private TextView topTitle;
	private ImageView leftBtn;
	private TextView rightBtn;

	/**
	 * Shared loader for coach avatars in the header and reviewer pictures in review rows.
	 */
	private ImageLoaderUtil image_loader_util;

	/**
	 * initView must run before the loaders, because the offline branch of loadNewAppraise calls
	 * mListView.stopLoadMore and every response refreshes the adapter that initView creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_service_detail);

		// A missing extra leaves mServiceID null, and that null is then sent as the service id in
		// every request.
		mServiceID = getIntent().getStringExtra("service_id");
		mType = getIntent().getIntExtra("type", 2);
		mTeacherType = getIntent().getIntExtra("teacher_type", 1);
		mCallPhone = getIntent().getStringExtra("phone");

		initView();
		loadServiceDetailRequest();
		loadNewAppraise();
		
		if(mType != 2)
		{
			loadServiceCocahRequest();
		}
	}

	/**
	 * Builds the empty data holders first, so the adapter's header row can read mServiceRsDetail
	 * and mServiceCocahRsList safely, then wires the title bar, the bottom bar and the list.
	 */
	private void initView() {
		mAppraiseRsList = new ArrayList<SylanixIndexNewAppraiseRsEntity>();
		mServiceCocahRsList = new ArrayList<SylanixIndexAllSchoolCocahRsEntity>();
		mServiceRsDetail = new SylanixIndexGetServiceDetailInfoRsEntity();
		
		image_loader_util = ImageLoaderUtil.getInstance_2(this);

		leftBtn = (ImageView) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("服务详情");

		rightBtn = (TextView) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);

		// 电话报名
		mSchoolLayout = (LinearLayout) findViewById(R.id.ll_join);
		mJoinSchool = (TextView) findViewById(R.id.join_school);
		mSchoolLayoutMessage = (LinearLayout) findViewById(R.id.ll_message);
		mSchoolLayoutCall = (LinearLayout) findViewById(R.id.ll_call);
		mCallSchool = (TextView) findViewById(R.id.call_school);

		// The dialog gets mCallPhone from the launching Intent, not any phone from the detail
		// response.
		mSchoolLayoutCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 获取驾校电话
				SelectTelPhoneDialog dialog = new SelectTelPhoneDialog(
						ServiceDetailActivity.this, false, mCallPhone, "");
				dialog.show();
			}
		});

		mListView = (XListView) findViewById(R.id.service_detail_listview);
		mIndexAdapter = new ServiceDetailAdapter(this);
		mListView.setAdapter(mIndexAdapter);

		// Load-more stays off until a 1002 response shows fewer loaded reviews than totalRow.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);

	}

	// 最新评论
	private void loadNewAppraise() {
		// Asks for review page `page`, sized BaseApplication.mPageSizeMin, with id set to the
		// service id and type "3". It does not show the load dialog. Offline, it toasts and ends
		// the footer's load-more state so the list does not stay stuck loading.
		if (ViewUtilTools
				.isNetworkAvailable(ServiceDetailActivity.this.mContext)) {
			SylanixIndexNewAppraiseRq rq = new SylanixIndexNewAppraiseRq();
			rq.pagenum = page;
			rq.pagesize = BaseApplication.mPageSizeMin;
			rq.id = mServiceID;
			rq.type = "3";
			mLoadDialog.setRq(1002);
			HttpMessage.getinstance().result(this, 1002, rq,
					"POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(
					ServiceDetailActivity.this, "网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
			mListView.stopLoadMore();
		}
	}
	
	// 服务详情
	private void loadServiceDetailRequest() {
		// This is the only loader that calls mLoadDialog.show(); its answer arrives in
		// handleMessage as 1009.
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixIndexGetServiceDetailInfoRq rq = new SylanixIndexGetServiceDetailInfoRq();
			rq.serviceid= mServiceID;
			mLoadDialog.show();
			mLoadDialog.setRq(1009);
			HttpMessage.getinstance().result(this, 1009, rq,
					"POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(ServiceDetailActivity.this, "网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
		}
	}
	
	/**
	 * Fetches the coaches offered for this service; onCreate and onRefresh send it only when mType
	 * is not 2.
	 */
	private void loadServiceCocahRequest() {
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixIndexGetServiceCocahRq rq = new SylanixIndexGetServiceCocahRq();
			rq.serviceid = mServiceID;
			mLoadDialog.setRq(1010);
			HttpMessage.getinstance().result(this, 1010, rq, "POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(ServiceDetailActivity.this, "网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Once the adapter shares this list, clearing it also empties the adapter's data.
		if (mAppraiseRsList != null) {
			mAppraiseRsList.clear();
		}
	}

	/**
	 * Clearing the list and notifying first leaves only the header row visible while the three
	 * requests are reissued. Resetting page to 1 makes the next 1002 response count as the awaited
	 * page, and that response also clears the list again.
	 */
	@Override
	public void onRefresh(View v) {
		if (mAppraiseRsList != null && !mAppraiseRsList.isEmpty()) {
			mAppraiseRsList.clear();
			mIndexAdapter.refresh();
		}
		mListView.setPullLoadEnable(false);
		page = 1;
		loadServiceDetailRequest();
		if(mType != 2)
		{
			loadServiceCocahRequest();
		}
		loadNewAppraise();
		// The refresh header is closed right after the requests are sent, without waiting for
		// responses; handleMessage also stops it on every message.
		mListView.stopRefresh();

		// The pull header shows the last refresh as month-day hour:minute:second in local time.
		String date = new SimpleDateFormat("MM-dd HH:mm:ss")
				.format(new Date());
		mListView.setRefreshTime(date);

	}

	/**
	 * Requests whatever `page` holds, which the last accepted 1002 response already moved one past
	 * the loaded page.
	 */
	@Override
	public void onLoadMore(View v) {
		loadNewAppraise();

	}

	/**
	 * Both list indicators are stopped on every message, whatever its code. Only messages whose
	 * data has "isNetWork" set to true are handled; the parsed response is read from the "result"
	 * parcelable. The method always returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		super.handleMessage(msg);
		if (msg.what == 0) {
			String err = (String) msg.obj;
		}

		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {

			// 最新评论
			case 1002:
				// errcode is compared as a number here, while the 1009 and 1010 branches parse it
				// from a string.
				mLoadDialog.dismiss();
				SylanixIndexNewAppraiseRs mRs = msg.getData().getParcelable(
						"result");
				if (mRs != null) {
					if (mRs.errcode < 0) {
						T.show(mContext, mRs.errmsg);
					} else {
						if (mRs.data != null) {
							// A page-1 response replaces the list instead of appending to it, so a
							// refresh does not duplicate reviews.
							if (mRs.data.currentPage == 1 && mAppraiseRsList != null) {
								mAppraiseRsList.clear();
							}
							// Rows are added only for the page being awaited. Example: with page
							// 2, a response with currentPage 2 and ten rows is appended and page
							// becomes 3; a repeated page-2 response then fails this check and is
							// dropped.
							if (mRs.data.result != null
									&& !mRs.data.result.isEmpty() && mRs.data.currentPage == page) {
								mAppraiseRsList.addAll(mRs.data.result);
								page = mRs.data.currentPage + 1;
							}

							// Example: 20 loaded of totalRow 25 turns load-more on; 25 of 25 turns
							// it off.
							if (mAppraiseRsList.size() < mRs.data.totalRow) {
								mListView.setPullLoadEnable(true);
							} else {
								mListView.setPullLoadEnable(false);
							}
							// Hands over the activity's own list, so the adapter and activity
							// share one list from here on.
							mIndexAdapter.refresh(mAppraiseRsList);
						}
					}
				} else {
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT)
							.show();
				}
				break;
				
			case 1009:
				//服务详情
				SylanixIndexGetServiceDetailInfoRs mServiceRs = msg.getData().getParcelable(
						"result");
				if (mServiceRs != null) {
					// A negative code shows the server message and leaves the bottom bar and its
					// click handlers as they were.
					if (Integer.parseInt(mServiceRs.errcode) < 0) {
						Toast.makeText(mContext, mServiceRs.errmsg, Toast.LENGTH_SHORT)
								.show();
					} else {
						if (mServiceRs.data != null) {
							// When data is null, the earlier entity is kept (at first the empty
							// one), and the schooltype check and click handlers below use it.
							mServiceRsDetail = mServiceRs.data;
						}
						
						// With schooltype "1" the message entry is hidden and the labels change.
						// A null schooltype is treated as not "1".
						if("1".equals(mServiceRsDetail.schooltype)){
							mSchoolLayoutMessage.setVisibility(View.GONE);
							mJoinSchool.setText("我要报名");
							mCallSchool.setText("联系驾校");
						}else{
							mSchoolLayoutMessage.setVisibility(View.VISIBLE);
							mJoinSchool.setText("报名");
							mCallSchool.setText("电话");
							mSchoolLayoutMessage.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Guests go to the login screen; logged-in users open a chat
									// with the service's school or coach.
									if (!mSp.getIsLogined()) {
										Intent intent = new Intent(ServiceDetailActivity.this, MyLoginActivity.class);
										startActivity(intent);
									} else {
										SylanixUserInfoRsEntity userItem = mLoginEntity;
										Intent intent = new Intent(ServiceDetailActivity.this, ChatActivity.class);
										// The chat peer id is "teacher_" followed by the coach's
										// id (schoolid), e.g. schoolid 42 gives "teacher_42".
										intent.putExtra("userId", "teacher_"+ mServiceRsDetail.schoolid);
										// Both "userhead" and "myhead" carry the logged-in user's
										// Photos; the school name is added only when present.
										String uname = mServiceRsDetail.schoolname;
										String uhead = userItem.Photos;
										if (uname != null) {
											intent.putExtra("username", uname);
										}
										if (uhead != null) {
											intent.putExtra("userhead", uhead);
										}
										intent.putExtra("myhead", userItem.Photos);
										startActivity(intent);
									}
								}
							});
						}
						
						// 立即报名
						mSchoolLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {

								// Fields are read from mServiceRsDetail at click time, so a later
								// refresh changes what is sent. "school_id" and "teacher_id" both
								// carry schoolid, and "gender" is always "0".
								Intent intent = new Intent(
										ServiceDetailActivity.this,
										EnrollActivity.class);
								intent.putExtra("type", "service");
								intent.putExtra("price", mServiceRsDetail.servicePrice);
								intent.putExtra("name", mServiceRsDetail.serviceName);
								intent.putExtra("school_name", mServiceRsDetail.schoolname);
								intent.putExtra("teacher_type", mTeacherType);
								intent.putExtra("school_id", mServiceRsDetail.schoolid);
								intent.putExtra("service_id", mServiceRsDetail.serviceId);
								intent.putExtra("teacher_id", mServiceRsDetail.schoolid);
								intent.putExtra("gender", "0");
								startActivity(intent);
							}

						});
						
						
					}

				} else {
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT)
							.show();
				}
				// Runs on success, error and null result alike, so the header row redraws from
				// whatever detail is current.
				mIndexAdapter.refresh();
				break;
				
				case 1010:
					//服务的教练
					SylanixIndexGetServiceCocahRs mCocahRs = msg.getData().getParcelable("result");
					if (mCocahRs != null) {
						if (Integer.parseInt(mCocahRs.errcode) < 0) {
							Toast.makeText(mContext, mCocahRs.errmsg, Toast.LENGTH_SHORT)
									.show();
						} else {
							
							// Without data or content, the previous coach list is kept.
							if ((mCocahRs.data != null) && (mCocahRs.data.content != null)) {
								mServiceCocahRsList = mCocahRs.data.content;
							}
						}
					} else {
						Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
					}
					// Redraws the header so the avatar row reflects the current coach list.
					mIndexAdapter.refresh();
					break;
				default:
					break;
			}
		}
		return false;
	}


	// 服务详情适配
	public class ServiceDetailAdapter extends BaseAdapter {

		/**
		 * Starts as the adapter's own empty list; refresh(list) swaps in the activity's list.
		 */
		private List<SylanixIndexNewAppraiseRsEntity> list;
		/**
		 * Pieces of the comma-separated security string, one chip per non-empty piece.
		 */
		private String[] security_txts; // 服务保障
		
		/**
		 * One holder object is reused for every inflation of the header row.
		 */
		private TitleViewHolder mTitleHolder = new TitleViewHolder();
		private ViewHolder viewHolder = new ViewHolder();

		public ServiceDetailAdapter(Context context) {
			list = new ArrayList<SylanixIndexNewAppraiseRsEntity>();
		}

		@Override
		public int getCount() {
			// One header row plus one row per review; for example, 3 reviews give 4 rows, and with
			// no reviews only the header is shown.
			return list.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Redraws without changing the data, used after detail or coach responses.
		 */
		public void refresh() {
			notifyDataSetChanged();
		}

		/**
		 * A null argument keeps the current list but still notifies.
		 */
		public void refresh(List<SylanixIndexNewAppraiseRsEntity> list) {
			if (list != null) {
				this.list = list;
			}
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// The header is inflated anew on each call rather than reusing convertView, so every
			// field below is set again each time.
			if(position == 0){
				//标题
				convertView = getLayoutInflater().inflate(R.layout.sylanix_service_detail_title, null);
				mTitleHolder.title_school = (TextView)convertView.findViewById(R.id.title_school);// 服务名称
				mTitleHolder.star = (ImageView)convertView.findViewById(R.id.star);// 综合评级
				mTitleHolder.count_tv = (TextView)convertView.findViewById(R.id.count_tv);// 评论的条数
				mTitleHolder.service_price = (TextView)convertView.findViewById(R.id.service_price);// 服务价格
				mTitleHolder.teach_fanwei = (TextView)convertView.findViewById(R.id.teach_fanwei); // 教学范围
				mTitleHolder.select_cocah = (TextView)convertView.findViewById(R.id.select_cocah); // 可选教练
				mTitleHolder.teach_mode = (TextView)convertView.findViewById(R.id.teach_mode);// 教学模式
				mTitleHolder.service_desc = (TextView)convertView.findViewById(R.id.service_desc);// 服务说明
				mTitleHolder.service_security = (TextView)convertView.findViewById(R.id.service_security);// 服务保障
				mTitleHolder.ll_service_security = (CustomLinearLayout) convertView.findViewById(R.id.ll_service_security);
				mTitleHolder.head_layout = (RelativeLayout)convertView.findViewById(R.id.head_layout); // 教练头像内容
				mTitleHolder.cocah_head_layout = (LinearLayout)convertView.findViewById(R.id.cocah_head_layout); // 教练头像
				mTitleHolder.line_1 = convertView.findViewById(R.id.line_1); // 教练头像的线条
				mTitleHolder.comm_gap = convertView.findViewById(R.id.comm_gap); // 评论空白
				mTitleHolder.line_2 = convertView.findViewById(R.id.line_2); // 评论的线条
				mTitleHolder.student_comm = (TextView)convertView.findViewById(R.id.student_comm);// 学员点评中的条数
				
				convertView.setTag(mTitleHolder);
				
				mTitleHolder.title_school.setText(mServiceRsDetail.serviceName); // 服务名称
				// 显示星级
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

				// 评价数量
				String tmp_reviewscount = "";
				String tmp_reviewsstudentcount = "";
				// Null counts show as empty text; for example, reviewscount "12" and
				// reviewsstudentcount "8" give "12 条评价 来自 8 个用户".
				if (mServiceRsDetail.reviewscount != null) {
					tmp_reviewscount = mServiceRsDetail.reviewscount;
				}
				if (mServiceRsDetail.reviewsstudentcount != null) {
					tmp_reviewsstudentcount = mServiceRsDetail.reviewsstudentcount;
				}

				mTitleHolder.count_tv.setText(tmp_reviewscount + " 条评价" + " 来自 " + tmp_reviewsstudentcount + " 个用户");

				String tmp_servicePrice = "无";
				// The yuan sign is added only to a real price, for example "3000" becomes "￥3000";
				// a null price shows "无" alone.
				if (mServiceRsDetail.servicePrice != null) {
					tmp_servicePrice = mServiceRsDetail.servicePrice;
					mTitleHolder.service_price.setText("￥" + tmp_servicePrice);
				} else {
					mTitleHolder.service_price.setText(tmp_servicePrice);
				}

				
				// 教学范围
				String tmp_teachType = "";
				if (mServiceRsDetail.teachType != null) {
					tmp_teachType = mServiceRsDetail.teachType;
				}
				mTitleHolder.teach_fanwei.setText("教学范围：" + tmp_teachType);
				
				// 可选教练
				String tmp_teachers = "";
				if (mServiceRsDetail.teachers != null) {
					tmp_teachers = mServiceRsDetail.teachers;
				}
				mTitleHolder.select_cocah.setText("可选教练：" + tmp_teachers + "人");
				
				// 教学模式
				String tmp_pattern = "";
				if (mServiceRsDetail.pattern != null) {
					tmp_pattern = mServiceRsDetail.pattern;
				}
				mTitleHolder.teach_mode.setText("教学模式：" + tmp_pattern);
				
				// 服务说明
				String tmp_content = "";
				if (mServiceRsDetail.serviceContent != null) {
					tmp_content = mServiceRsDetail.serviceContent;
				}
				mTitleHolder.service_desc.setText("服务说明：" + tmp_content);
						
				// 服务保障
				mTitleHolder.service_security.setText("服务保障：");
				if(mServiceRsDetail != null){
					// Old chips are removed first, so drawing the header again does not stack
					// duplicates.
					mTitleHolder.ll_service_security.removeAllViews();  
					if(mServiceRsDetail.security != null){
					String str = mServiceRsDetail.security;
					security_txts = new String[str.length()];
					// Splitting "a,,b" gives "a", "" and "b"; the empty piece is skipped below.
					security_txts = str.split(",");
					
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					for (int i = 0; i < security_txts.length; i++) {
						// 添加文本
						if(!TextUtils.isEmpty(security_txts[i])){
							TextView textView = new TextView(mContext);
							// One LayoutParams object is shared by all chips, each with a 16dp
							// left margin.
							layoutParams.leftMargin = ViewUtilTools.dip2px(mContext, 16);
							textView.setBackgroundColor(mContext.getResources().getColor(R.color.cl_f2f2f3));
							textView.setText(security_txts[i]);
							textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_12));
							textView.setTextColor(mContext.getResources().getColor(R.color.cl_747474));
							// Padding is in raw pixels, not dp.
							textView.setPadding(10, 5, 10, 5);
							mTitleHolder.ll_service_security.addView(textView, layoutParams);
						}
					}
				}
			}
				
				//评论数量
				String reviewsCountText = "";
				// Shows only the number, with no label, beside the student reviews heading.
				if (mServiceRsDetail.reviewscount != null) {
					reviewsCountText = mServiceRsDetail.reviewscount + "";
				}
				mTitleHolder.student_comm.setText(reviewsCountText); // 评论的条数
				
				// Teacher type 2 hides the coach avatar area, its line, the gap before the reviews
				// and the reviews line; any other value shows them.
				if (mTeacherType == 2) {
					//隐藏下面布局
					mTitleHolder.head_layout.setVisibility(View.GONE);
					mTitleHolder.line_1.setVisibility(View.GONE);
					mTitleHolder.comm_gap.setVisibility(View.GONE);
					mTitleHolder.line_2.setVisibility(View.GONE);
				}else{
					mTitleHolder.head_layout.setVisibility(View.VISIBLE);
					mTitleHolder.line_1.setVisibility(View.VISIBLE);
					mTitleHolder.comm_gap.setVisibility(View.VISIBLE);
					mTitleHolder.line_2.setVisibility(View.VISIBLE);
				}
				
				//点击跳转到所有教练
				mTitleHolder.head_layout.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View v) 
					{
						// Passes the full coach list, not just the avatars shown, with type 2 and
						// the service id.
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) mServiceCocahRsList);
						intent.putExtra("type", 2);
						intent.putExtra("serviceId", mServiceID);
						intent.putExtras(bundle);
						intent.setClass(mContext, BelongSchoolAllCocahActivity.class);
						startActivity(intent);
						
					}
				});
				
				LinearLayout.LayoutParams layoutParams_cocah = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// Shows at most six avatars; for example, 9 coaches give 6 and 4 coaches give 4,
				// each 30dp square with a 20dp left margin.
				if(mServiceCocahRsList.size() > 0)
				{
					int len;
					if(mServiceCocahRsList.size() > 6)
					{
						len = 6;
					}else
					{
						len = mServiceCocahRsList.size();
					}
					for(int j = 0; j < len; j++)
					{
						CircleImageView img = new CircleImageView(mContext);
						layoutParams_cocah.leftMargin = ViewUtilTools.dip2px(mContext, 20);
						layoutParams_cocah.height = ViewUtilTools.dip2px(mContext, 30);
						layoutParams_cocah.width =ViewUtilTools.dip2px(mContext, 30);
						
						 // A null or empty image URL falls back to the default icon, set as the
						 // background.
						 if(mServiceCocahRsList.get(j).schoolImg != null && ! mServiceCocahRsList.get(j).schoolImg.equals(""))
						 {
							 //显示 Imgae
							 image_loader_util.displayImage(mServiceCocahRsList.get(j).schoolImg, img);
						 }
						 else
						 {
							 //显示 默认
							 img.setBackgroundResource(com.sylanix.third.R.drawable.default_icon);
						 }
						 mTitleHolder.cocah_head_layout.addView(img, layoutParams_cocah);
					}
				}
				return convertView;
			}
			else{
				//评论
				convertView = getLayoutInflater().inflate(
						R.layout.sylanix_index_adpater_item, null);
				
				viewHolder.ll_item = (RelativeLayout) convertView.findViewById(R.id.ll_item);
				viewHolder.itemPic = (CircleImageView) convertView.findViewById(R.id.info_pic);
				viewHolder.itemTitle = (TextView) convertView.findViewById(R.id.title_name);
				viewHolder.itemStudent = (TextView) convertView.findViewById(R.id.title_student);
				viewHolder.itemTitleTime = (TextView) convertView.findViewById(R.id.comment_time);
				viewHolder.itemTeacher = (TextView) convertView.findViewById(R.id.title_teacher);
				viewHolder.itemTeacherType = (TextView) convertView.findViewById(R.id.title_teacher_type);
				viewHolder.itemLevel = (SylanixRatingBar) convertView.findViewById(R.id.sylanix_rb_level);

				// The tag is the adapter position, which counts the header row.
				viewHolder.ll_item.setTag(position);
				convertView.setTag(viewHolder);
				
				// Row 1 maps to review 0, because row 0 is the header.
				final int offset_position = position - 1;

				// 头像
				if (!TextUtils.isEmpty(list.get(offset_position).studentImg)) {
					image_loader_util.displayImage(list.get(offset_position).studentImg,
							viewHolder.itemPic);
				} else {
					viewHolder.itemPic
							.setImageResource(com.sylanix.third.R.drawable.default_icon);
				}
				// 评论人
				viewHolder.itemStudent.setText(list.get(offset_position).studentName + " 评价");

				// 所属教练
				viewHolder.itemTeacher.setText(list.get(offset_position).teacherName);

				// 评论内容
				viewHolder.itemTitle.setText(list.get(offset_position).reviews);

				// 直属教练 or 独立教练(0独立教练)
				if (list.get(offset_position).level.equals("0")) {
					// Reached when the review's level is "0"; any other value shows 直属教练. The same
					// level field also feeds the rating bar below.
					viewHolder.itemTeacherType.setText("独立教练");
				} else {
					viewHolder.itemTeacherType.setText("直属教练");
				}

				// 评论时间
				viewHolder.itemTitleTime.setText(TimeUtil.getDateAndTimeString(list.get(offset_position).drivingTime));

				// 五颗星 评级
				viewHolder.itemLevel.setRating(list.get(offset_position).level);
				
			}		
			// Review rows are inflated anew on each call, like the header.
			return convertView;
		}


		/**
		 * Views of one review row; a single instance is reused for every review row.
		 */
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
		
		/**
		 * Views of the header row that getView fills from the detail and coach fields.
		 */
		private class TitleViewHolder {
			TextView title_school;// 服务名称
			ImageView star;// 综合评级
			TextView count_tv;// 评论的条数
			TextView service_price;// 服务价格
			TextView teach_fanwei; // 教学范围
			TextView select_cocah; // 可选教练
			TextView teach_mode;// 教学模式
			TextView service_desc;// 服务说明
			TextView service_security;// 服务保障
			CustomLinearLayout ll_service_security;
			RelativeLayout head_layout; //教练头像内容
			LinearLayout cocah_head_layout; //教练头像
			View line_1; // 教练头像的线条
			View comm_gap; // 评论的间隔
			View line_2; // 评论的线条
		TextView student_comm;// 学员点评中的条数
		}
	}

}
