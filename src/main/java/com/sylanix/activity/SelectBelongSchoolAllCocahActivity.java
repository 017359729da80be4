/*
 * Lets the user pick a coach from a paged, searchable list and hands the choice back to the caller
 * as an activity result. The stage, time window and index come from the launching intent.
 * loadGetBelongCocahRequest posts request 2004 for the current page and search text, and
 * handleMessage appends each 2004 response page to mRsList, which the adapter displays. Search,
 * pull-to-refresh and load-more all share page and isMore: search and refresh start again at page
 * 1, and each full page advances page and enables load-more. Tapping a row's logo or photo opens
 * coach details. Tapping its check area or button returns that coach with RESULT_OK.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixBookGetOrderCocahsRq;
import com.sylanix.http.entity.SylanixBookGetOrderCocahsRs;
import com.sylanix.http.entity.SylanixBookGetOrderCocahsRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.T;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SelectBelongSchoolAllCocahActivity extends SylanixActivity implements TextView.OnEditorActionListener, HttpRequesterIntf, XListView.IXListViewListener{

	private XListView mListView;
	private SelectCocahAdapter mAdapter;
	private RelativeLayout rl_no_data;
	private LinearLayout ll_listview;
	private ArrayList<SylanixBookGetOrderCocahsRsEntity> mRsList;
	private EditText mSearch_edit;
	private TextView select_search;
	/**
	 * 1-based page number sent with the next request. A full page advances it, while search,
	 * refresh or a short page resets it to 1.
	 */
	private int page = 1;
	/**
	 * Read from the "mStage" extra with a default of 2. It is sent as the request's stage and
	 * mapped to a label in checkCoachBack, which has three cases: 2, 3 and anything else.
	 */
	private int mStage = 2;
	/**
	 * True while another page may exist. It gates onLoadMore and sets whether the pull-load footer
	 * is enabled after each response.
	 */
	private boolean isMore = false;
	private ImageLoaderUtil image_loader_util;
	/**
	 * Both time values go into the request unchanged and are null when the launching intent lacks
	 * the extra.
	 */
	private String mBeginTime = null;//开始时间
	private String mEndTime = null;//结束时间

	private ImageView leftBtn;
	private TextView topTitle;
	/**
	 * Position from the "mIndex" extra (default 0), echoed back unchanged as "index" in the result
	 * intent.
	 */
	private int index;


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.sylanix_book_select_cocah);
		mStage = getIntent().getIntExtra("mStage", 2);
		mBeginTime = getIntent().getStringExtra("beginTime");
		mEndTime = getIntent().getStringExtra("endTime");

		index = getIntent().getIntExtra("mIndex", 0);

		initView();
	}
	
	private void initView() {

		image_loader_util = ImageLoaderUtil.getInstance_2(SelectBelongSchoolAllCocahActivity.this);
		mRsList = new ArrayList<SylanixBookGetOrderCocahsRsEntity>();

		leftBtn = (ImageView) findViewById(R.id.leftBtn);
		// The back arrow is hidden; the right-hand button below closes the screen instead.
		leftBtn.setVisibility(View.GONE);
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("选择教练");
		LinearLayout llRight = (LinearLayout) findViewById(R.id.llRight);
		ImageView iv = (ImageView) findViewById(R.id.ivRight);
		iv.setVisibility(View.VISIBLE);
		llRight.setVisibility(View.VISIBLE);
		// Finishes without calling setResult, so the caller receives RESULT_CANCELED and no coach
		// data.
		llRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.activity_empty, R.anim.activity_out);
			}
		});



		mSearch_edit = (EditText) findViewById(R.id.select_edit);
		// Shows a search action key; onEditorAction only reacts to an Enter key-down event.
		mSearch_edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mSearch_edit.setInputType(InputType.TYPE_CLASS_TEXT); 
		mSearch_edit.setOnEditorActionListener(this);
		select_search = (TextView) findViewById(R.id.select_search);
		select_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				checkShouldSearch();
			}
		});
		rl_no_data = (RelativeLayout)findViewById(R.id.rl_no_data);
		ll_listview = (LinearLayout)findViewById(R.id.ll_listview);
		mListView = (XListView)findViewById(R.id.xlistview_select_cocah);
		mAdapter = new SelectCocahAdapter(mContext);
		// Load-more stays off until handleMessage receives a full page.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mListView.setAdapter(mAdapter);
		
		// The first load runs at page 1 with empty search text, so it lists coaches unfiltered by
		// name.
		loadGetBelongCocahRequest();

	}
	//检查是否能执行搜索
	private void checkShouldSearch() {
		// Blank or whitespace-only input is rejected, but non-blank text is sent untrimmed,
		// because the request reads getText() directly.
		if(TextUtils.isEmpty(mSearch_edit.getText().toString().trim())) {
			T.show(mContext, "搜索内容不能为空!");
		} else {
			if(mRsList!=null&&!mRsList.isEmpty()) {
				mRsList.clear();
			}
			// Refreshing with the emptied list blanks the view at once. From then on the adapter
			// holds this same list object, so later appends to mRsList show on the next refresh.
			mAdapter.refresh(mRsList);
			page = 1;
			// With isMore set before the request, handleMessage takes its list branch for this
			// response even when the page comes back empty.
			isMore = true;
			loadGetBelongCocahRequest();
		} 
	}
	
	/**
	 * Always asks for the page in page, sized BaseApplication.mPageSizeMax, and sends the current
	 * search text even when it is empty. Without network it only stops the load-more indicator.
	 */
	private void loadGetBelongCocahRequest() {
		if(isNetAvailable(true)){
			SylanixBookGetOrderCocahsRq mCcaRq = new SylanixBookGetOrderCocahsRq();
			mCcaRq.schoolLimit = mLoginEntity.SchoolLimit;
			mCcaRq.groupId = mLoginEntity.GroupId;
			mCcaRq.studentId = mLoginEntity.studentId;
			mCcaRq.schoolCode = mLoginEntity.SchoolCode;
			mCcaRq.teacherId = "0";
			mCcaRq.modeId = mLoginEntity.ModeId;
			mCcaRq.stage = Integer.toString(mStage);
			mCcaRq.begintime = mBeginTime;
			mCcaRq.endtime = mEndTime;
			mCcaRq.currentPage = page;
			mCcaRq.pageSize = BaseApplication.mPageSizeMax;
			mCcaRq.teacherStr = mSearch_edit.getText().toString();
			// The loading dialog and HttpMessage both receive the code 2004, the same value
			// handleMessage switches on to read the response.
			mLoadDialog.show();
			mLoadDialog.setRq(2004);
			HttpMessage.getinstance().result(SelectBelongSchoolAllCocahActivity.this, 2004, mCcaRq, "POST", this);
		} else {
			mListView.stopLoadMore();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mRsList!=null) {
			mRsList.clear();
		}
	}
    /**
     * 下拉刷新的实现方法
     */
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onRefresh(View view) {
		if(mRsList!=null) {
			mRsList.clear();
			mAdapter.refresh(mRsList);
		}
		isMore = true;
		page = 1;
		loadGetBelongCocahRequest();
		// The refresh header is closed straight after sending, without waiting for the response.
		// The shown time uses the month-day hour:minute:second pattern.
		mListView.stopRefresh();
		String date = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
		mListView.setRefreshTime(date);
	}
	
    /**
     * 上拉加载更多的实现方法
     */
	@Override
	public void onLoadMore(View view) {
		// When isMore is false, the footer is just stopped and no request is sent.
		if(isMore) {
			loadGetBelongCocahRequest();
		} else {
			mListView.stopLoadMore();
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			String mRecvErrorStr = (String) msg.obj;
		}
		// Dismissed for every message, whatever its what value or outcome.
		mLoadDialog.dismiss();
		// Responses are processed only when the "isNetWork" flag is true; otherwise nothing beyond
		// the dismissal happens.
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 2004:
				SylanixBookGetOrderCocahsRs mCocahRs = msg.getData().getParcelable("result");
				if (mCocahRs != null) {
					// errcode arrives as a string and is parsed, so a non-numeric value throws
					// NumberFormatException.
					if (Integer.parseInt(mCocahRs.errcode) == 0) {
						if (mCocahRs.data.content != null) {
							ArrayList<SylanixBookGetOrderCocahsRsEntity> mTempList = mCocahRs.data.content;
							// The no-data panel appears only for an empty page while isMore is
							// false; otherwise the list area stays visible.
							if(mTempList.size()<=0 && !isMore) {								
								rl_no_data.setVisibility(View.VISIBLE);
								ll_listview.setVisibility(View.GONE);
							} else {
								rl_no_data.setVisibility(View.GONE);
								ll_listview.setVisibility(View.VISIBLE);
								if(mTempList!=null&&!mTempList.isEmpty()
										&& mTempList.size()>0) {
									for (SylanixBookGetOrderCocahsRsEntity more : mTempList) {
										mRsList.add(more);
									}
								}
								// Worked example: if mPageSizeMax were 10, a 7-item page sets
								// isMore false and page back to 1. A 10-item page sets isMore true
								// and page to 2 for the next load-more.
								if(mTempList.size()>= 0
											&& mTempList.size()<BaseApplication.mPageSizeMax) {
									isMore = false;
									page = 1;
								} else {
									isMore = true;
									page ++;
								}
								mListView.setPullLoadEnable(isMore);
								mAdapter.refresh(mRsList);
							}
						}
					} else {
						// A non-zero errcode shows the server's errmsg, and the list is left
						// unchanged.
						Toast.makeText(mContext, mCocahRs.errmsg, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
		return false;
	}
	
	/**
	 * Binds one coach entry to a click. Type 0 opens the detail screen; any other type selects the
	 * coach and returns.
	 */
	private class CheckClick implements View.OnClickListener {
		final SylanixBookGetOrderCocahsRsEntity mEntity;
		private int type = 0;// 0-进入教练详情 ， 1-选择该教练并返回
		public CheckClick(int type, SylanixBookGetOrderCocahsRsEntity mEntity) {
			this.type = type;
			this.mEntity=mEntity;
		}
		@Override
		public void onClick(View mView) {
			if(type == 0) {
				goCoachMsgDetail(mEntity);
			} else {
				checkCoachBack(mEntity);
			}
		}
	}
	
	private void goCoachMsgDetail(SylanixBookGetOrderCocahsRsEntity mEntity) {
		Intent i = new Intent(SelectBelongSchoolAllCocahActivity.this, CoachDetailActivity.class);
		i.putExtra("schoolid", mEntity.schoolId);
		// The entity's type string is parsed to an int for the detail screen, so a non-numeric
		// value throws NumberFormatException.
		i.putExtra("type", Integer.parseInt(mEntity.type));
		startActivity(i);
	}
	
	
	private void checkCoachBack(SylanixBookGetOrderCocahsRsEntity mEntity) {
		String tmp_name = "";
		if(mStage == 2) {
			tmp_name = "科目二";
		} else if(mStage == 3) {
			tmp_name = "科目三";
		} else {
			tmp_name = "科目三长途";
		}
		// Packs the stage label, school name and photo URL with "|". For example, mStage 3 gives
		// "科目三|<schoolName>|<Photos>".
		tmp_name = tmp_name + "|" + mEntity.schoolName + "|" + mEntity.Photos;
		// Reuses the launching intent, so its original extras (mStage, beginTime, endTime, mIndex)
		// go back together with the ones added here.
		Intent mIntent = getIntent();
		mIntent.putExtra("stageName", tmp_name);
		mIntent.putExtra("teacherId", mEntity.TeacherId);
		mIntent.putExtra("index", index);
		mIntent.putExtra("aloneSchoolCode",mEntity.belongSchoolId);

		setResult(RESULT_OK, mIntent);

		finish();
		overridePendingTransition(R.anim.activity_empty, R.anim.activity_out);
	}
	
	/**
	 * Starts with its own empty list. After the first refresh it holds the activity's mRsList
	 * reference instead.
	 */
	public class SelectCocahAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<SylanixBookGetOrderCocahsRsEntity> list;

		public SelectCocahAdapter(Context context) {
			this.context = context;
			this.list = new ArrayList<SylanixBookGetOrderCocahsRsEntity>();

		}

		public void refresh(ArrayList<SylanixBookGetOrderCocahsRsEntity> list){
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final SylanixBookGetOrderCocahsRsEntity mEntity = list.get(position);
			CocahViewHolder viewHolder = new CocahViewHolder();
			if (convertView == null) {
				viewHolder = new CocahViewHolder();
				convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.sylanix_book_select_cocah_adpater_item, null);
				viewHolder.rlLogo = (RelativeLayout)convertView.findViewById(R.id.rl_logo);
				viewHolder.llCheck = (LinearLayout) convertView.findViewById(R.id.llCheck);
				viewHolder.btnCheck = (Button)convertView.findViewById(R.id.btnCheck);
				viewHolder.image_cocah = (CircleImageView)convertView.findViewById(R.id.image_cocah);
				viewHolder.cert_cocah = (ImageView)convertView.findViewById(R.id.cert_cocah);
				viewHolder.title_cocah = (TextView) convertView.findViewById(R.id.title_cocah);
				viewHolder.image_cocah_safe = (ImageView) convertView.findViewById(R.id.image_cocah_safe);
				viewHolder.tvOther = (TextView) convertView.findViewById(R.id.tvOther);
				viewHolder.image_preferred= (ImageView) convertView.findViewById(R.id.image_preferred);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CocahViewHolder) convertView.getTag();
			}
			// New listeners are created on every bind because a recycled row must point at the
			// entity now in that position.
			CheckClick teacherClick = new CheckClick(0,mEntity);
			CheckClick checkClick = new CheckClick(1,mEntity);
			viewHolder.rlLogo.setOnClickListener(teacherClick);
			viewHolder.image_cocah.setOnClickListener(teacherClick);
			viewHolder.llCheck.setOnClickListener(checkClick);
			viewHolder.btnCheck.setOnClickListener(checkClick);
			image_loader_util.displayImage(mEntity.Photos, viewHolder.image_cocah);
			// A type of "3" shows the certification badge, and a security or preferred value of
			// "1" shows the matching icon.
			if(mEntity.type.equals("3")){
				viewHolder.cert_cocah.setVisibility(View.VISIBLE);
			} else{
				viewHolder.cert_cocah.setVisibility(View.GONE);
			}
			viewHolder.title_cocah.setText(mEntity.schoolName);
			if(mEntity.security.equals("1")){
				viewHolder.image_cocah_safe.setVisibility(View.VISIBLE);
			} else {
				viewHolder.image_cocah_safe.setVisibility(View.GONE);
			}
			if(mEntity.preferred.equals("1")){
				viewHolder.image_preferred.setVisibility(View.VISIBLE);
			} else {
				viewHolder.image_preferred.setVisibility(View.GONE);
			}

			// Example: CarNumber "A1", STCount 5 and CarTypeName "C1" give "车牌: A1 | 已预约: 5次 |
			// C1". Without a car number the result is "已预约: 5次 | C1".
			String txt = "";
			if(!TextUtils.isEmpty(mEntity.CarNumber)){
				txt = "车牌:" + " " + mEntity.CarNumber + " | ";
			}
			if(!TextUtils.isEmpty(txt)){
				txt = txt + "已预约:" + " " + mEntity.STCount + "次";
			}else{
				txt = "已预约:" + " " + mEntity.STCount + "次";
			}
			if(!TextUtils.isEmpty(mEntity.CarTypeName)){
				if(!TextUtils.isEmpty(txt)){
					txt = txt + " | " + mEntity.CarTypeName;
				}else{
					txt = mEntity.CarTypeName;
				}
			}
			viewHolder.tvOther.setText(txt);
			return convertView;
		}

		private class CocahViewHolder{
			RelativeLayout rlLogo;
			LinearLayout llCheck;
			Button btnCheck;
			CircleImageView image_cocah;
			TextView title_cocah;
			ImageView cert_cocah;
			ImageView image_cocah_safe;
			TextView tvOther;
			ImageView image_preferred;

		}


	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Needs a non-null Enter key-down event; an IME search action delivered with a null event
		// does nothing here. The stat event is logged even when the text turns out to be blank.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_DOWN) {
			//按下回车键时执行搜索
			StatService.onEvent(mContext, "selectcoach_click_search", "selectcoach_click_search", 1);
			checkShouldSearch();
		}
		// Returning false leaves the key event to the default handling.
		return false;
	}
}
