/*
 * Shows the logged-in student's driving-lesson bookings as a paged, pull-to-refresh list, with a
 * sliding drawer that lists add-on services. Data comes from four POST requests (booking list,
 * services, cancel order, update order). Each request has a code of 2001, 2002, 2006 or 2007, and
 * handleMessage uses that code to route the response. The inner BookEvaluateAdapter draws each
 * booking and picks its buttons from the order state. Those buttons call back into the activity's
 * request methods. The shared clickable flag blocks row actions while the drawer is open.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.sylanix.adapter.BookServiceAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixBookAddMyDriveServiceRq;
import com.sylanix.http.entity.SylanixBookAddMyDriveServiceRs;
import com.sylanix.http.entity.SylanixBookAddMyDriveServiceRsEntity;
import com.sylanix.http.entity.SylanixBookMyDriveCarRq;
import com.sylanix.http.entity.SylanixBookMyDriveCarRs;
import com.sylanix.http.entity.SylanixBookMyDriveCarRsEntity;
import com.sylanix.http.entity.SylanixBookStudentCancelOrderRq;
import com.sylanix.http.entity.SylanixBookStudentCancelOrderRs;
import com.sylanix.http.entity.SylanixBookStudentUpdateOrderRq;
import com.sylanix.http.entity.SylanixBookStudentUpdateOrderRs;
import com.sylanix.http.mapinfo.L;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.TimeUtil;
import com.sylanix.view.util.ViewUtilTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Responses from HttpMessage come back through handleMessage. XListView pull-to-refresh and
 * load-more gestures arrive at onRefresh and onLoadMore. mContext, mLoadDialog and mLoginEntity
 * are inherited from SylanixActivity.
 */
public class BookingCarActivity extends SylanixActivity implements HttpRequesterIntf,
		XListView.IXListViewListener {
	
	
	private ListView lvService;
	private LinearLayout llClear,llTip;
	
	private TextView tip,tvTipNoService;
	TextView tvTipsNoOrder;
	/**
	 * Next page to request from the booking list, starting at 1. handleMessage increments it after
	 * a full page and resets it to 1 after a short one. Refresh, cancel, comment return and
	 * onRestart also reset it to 1 before reloading.
	 */
	private int page = 1;
	/**
	 * True only when the last booking page came back full; it decides whether pull-to-load-more is
	 * enabled.
	 */
	private boolean isMore = false;
	
	/**
	 * Accumulated bookings across pages. After the first refresh the adapter holds this same list,
	 * so clearing it here empties the visible rows once the adapter is notified.
	 */
	private ArrayList<SylanixBookMyDriveCarRsEntity> mRsList;
	private XListView mListView;
	private BookEvaluateAdapter adapter;

	private ArrayList<SylanixBookAddMyDriveServiceRsEntity> mAddServiceRsList;
	private BookServiceAdapter mServiceAdapter;
	private ImageView leftBtn;

	private TextView topTitle;
	private TextView rightBtn;
	private Toast mToast;
	
	/**滑动抽屉*/
	private SlidingDrawer slidingDrawer;
	/**
	 * Read by every row button in the adapter; false while the sliding drawer is open so taps on
	 * rows underneath do nothing.
	 */
	private boolean clickable = true;

	/**
	 * Request code used when opening the comment screen; onResult reloads the list only for this
	 * code with RESULT_OK.
	 */
	private final int CODE_ADD_COMMENT = 1000;
	private final String TAG = "BookingCarAty";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_book_mydrive_car);
		
		// Views must be bound before the two loads, because the offline branch touches mListView
		// and the responses fill views found here.
		initView();
		loadMyDriveCarRequest();
		loadAddMyDriveServiceRequest();
	}
	
	@SuppressLint("InflateParams") private void initView(){
		
		 mRsList = new ArrayList<SylanixBookMyDriveCarRsEntity>();
		 mAddServiceRsList = new ArrayList<SylanixBookAddMyDriveServiceRsEntity>();
		 mServiceAdapter = new BookServiceAdapter(BookingCarActivity.this);
		 
		 leftBtn = (ImageView) findViewById(R.id.leftBtn);
		 leftBtn.setVisibility(View.GONE);
		 
		 topTitle = (TextView) findViewById(R.id.topTitle);
		 topTitle.setText("我的预约");
		 
		 rightBtn = (TextView) findViewById(R.id.rightBtn);
		 rightBtn.setVisibility(View.GONE);
		 rightBtn.setGravity(Gravity.CENTER);
		 
		 tip = (TextView) findViewById(R.id.tip);
		 llTip = (LinearLayout) findViewById(R.id.llTip);
		 llClear = (LinearLayout) findViewById(R.id.llClear);
		 // Tapping the clear area hides the prompt banner that a successful booking load makes
		 // visible.
		 llClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The drawer listeners toggle this view's clickable state, so the banner cannot be
				// dismissed while the drawer is open.
				if(v.isClickable()){
					
					llTip.setVisibility(View.GONE);
				}
			}
		});
		 
		slidingDrawer = (SlidingDrawer)findViewById(R.id.slidingDrawer);
		lvService = (ListView)findViewById(R.id.lvService);
		tvTipNoService = (TextView) findViewById(R.id.tvTipsNoService);
		
		
		// The arrow image lives inside the drawer handle view, so it is looked up from the handle
		// rather than the whole layout.
		final ImageView ivArrow = (ImageView) findViewById(R.id.handle).findViewById(R.id.level_img);
		final ImageView ivShadow = (ImageView) findViewById(R.id.ivShadow);
		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			
			@Override
			public void onDrawerOpened() {
				ivArrow.setImageResource(R.drawable.add_arrow_down);
				ivShadow.setVisibility(View.VISIBLE);
				
				// Opening the drawer blocks row buttons, the banner and list touches together;
				// onDrawerClosed restores all three.
				clickable = false;
				
				llClear.setClickable(false);
				mListView.setTouchAble(false);
				// Retries the service load when the drawer opens and the list is still empty, for
				// example after an offline start or an empty response.
				if(mAddServiceRsList == null || mAddServiceRsList.isEmpty()){
					//如果没有取得对应的数据，则再次加载
					loadAddMyDriveServiceRequest();
				}
			}
		});
		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			
			@Override
			public void onDrawerClosed() {
				ivArrow.setImageResource(R.drawable.add_arrow_up);
				ivShadow.setVisibility(View.GONE);

				clickable = true;

				llClear.setClickable(true);
				mListView.setTouchAble(true);
			}
		});
		 	
		 	// The drawer listeners above refer to mListView, which is assigned here; they only run
		 	// on user interaction, after initView has finished.
		 	adapter = new BookEvaluateAdapter(mContext);
			mListView = (XListView)findViewById(R.id.xlistview_car);
			// Load-more starts disabled; handleMessage enables it only after a full page arrives.
			mListView.setPullLoadEnable(false);
			mListView.setPullRefreshEnable(true);
			mListView.setXListViewListener(this);
			mListView.setAdapter(adapter);
			
	}
	
	/**
	 * 加载预约中的车辆列表
	 */
	private void loadMyDriveCarRequest() {

		// Without a network no request is sent. A toast is shown instead, and any pending
		// load-more indicator is stopped so the footer does not stay spinning.
		if (ViewUtilTools.isNetworkAvailable(mContext)) {

			SylanixBookMyDriveCarRq rq = new SylanixBookMyDriveCarRq();
			rq.currentPage = page;
			rq.pageSize = BaseApplication.mPageSizeMax;
			rq.studentId = mLoginEntity.studentId;
			rq.selType = "5";

			// The dialog is tagged with the same code passed to the request; handleMessage
			// dismisses it when any response arrives.
			mLoadDialog.show();
			mLoadDialog.setCancelable(true);
			mLoadDialog.setRq(2001);
			// Code 2001 routes the response to the booking-list case in handleMessage.
			HttpMessage.getinstance().result(this, 2001, rq, "POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(BookingCarActivity.this,
					"网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
			mListView.stopLoadMore();
		}
	}
	
	/**
	 * 加载增值服务列表
	 */
	private void loadAddMyDriveServiceRequest() {

		if (ViewUtilTools.isNetworkAvailable(mContext)) {

			SylanixBookAddMyDriveServiceRq rq = new SylanixBookAddMyDriveServiceRq();
			rq.studentId = mLoginEntity.studentId;
			
			// Both loads run together from onCreate and onRefresh, so the dialog is only shown if
			// the booking request has not already shown it.
			if(mLoadDialog != null && !mLoadDialog.isShowing()){
				mLoadDialog.show();
			}
			mLoadDialog.setCancelable(true);
			mLoadDialog.setRq(2002);
			// Code 2002 routes the response to the service-list case, which fills the drawer list.
			HttpMessage.getinstance().result(this, 2002, rq, "POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(BookingCarActivity.this,
					"网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
		}
	}
	
	/**
	 * 会员端取消预约车辆接口
	 *
	 * @param orderID 订单编号
	 */
	private void loadCancelStudentRequest(String orderID) {

		if (ViewUtilTools.isNetworkAvailable(mContext)) {

			SylanixBookStudentCancelOrderRq rq = new SylanixBookStudentCancelOrderRq();
			rq.orderId = orderID;
			rq.studentId = mLoginEntity.studentId;
			rq.schoolCode = mLoginEntity.SchoolCode;

			mLoadDialog.show();
			// Unlike the list loads, cancel and update dialogs cannot be dismissed by the user
			// while the request runs.
			mLoadDialog.setCancelable(false);
			mLoadDialog.setRq(2006);
			// Code 2006 routes the response to the cancel case, which shows the result and reloads
			// page 1.
			HttpMessage.getinstance().result(this, 2006, rq, "POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(BookingCarActivity.this,
					"网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
		}
	}
	
	/**
	 *  更新订单状态（同意/拒绝增值项）
	 *
	 * @param orderID 订单编号
	 * @param state 新状态
	 */
	private void loadUpdateStudentRequest(String orderID,String state) {

		if (ViewUtilTools.isNetworkAvailable(mContext)) {

			SylanixBookStudentUpdateOrderRq rq = new SylanixBookStudentUpdateOrderRq();
			rq.orderId = orderID;
			// The adapter passes "1" for the agree button and "2" for the reject button of a
			// state-1 order.
			rq.state = state;

			mLoadDialog.show();
			mLoadDialog.setCancelable(false);
			mLoadDialog.setRq(2007);
			// Code 2007 routes the response to the update case, which opens FrameMainActivity on
			// success.
			HttpMessage.getinstance().result(this, 2007, rq, "POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(BookingCarActivity.this,
					"网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
		}
	}
	
	@SuppressLint("SimpleDateFormat") @Override
	public void onRefresh(View v) {
		// Refresh always restarts paging. Clearing the shared list first empties the visible rows
		// before the new page arrives.
		page = 1;
		if (mRsList != null && !mRsList.isEmpty()) {
			mRsList.clear();
			adapter.notifyDataSetChanged();
		}
		loadMyDriveCarRequest();
		loadAddMyDriveServiceRequest();
		// The refresh header is stopped right away rather than waiting for the response;
		// handleMessage stops it again when data arrives.
		mListView.stopRefresh();

		// 修改刷新时间
		String date = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
		mListView.setRefreshTime(date);

	}

	@Override
	public void onLoadMore(View v) {
		// Uses the current page value, which the last full page already advanced; after a short
		// page load-more is disabled, so this is not reached.
		loadMyDriveCarRequest();
	}
	
	
	
	@Override
	public boolean handleMessage(Message msg) {
		
		// Every response, successful or not, ends the list's refresh and load-more states and
		// closes the loading dialog before routing by code.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		if (mLoadDialog != null) {
			mLoadDialog.dismiss();
		}
		super.handleMessage(msg);

		String message = "";
		if (msg.what == 0) {
			message = ((String) msg.obj);

		}

		
		// The isNetWork flag in the message bundle gates all handling; when it is false, only the
		// cleanup above runs.
		if (msg.getData().getBoolean("isNetWork")) {
			
			switch (msg.what) {

			case 2001: {

				
				SylanixBookMyDriveCarRs mSchoolRs = (SylanixBookMyDriveCarRs) msg
						.getData().getParcelable("result");

				if (mSchoolRs != null) {

					// A nonzero errcode shows the server message and leaves the current list
					// untouched. A non-numeric errcode would throw from parseInt.
					if (Integer.parseInt(mSchoolRs.errcode) != 0) {
						Toast.makeText(mContext, mSchoolRs.errmsg, Toast.LENGTH_SHORT).show();
					} else {
						
						// The server prompt is shown in the banner on each successful load, even
						// if the user cleared it earlier.
						tip.setText(mSchoolRs.data.Prompt);
						llTip.setVisibility(View.VISIBLE);
						
						if(mSchoolRs.data.list != null && mSchoolRs.data.list.size() >= 0){
							ArrayList<SylanixBookMyDriveCarRsEntity> mTempList = mSchoolRs.data.list;
							
							// On the first page, old rows are dropped so a reload replaces the
							// list; later pages append.
							if (page == 1 && mRsList != null) {

								mRsList.clear();
							}
							
							if (mTempList != null && mTempList.size() >= 0) {

								for (SylanixBookMyDriveCarRsEntity more : mTempList) {
									mRsList.add(more);
								}

								// Page-size check, for example with mPageSizeMax of 10: a 10-row
								// reply sets isMore and advances page from 1 to 2. A 4-row reply
								// disables load-more and resets page to 1.
								if (mTempList.size() >= 0 && mTempList.size() < BaseApplication.mPageSizeMax) {
									isMore = false;
									page = 1;
								} else {
									isMore = true;
									page++;
								}

								mListView.setPullLoadEnable(isMore);
							}
							
							// Passes the activity's own list, so adapter and activity share one
							// list object from here on.
							adapter.refresh(mRsList);
						}else{
							isMore = false;
						}
					}
				} else {
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT)
							.show();
				}
			}
				break;
			case 2002:{
				
				// Also closed at the top of handleMessage; repeated here before the service list
				// is read.
				mLoadDialog.dismiss();
				
				SylanixBookAddMyDriveServiceRs mServiceRs = (SylanixBookAddMyDriveServiceRs) msg
						.getData().getParcelable("result");

				if (mServiceRs != null) {

					if (Integer.parseInt(mServiceRs.errcode) != 0) {
						Toast.makeText(mContext, mServiceRs.errmsg, Toast.LENGTH_SHORT).show();
					} else {
						
						if(mServiceRs.data != null && mServiceRs.data.content != null){
							// Replaces the cached service list, which onDrawerOpened checks to
							// decide whether to reload.
							mAddServiceRsList = mServiceRs.data.content;
							//返回数据和长度都大于0才执行
							if(mAddServiceRsList != null && mAddServiceRsList.size() > 0){
								mServiceAdapter.refresh(mAddServiceRsList);
								tvTipNoService.setVisibility(View.GONE);
								lvService.setVisibility(View.VISIBLE);
								// The adapter is attached only once data exists; with an empty
								// list the no-service tip is shown instead.
								lvService.setAdapter(mServiceAdapter);
							}else{
								lvService.setVisibility(View.GONE);
								tvTipNoService.setVisibility(View.VISIBLE);
							}
							
						}else{
							Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
				}
			}
				break;
				
			case 2006: {

				
				// After a successful cancel the server's ret text is toasted and page 1 is
				// reloaded, so the cancelled order's new state appears.
				mLoadDialog.dismiss();
				SylanixBookStudentCancelOrderRs mCancelRs = (SylanixBookStudentCancelOrderRs) msg
						.getData().getParcelable("result");

				if (mCancelRs != null) {

					if (Integer.parseInt(mCancelRs.errcode) != 0) {
						Toast.makeText(mContext, mCancelRs.errmsg, Toast.LENGTH_SHORT).show();
					} else {
						if (Integer.parseInt(mCancelRs.errcode) > 0) {
							Toast.makeText(mContext,
									mCancelRs.errmsg, Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(mContext,
									mCancelRs.data.ret, Toast.LENGTH_SHORT)
									.show();
							
						}
						//重新刷新订单
						page = 1;
						loadMyDriveCarRequest();
					}
				} else {
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT)
							.show();
				}
			}// 取消操作
				break;
			
			case 2007: {

				
				mLoadDialog.dismiss();
				
				SylanixBookStudentUpdateOrderRs mUpdateRs = (SylanixBookStudentUpdateOrderRs) msg
						.getData().getParcelable("result");

				if (mUpdateRs != null) {

					if (Integer.parseInt(mUpdateRs.errcode) != 0) {
						Toast.makeText(mContext, mUpdateRs.errmsg, Toast.LENGTH_SHORT).show();
					} else {
						
						Toast.makeText(mContext, mUpdateRs.data.ret, Toast.LENGTH_SHORT).show();
						
						//处理增值项后返回主页面
						Intent intent_up = new Intent();
						intent_up.setClass(mContext, FrameMainActivity.class);
						startActivity(intent_up);
					}
				} else {
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
				}
			}
				break;	

			default:
				break;
			}
		}
		return false;
	}
	
	/**
	 * Only reloads for CODE_ADD_COMMENT with RESULT_OK, the comment screen started by the state-3
	 * button, and then hands the result on to the superclass.
	 */
	public void onResult(int rqCode, int rsCode, Intent data) {

		L.e("BookingCarAty", "onActivityResult==" + rqCode + "===="
				+ rsCode);

		if (rsCode == Activity.RESULT_OK && rqCode == CODE_ADD_COMMENT) {

			// 在评价结束后
			page = 1;
			loadMyDriveCarRequest();
		}
		super.onActivityResult(rqCode, rsCode, data);
	}
	
	@Override
    protected void onRestart() {
    
	    super.onRestart();
	    // successOrder acts as a one-shot signal in BaseApplication: when it is non-empty, page 1
	    // is reloaded and the value is cleared, so the next restart does not reload again.
	    if(adapter != null && mRsList != null && !TextUtils.isEmpty(BaseApplication.getInstatnce().successOrder)){
	    	
	    	page = 1;
	        loadMyDriveCarRequest();
	        
	        BaseApplication.getInstatnce().successOrder="";
	    }
    }
	
	@Override
	protected void onStop() {
		super.onStop();
		// Closing the drawer here fires onDrawerClosed, which restores clickable and list touch
		// before the user returns.
		if (slidingDrawer != null && slidingDrawer.isOpened()) {
			slidingDrawer.close();
		}
	}
	
	
	/**
	 * Binds booking entities to rows. A row shows a date header only when its day differs from the
	 * previous row. It also shows the subject label and time range, and the buttons for the order
	 * state.
	 */
	public class BookEvaluateAdapter extends BaseAdapter {
		
		private Context mContext;
		private SimpleDateFormat sf;
		private ImageLoaderUtil image_loader_util;
		
		private ArrayList<SylanixBookMyDriveCarRsEntity> list;
		
		public BookEvaluateAdapter(Context context) {
			this.mContext = context;
			sf = TimeUtil.getNomalStandardFormat();
			image_loader_util = ImageLoaderUtil.getInstance_2(mContext);
			list = new ArrayList<SylanixBookMyDriveCarRsEntity>();
		}
		
		/**
		 * Stores the given list by reference, not a copy, so later changes to mRsList show after
		 * the next notifyDataSetChanged.
		 */
		public void refresh(ArrayList<SylanixBookMyDriveCarRsEntity> list) {
			this.list = list;
			this.notifyDataSetChanged();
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
			// A fresh holder is filled only for new rows; for recycled rows it is replaced by the
			// holder stored in the view's tag.
			ViewHolder holder = new ViewHolder();
			final SylanixBookMyDriveCarRsEntity mEntity = list.get(position);
			if (convertView == null) {
				// The context must be an Activity, since its layout inflater is used; the activity
				// passes mContext.
				convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.sylanix_book_evaluate, null);
				holder.ll_book_title = (LinearLayout)convertView.findViewById(R.id.ll_book_title);
				holder.ll_gap = (LinearLayout)convertView.findViewById(R.id.ll_gap);
				holder.bottom_gap = (LinearLayout)convertView.findViewById(R.id.bottom_gap);
				holder.view_1 = convertView.findViewById(R.id.view_1);
				holder.book_date = (TextView)convertView.findViewById(R.id.book_date);
				holder.book_time = (TextView)convertView.findViewById(R.id.book_time);
				holder.rl_teacher = (RelativeLayout)convertView.findViewById(R.id.rl_teacher);
				holder.book_subject = (TextView)convertView.findViewById(R.id.book_subject);
				holder.book_school_name = (TextView)convertView.findViewById(R.id.book_school_name);
				holder.book_teacher_name = (TextView)convertView.findViewById(R.id.book_teacher_name);
				holder.head_img = (CircleImageView)convertView.findViewById(R.id.head_img);
				holder.rl_time = (RelativeLayout)convertView.findViewById(R.id.rl_time);
				holder.time_tv = (TextView)convertView.findViewById(R.id.time_tv);
				holder.cancel_btn = (TextView)convertView.findViewById(R.id.cancel_btn);
				holder.daipingjia_btn = (TextView)convertView.findViewById(R.id.daipingjia_btn);
				holder.ll_evaluated = (LinearLayout)convertView.findViewById(R.id.ll_evaluated);
				holder.evaluated_tv = (TextView)convertView.findViewById(R.id.evaluated_tv);
				holder.level_img = (ImageView)convertView.findViewById(R.id.level_img);
				holder.canceled_tv = (TextView)convertView.findViewById(R.id.canceled_tv);
				holder.progressing_tv = (TextView)convertView.findViewById(R.id.progressing_tv);
				holder.rejected_tv = (TextView)convertView.findViewById(R.id.rejected_tv);
				holder.request_tv = (TextView)convertView.findViewById(R.id.request_tv);
				holder.ll_agreen = (LinearLayout)convertView.findViewById(R.id.ll_agreen);
				holder.agreen_tv = (TextView)convertView.findViewById(R.id.agreen_tv);
				holder.reject_tv = (TextView)convertView.findViewById(R.id.reject_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (mEntity != null) {
				
				String beginTime = mEntity.begintime;
				String BeginTime = TimeUtil.getNormalTimeString(sf, beginTime);
				
				String endTime = mEntity.endtime;
				String EndTime = TimeUtil.getNormalTimeString(sf, endTime);
				
				String dateStr = TimeUtil.getDateCYMDString(beginTime);
				Date date = TimeUtil.getDateByString(beginTime);
				String week = TimeUtil.getWeekOfDate(date);
				
				// If either date string or weekday comes back null, the header views keep whatever
				// visibility a recycled row had.
				if(dateStr != null && week != null){
					holder.book_date.setText(dateStr);
					holder.book_time.setText(week);
					
					// Rows are grouped by day. If positions 0 and 1 share the same begin date, row
					// 0 shows the title and row 1 hides it and shows a gap instead.
					if(position > 0){
						String lastDate = TimeUtil.getDateCYMDString(list.get(position - 1).begintime);
						if(dateStr.equals(lastDate)){
							//与前面条目同一天时隐藏日期标题
							holder.view_1.setVisibility(View.GONE);
							holder.bottom_gap.setVisibility(View.GONE);
							holder.ll_book_title.setVisibility(View.GONE);
							holder.ll_gap.setVisibility(View.VISIBLE);
						}else{
							//否则显示日期标题
							holder.view_1.setVisibility(View.GONE);
							holder.bottom_gap.setVisibility(View.GONE);
							holder.ll_book_title.setVisibility(View.VISIBLE);
							holder.ll_gap.setVisibility(View.GONE);
						}
					}else{
						holder.view_1.setVisibility(View.GONE);
						holder.bottom_gap.setVisibility(View.GONE);
						holder.ll_book_title.setVisibility(View.VISIBLE);
						holder.ll_gap.setVisibility(View.GONE);
					}
				}
				
				String subject = mEntity.OrderStage;
				
				// Subjects "2" and "3" show begin-end times at sp_20. Any other value uses the
				// smaller sp_14 and, when both raw times exist, a month-day-hour-minute format.
				if(BeginTime != null && EndTime != null){
					
					//如果是科目二的预约，就直接显示后端给前端的时间，不加工
					if(subject.equals("2")){
						holder.time_tv.setText(BeginTime + " - " + EndTime);
						holder.time_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.sp_20)); //设置时间字体大小
						
					}else if(subject.equals("3")){
						holder.time_tv.setText(BeginTime + " - " + EndTime);
						holder.time_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.sp_20)); //设置时间字体大小
						
						
					}else{//其他就是科目三长途
						holder.time_tv.setText(BeginTime + " - " + EndTime);
						holder.time_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.sp_14)); //设置时间字体大小
						
						if(beginTime != null && endTime != null){
							holder.time_tv.setText(TimeUtil.getDateCMDHMString(beginTime) + " - " + TimeUtil.getDateCMDHMString(endTime));
						}
					}
				}
				
				
				
				// BusinessType "1" also shows the school name; other types hide it and show only
				// the teacher.
				if(mEntity.BusinessType.equals("1")){
					holder.book_school_name.setVisibility(View.VISIBLE);
					holder.book_school_name.setText(mEntity.SchoolName);
					holder.book_teacher_name.setText(mEntity.TeacherName);
				}else{
					holder.book_school_name.setVisibility(View.GONE);
					holder.book_teacher_name.setText(mEntity.TeacherName);
				}
				
				// Sets the subject tag color and text from the same codes as above. The
				// long-distance case re-applies the month-day time text.
				if(!TextUtils.isEmpty(subject)){
					
					/**科目二*/
					if(subject.equals("2")){
						
						holder.book_subject.setBackgroundColor(0xFFFDA915);
						holder.book_subject.setText("科目二");
						
					}else if(subject.equals("3")){/**科目三*/
						
						holder.book_subject.setBackgroundColor(0xFF4BB3DE);
						holder.book_subject.setText("科目三");
						
						
					}else{/**长途*/
						
						holder.book_subject.setBackgroundColor(0xFF4BB3DE);
						holder.book_subject.setText("科目三长途");
						
						if(beginTime != null && endTime != null){
							holder.time_tv.setText(TimeUtil.getDateCMDHMString(beginTime) + " - " + TimeUtil.getDateCMDHMString(endTime));
						}
					}
				}
				
				// The teacher photo is loaded into the circular head view from the entity's Photos
				// value.
				image_loader_util.displayImage(mEntity.Photos, holder.head_img);
				
				holder.head_img.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				
				
				// Buttons and status texts depend on OrderState and are set after the shared
				// fields, so each state branch sets the visibility of the views it controls.
				displayStatusView(holder, mEntity.OrderState, mEntity);
				
			}
			return convertView;

		}
		
		@SuppressWarnings("deprecation")
		private void displayStatusView(ViewHolder holder, String state, final SylanixBookMyDriveCarRsEntity mEntity){
			
			// State "0": the only state with a cancel button. It asks for confirmation, then sends
			// the cancel request for this order.
			if(state.equals("0")){
				/**已发布，可取消*/
				Drawable drawable = getResources().getDrawable(R.drawable.starting);
				// setCompoundDrawables draws nothing unless bounds are set, so the icon is sized
				// to its own minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.book_subject.setCompoundDrawables(drawable, null, null, null);	
				
				holder.cancel_btn.setVisibility(View.VISIBLE);
				holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Ignored while the drawer is open, as are the other row buttons.
						if(clickable){
							
							// Only the positive choice sends the request; both choices close the
							// dialog.
							SylanixDialog dialog = new SylanixDialog(mContext, "您确定要取消该条预约?", new SylanixDialog.OnDialogClickListener() {
				 			   @Override
							    public void onPositive(Dialog dialog) {
				 			    	
				 			    	dialog.dismiss();
				 			    	loadCancelStudentRequest(mEntity.OrderId);
				 			    }
				 			    @Override
							    public void onCancle(Dialog dialog) {
				 			    	dialog.dismiss();
				 			    }
							});
				 			dialog.show();
						}
					}
				});
				
				holder.daipingjia_btn.setVisibility(View.GONE);
				holder.level_img.setVisibility(View.GONE);
				holder.evaluated_tv.setVisibility(View.GONE);
				holder.canceled_tv.setVisibility(View.GONE);
				holder.progressing_tv.setVisibility(View.GONE);
				holder.rejected_tv.setVisibility(View.GONE);
				holder.request_tv.setVisibility(View.GONE);
				
				holder.ll_agreen.setVisibility(View.GONE);
				holder.agreen_tv.setVisibility(View.GONE);
				holder.reject_tv.setVisibility(View.GONE);
				
				
			}else if(state.equals("1")){
				/**已申请(同意/拒绝)（阴影）*/
				
				Drawable drawable = getResources().getDrawable(R.drawable.starting);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.book_subject.setCompoundDrawables(drawable, null, null, null);	
				
				// State "1": a request awaiting the student's answer, shown with agree and reject
				// buttons and the divider view.
				holder.cancel_btn.setVisibility(View.GONE);
				holder.daipingjia_btn.setVisibility(View.GONE);
				holder.level_img.setVisibility(View.GONE);
				holder.evaluated_tv.setVisibility(View.GONE);
				holder.canceled_tv.setVisibility(View.GONE);
				holder.progressing_tv.setVisibility(View.GONE);
				holder.rejected_tv.setVisibility(View.GONE);
				
				holder.view_1.setVisibility(View.VISIBLE);
				holder.request_tv.setVisibility(View.VISIBLE);
				holder.request_tv.setTextColor(0xFF4DA6FF);
				holder.ll_agreen.setVisibility(View.VISIBLE);
				holder.agreen_tv.setVisibility(View.VISIBLE);
				holder.agreen_tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(clickable){
							
							// Agree sends state "1" for this order; the reject button below sends
							// "2".
							loadUpdateStudentRequest(mEntity.OrderId, "1");
						}
					}
				});
				holder.reject_tv.setVisibility(View.VISIBLE);
				holder.reject_tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(clickable){
							
							loadUpdateStudentRequest(mEntity.OrderId, "2");
						}
					}
				});
				
				
			}else if(state.equals("2")){
				/**进行中(即将开始/进行中/已完成）（阴影）*/
				
				Drawable drawable = getResources().getDrawable(R.drawable.starting);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.book_subject.setCompoundDrawables(drawable, null, null, null);	
				
				// State "2": only the green progressing label is shown; no actions are offered.
				holder.cancel_btn.setVisibility(View.GONE);
				holder.daipingjia_btn.setVisibility(View.GONE);
				holder.level_img.setVisibility(View.GONE);
				holder.evaluated_tv.setVisibility(View.GONE);
				holder.canceled_tv.setVisibility(View.GONE);
				holder.progressing_tv.setVisibility(View.VISIBLE);
				holder.progressing_tv.setTextColor(0xFF47C07B);
				holder.rejected_tv.setVisibility(View.GONE);
				holder.request_tv.setVisibility(View.GONE);
				
				holder.ll_agreen.setVisibility(View.GONE);
				holder.agreen_tv.setVisibility(View.GONE);
				holder.reject_tv.setVisibility(View.GONE);
				
				
				
			}else if(state.equals("3")){
				/**待评价（待评价）*/
				Drawable drawable = getResources().getDrawable(R.drawable.complete);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.book_subject.setCompoundDrawables(drawable, null, null, null);
				
				holder.cancel_btn.setVisibility(View.GONE);
				// State "3": shows the comment button, which starts the comment screen for a
				// result.
				holder.daipingjia_btn.setVisibility(View.VISIBLE);
				holder.daipingjia_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(clickable){
							
							Intent intent = new Intent();
							intent.putExtra("type", mEntity.BusinessType);
							intent.putExtra("order_id", mEntity.OrderId);
							intent.setClass(mContext, BookOrderAddCommActivity.class);
							// Started through the parent activity with CODE_ADD_COMMENT, so the
							// result is expected to reach onResult, which reloads page 1.
							getParent().startActivityForResult(intent, CODE_ADD_COMMENT);
						}
					}
				});
				
				holder.level_img.setVisibility(View.GONE);
				holder.evaluated_tv.setVisibility(View.GONE);
				holder.canceled_tv.setVisibility(View.GONE);
				holder.progressing_tv.setVisibility(View.GONE);
				holder.rejected_tv.setVisibility(View.GONE);
				holder.request_tv.setVisibility(View.GONE);
				
				holder.ll_agreen.setVisibility(View.GONE);
				holder.agreen_tv.setVisibility(View.GONE);
				holder.reject_tv.setVisibility(View.GONE);
				
			}else if(state.equals("4")){
				/**已评价（已评价）*/
				Drawable drawable = getResources().getDrawable(R.drawable.complete);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.book_subject.setCompoundDrawables(drawable, null, null, null);
				
				holder.cancel_btn.setVisibility(View.GONE);
				holder.daipingjia_btn.setVisibility(View.GONE);
				// State "4": shows a star image picked from Score "0" to "5"; any other score
				// leaves the image's previous background.
				holder.level_img.setVisibility(View.VISIBLE);
				if(mEntity.Score.equals("0")){
					
					holder.level_img.setBackgroundResource(R.drawable.star0);
					
				}else if(mEntity.Score.equals("1")){
					
					holder.level_img.setBackgroundResource(R.drawable.star1);
					
					
				}else if(mEntity.Score.equals("2")){
					
					holder.level_img.setBackgroundResource(R.drawable.star2);
					
					
				}else if(mEntity.Score.equals("3")){
					
					holder.level_img.setBackgroundResource(R.drawable.star3);
					
					
				}else if(mEntity.Score.equals("4")){
					
					holder.level_img.setBackgroundResource(R.drawable.star4);
					
					
				}else if(mEntity.Score.equals("5")){
					
					holder.level_img.setBackgroundResource(R.drawable.star5);
					
				}
				
				holder.evaluated_tv.setVisibility(View.VISIBLE);
				// Opens the same comment screen with isComment set, using a plain startActivity,
				// so no reload follows.
				holder.ll_evaluated.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(clickable){
							
							Intent intent = new Intent();
							intent.putExtra("type", mEntity.BusinessType);
							intent.putExtra("order_id", mEntity.OrderId);
							intent.setClass(mContext, BookOrderAddCommActivity.class);
							intent.putExtra("isComment", true);
							mContext.startActivity(intent);
						}
					}
				});
				holder.canceled_tv.setVisibility(View.GONE);
				holder.progressing_tv.setVisibility(View.GONE);
				holder.rejected_tv.setVisibility(View.GONE);
				holder.request_tv.setVisibility(View.GONE);
				
				holder.ll_agreen.setVisibility(View.GONE);
				holder.agreen_tv.setVisibility(View.GONE);
				holder.reject_tv.setVisibility(View.GONE);
				
			}
			
			
		}
		
		/**
		 * Caches one row's child views in the row's tag, so recycled rows skip the findViewById
		 * lookups.
		 */
		public class ViewHolder {
			private LinearLayout ll_book_title,ll_gap,bottom_gap,ll_agreen,ll_evaluated;
			private View view_1;
			private TextView book_date,book_time,book_subject,book_school_name,book_teacher_name,
			time_tv,cancel_btn,daipingjia_btn,evaluated_tv,canceled_tv,progressing_tv,rejected_tv,
			request_tv,agreen_tv,reject_tv;
			
			private ImageView level_img;
			private RelativeLayout rl_teacher,rl_time;
			private CircleImageView head_img;
			
		}
	}

}
