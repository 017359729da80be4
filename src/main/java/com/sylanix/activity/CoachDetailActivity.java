/*
 * Shows one coach's profile, services and paged student reviews in a pull-to-refresh list, and
 * lets the user favourite, share, enrol with, message or call the coach. Loading is a chain of
 * numbered requests whose replies are handled in handleMessage by request code. The detail request
 * (1006) triggers a favourite check (1008, only when logged in) and the service request (1007).
 * The 1007 reply attaches the list adapter and asks for a review page (1002). The rows read the
 * activity fields mSchoolDetail, mServiceRsList, mAppraiseRsList and mFavStauts, so each reply
 * updates a field and then redraws; pull-to-refresh restarts the chain from page 1 and
 * pull-to-load asks for the next review page.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylanix.adapter.SchoolCocahServiceAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.SylanixRatingBar;
import com.sylanix.custom.view.SelectTelPhoneDialog;
import com.sylanix.custom.view.ShareDialog;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRsEntity;
import com.sylanix.http.entity.SylanixIndexIsFavRq;
import com.sylanix.http.entity.SylanixIndexIsFavRs;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRq;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRs;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRsEntity;
import com.sylanix.http.entity.SylanixIndexSchoolCocahDetailRq;
import com.sylanix.http.entity.SylanixIndexSchoolCocahDetailRs;
import com.sylanix.http.entity.SylanixIndexSchoolCocahServiceRq;
import com.sylanix.http.entity.SylanixIndexSchoolCocahServiceRs;
import com.sylanix.http.entity.SylanixIndexSchoolCocahServiceRsEntity;
import com.sylanix.http.entity.SylanixUpdateMyFavRq;
import com.sylanix.http.entity.SylanixUserInfoRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.third.easemob.activity.ChatActivity;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.T;
import com.sylanix.view.util.TimeUtil;
import com.sylanix.view.util.ViewUtilTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The activity is passed to HttpMessage as both context and callback, and it also receives the
 * list's pull gestures through onRefresh and onLoadMore.
 */
public class CoachDetailActivity extends SylanixActivity implements HttpRequesterIntf,XListView.IXListViewListener {

	private ImageView leftBtn;
	private TextView topTitle;
	private TextView rightBtn;

	
	private XListView mListView;
	/**
	 * Next review page to request, counting from 1; onRefresh resets it, and only a 1002 reply for
	 * exactly this page that adds rows moves it forward.
	 */
	private int page = 1;
	private SchoolDetailAdapter mIndexAdapter;
    /**
     * Reviews gathered across every page loaded so far. After the first 1002 reply the adapter
     * holds this same list object, so clearing it here also empties the adapter's review rows.
     */
    private ArrayList<SylanixIndexNewAppraiseRsEntity> mAppraiseRsList;
    /**
     * Replaced whole by each successful 1007 reply; the service row shows at most two of these
     * entries until "more" is tapped.
     */
    private ArrayList<SylanixIndexSchoolCocahServiceRsEntity> mServiceRsList;
	private SchoolCocahServiceAdapter mServiceAdapter;
	/**
	 * Id read from the "schoolid" extra; it is sent as the id or teacher id in every request and
	 * is part of the share link.
	 */
	private String mSchoolID;
	private LinearLayout mSchoolLayout;
	private LinearLayout mSchoolLayoutMessage;
	private LinearLayout mSchoolLayoutCall;
	
	/**
	 * Starts as an empty entity so the header row can bind before the 1006 reply; only a
	 * successful detail reply replaces it, and the click handlers read it when they fire, not when
	 * they are set.
	 */
	private SylanixIndexAllSchoolCocahRsEntity mSchoolDetail;
	private Toast mToast;	
	
	private ImageLoaderUtil image_loader_util;
	
    private ShareDialog shareDialog;
    private TextView tvBottom;
    /**
     * Mirror of mFavStauts that the favourite click uses to decide which way to toggle.
     */
    private boolean favFlag = false;
    /**
     * Coach type from the "type" extra, 3 when absent; sent as the type in the detail, service and
     * favourite-update requests and passed on to the location screen.
     */
    private int mType = 3;
    /**
     * Favourite state from the server or the user's last toggle. "0" means not favourited and
     * any other value means favourited. getView turns it into favFlag each time the title row is
     * bound.
     */
    private String mFavStauts = "0";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_cocah_detail);
		mSchoolID = getIntent().getStringExtra("schoolid");
		mType = getIntent().getIntExtra("type", 3);
		
        shareDialog = new ShareDialog(this);
        shareDialog.setSocialLink("http://www.drivecoach.example/protal/schoolInfo?schoolId=" + mSchoolID + "&schoolType=" + mType);
        shareDialog.initSocialSDK();

        tvBottom = shareDialog.getBottomTv();
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // from its minimum size first.
        Drawable drawable = getResources().getDrawable(R.drawable.close_btn);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvBottom.setCompoundDrawables(drawable, null, null, null);
        tvBottom.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!shareDialog.isShowing()) {

                    shareDialog.show();
                } else {

                    shareDialog.dismiss();
                }

            }
        });
		// initView must run before loadDetailRequest, because the offline branch of that request
		// calls stopRefresh on mListView.
		initView();
		loadDetailRequest();
	}
	

	
	/**
	 * Creates the empty lists and detail entity that getView reads, so the header and service rows
	 * can bind before any reply. The adapter is made here but only attached when the 1007 reply
	 * arrives, and pull-to-load stays off until a 1002 reply shows more reviews remain.
	 */
	private void initView(){
		mAppraiseRsList = new ArrayList<SylanixIndexNewAppraiseRsEntity>();
		mServiceRsList = new ArrayList<SylanixIndexSchoolCocahServiceRsEntity>();
		mSchoolDetail = new SylanixIndexAllSchoolCocahRsEntity();
		image_loader_util = ImageLoaderUtil.getInstance_2(this);
		
		leftBtn = (ImageView) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("教练详情");
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		
		mSchoolLayout = (LinearLayout) findViewById(R.id.ll_join);
		mSchoolLayoutMessage = (LinearLayout) findViewById(R.id.ll_message);
		mSchoolLayoutCall = (LinearLayout) findViewById(R.id.ll_call);
		
		mListView = (XListView) findViewById(R.id.cocahDetailListview);
		mIndexAdapter = new SchoolDetailAdapter(this);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
	}
	
	
	/**
	 * Requests review page `page` with the app's small page size. Offline it only ends the
	 * load-more gesture and leaves page unchanged, so the next attempt asks for the same page.
	 */
	private void loadNewAppraise() {
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixIndexNewAppraiseRq rq = new SylanixIndexNewAppraiseRq();
			rq.pagenum = page;
			rq.pagesize = BaseApplication.mPageSizeMin;
			rq.id = mSchoolID;
			rq.type = "2";
			
			mLoadDialog.setRq(1002);

			HttpMessage.getinstance().result(this,
					1002, rq, "POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(this,
					"网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
			mListView.stopLoadMore();
		}
	}

	

	
	/**
	 * Asks whether the logged-in student has favourited this coach; the 1008 reply stores the
	 * answer in mFavStauts. It reads mLoginEntity.studentId, and the 1006 case calls it only when
	 * logged in.
	 */
	private void loadIsFavRequest(){
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixIndexIsFavRq rq = new SylanixIndexIsFavRq();
			rq.studentid = mLoginEntity.studentId;
			rq.teacherid = mSchoolID;
			
			mLoadDialog.setRq(1008);

			HttpMessage.getinstance().result(this,
					1008, rq, "POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(this,
					"网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
		}
	}
	
	/**
	 * Sends the new favourite state, "1" or "0", for this coach. handleMessage has no case for
	 * 6014, so the shown state comes from the click handler alone.
	 */
	private void loadUpdateFavRequest(String mState){
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixUpdateMyFavRq rq = new SylanixUpdateMyFavRq();
			rq.studentId = mLoginEntity.studentId;
			rq.teacherId = mSchoolID;
			rq.state = mState;
			rq.type = "" + mType;
			
			mLoadDialog.setRq(6014);

			HttpMessage.getinstance().result(this,
					6014, rq, "POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(this,
					"网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
		}
	}
	
	/**
	 * Starts the load chain and is the one request here that shows the load dialog. Offline it
	 * shows a toast and ends the pull-to-refresh gesture.
	 */
	private void loadDetailRequest(){
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixIndexSchoolCocahDetailRq rq = new SylanixIndexSchoolCocahDetailRq();
			rq.id = mSchoolID;
			rq.type = "" + mType;
			
			mLoadDialog.show();
			mLoadDialog.setRq(1006);

			HttpMessage.getinstance().result(this,
					1006, rq, "POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(this,
					"网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
			mListView.stopRefresh();
		}
	}
	
	/**
	 * Fetches the coach's service list. Offline it shows a toast and the chain stops here, so no
	 * adapter is attached and no reviews load.
	 */
	private void loadServiceRequest(){
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixIndexSchoolCocahServiceRq rq = new SylanixIndexSchoolCocahServiceRq();
			rq.id = mSchoolID;
			rq.type = "" + mType;
			
			mLoadDialog.setRq(1007);

			HttpMessage.getinstance().result(this,
					1007, rq, "POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(this,
					"网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
		}
	}
	
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        if(mAppraiseRsList !=null){
	        	mAppraiseRsList.clear();
	        }
	    }
	 
	/**
	 * Position 0 is the coach header, position 1 the service block, and each position from 2 on
	 * shows review position - 2. With 3 reviews getCount is 5, and position 4 shows review 2.
	 */
	public class SchoolDetailAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<SylanixIndexNewAppraiseRsEntity> list;

		public SchoolDetailAdapter(Context context) {
			this.context = context;
			list = new ArrayList<SylanixIndexNewAppraiseRsEntity>();
		}

		/**
		 * Stores the given list reference itself, so later changes to that list show up after the
		 * next notifyDataSetChanged.
		 */
		public void refresh(ArrayList<SylanixIndexNewAppraiseRsEntity> list) {
			this.list = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size() + 2;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		
		@Override
		public int getItemViewType(int p) {
			// Maps position 0 to type 0 (header), 1 to type 1 (services), and every later position
			// to type 2 (review); for example, position 7 gives type 2.
			return (p >= 2) ? 2 : p;
		}
		
		@Override
		public int getViewTypeCount() {
			// Must stay 3 because getItemViewType returns values from 0 to 2.
			return 3;
		}

		/**
		 * Each bind leaves the last bound holder of its type in these fields, and the click
		 * handlers below reach their views through these fields at click time.
		 */
		private ServiceViewHolder mServiceHolder;
		private TitleViewHolder mTitleHolder;
		private ViewHolder viewHolder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final int viewType = getItemViewType(position);

			if (convertView == null) {
				if (viewType == 0) {
					mTitleHolder = new TitleViewHolder();
					convertView = ((Activity) context).getLayoutInflater().inflate(
							R.layout.sylanix_cocah_detail_title, null);
					mTitleHolder.image_school = (CircleImageView)convertView.findViewById(R.id.image_school);
					mTitleHolder.title_school = (TextView)convertView.findViewById(R.id.title_school);
					mTitleHolder.school_safe = (ImageView)convertView.findViewById(R.id.school_safe);
					mTitleHolder.school_cert = (ImageView)convertView.findViewById(R.id.school_cert);
					mTitleHolder.rbLevel = (SylanixRatingBar) convertView.findViewById(R.id.star);
					mTitleHolder.count_tv = (TextView)convertView.findViewById(R.id.count_tv);
					mTitleHolder.ll_fav = (LinearLayout)convertView.findViewById(R.id.ll_fav);
					mTitleHolder.fav_img = (ImageView)convertView.findViewById(R.id.fav_img);
					mTitleHolder.school_fav = (TextView)convertView.findViewById(R.id.school_fav);
					mTitleHolder.image_preferred = (ImageView)convertView.findViewById(R.id.image_preferred);
					mTitleHolder.cert_cocah = (TextView)convertView.findViewById(R.id.cert_cocah);
					mTitleHolder.cocah_age = (TextView)convertView.findViewById(R.id.cocah_age);
					mTitleHolder.cocah_sign = (TextView)convertView.findViewById(R.id.cocah_sign);
					mTitleHolder.line_2 = convertView.findViewById(R.id.line_2);
					mTitleHolder.school_loc = (RelativeLayout)convertView.findViewById(R.id.school_loc);
					mTitleHolder.line_3 = convertView.findViewById(R.id.line_3);
					mTitleHolder.school_desc = (RelativeLayout)convertView.findViewById(R.id.school_desc);
					mTitleHolder.school_desc_name = (TextView)convertView.findViewById(R.id.school_desc_name);
					// This second lookup replaces rbLevel, so the header rating is drawn on the
					// view with id sylanix_rb_level.
					mTitleHolder.rbLevel = (SylanixRatingBar) convertView.findViewById(R.id.sylanix_rb_level);
					convertView.setTag(mTitleHolder);
				} else if (viewType == 1) {
					mServiceHolder = new ServiceViewHolder();
					convertView = ((Activity) context).getLayoutInflater().inflate(
							R.layout.sylanix_school_detail_service, null);
					mServiceHolder.gap_view = convertView.findViewById(R.id.gap_view);
					mServiceHolder.view_3 = convertView.findViewById(R.id.view_3);
					mServiceHolder.view_1 = convertView.findViewById(R.id.view_1);
					mServiceHolder.view_2 = convertView.findViewById(R.id.view_2);
					mServiceHolder.school_service_xlistview = (ListView)convertView.findViewById(R.id.school_service_xlistview);
					mServiceHolder.school_service_more = (RelativeLayout)convertView.findViewById(R.id.school_service_more);
					mServiceHolder.student_comm = (TextView)convertView.findViewById(R.id.student_comm);
					convertView.setTag(mServiceHolder);
				} else if(viewType == 2){
					viewHolder = new ViewHolder();
					convertView = ((Activity) context).getLayoutInflater().inflate(
							R.layout.sylanix_index_adpater_item, null);
					viewHolder.ll_item = (RelativeLayout)convertView.findViewById(R.id.ll_item);
					viewHolder.itemPic = (CircleImageView) convertView.findViewById(R.id.info_pic);
					viewHolder.itemTitle = (TextView)convertView.findViewById(R.id.title_name);
					viewHolder.itemStudent = (TextView)convertView.findViewById(R.id.title_student);
					viewHolder.itemPing = (TextView)convertView.findViewById(R.id.title_ping);
					viewHolder.itemTitleTime = (TextView)convertView.findViewById(R.id.comment_time);
					viewHolder.itemTeacher = (TextView)convertView.findViewById(R.id.title_teacher);
					viewHolder.rbLevel = (SylanixRatingBar) convertView.findViewById(R.id.sylanix_rb_level);
					convertView.setTag(viewHolder);
				}
			} else {
				// Recycled views carry their holder in the tag, and each row type is recycled only
				// into its own type.
				if (viewType == 0) {
					mTitleHolder = (TitleViewHolder) convertView.getTag();
				} else if (viewType == 1) {
					mServiceHolder = (ServiceViewHolder) convertView.getTag();
				} else if (viewType == 2) {
					viewHolder = (ViewHolder) convertView.getTag();
				}
			}
			
			if (viewType == 0) {
				image_loader_util.displayImage(mSchoolDetail.schoolImg, mTitleHolder.image_school);
				
				// Security 1 shows the safe badge. Certification 1 shows the cert badge, whose
				// image is chosen by type 2 or 3; any other type keeps the badge's previous
				// background.
				if(mSchoolDetail.security == 1){
					mTitleHolder.school_safe.setVisibility(View.VISIBLE);
				} else {
					mTitleHolder.school_safe.setVisibility(View.GONE);
				}
				
				if(mSchoolDetail.certification == 1){
					mTitleHolder.school_cert.setVisibility(View.VISIBLE);
					if(mSchoolDetail.type == 2){
						mTitleHolder.school_cert.setBackgroundResource(R.drawable.cert_duli);
					} else if(mSchoolDetail.type == 3){
						mTitleHolder.school_cert.setBackgroundResource(R.drawable.cert_zhishu);
					}
				} else {
					mTitleHolder.school_cert.setVisibility(View.GONE);
				}
				
				mTitleHolder.title_school.setText(mSchoolDetail.schoolName);
				mTitleHolder.count_tv.setText("来自" + mSchoolDetail.reviewsstudentcount + "个用户" + mSchoolDetail.reviewscount + "条评价");
				
				// Redrawn from mFavStauts on every bind, so a 1008 reply followed by
				// notifyDataSetChanged updates the label and icon.
				if(mFavStauts.equals("0")){
					//未收藏
					favFlag = false;
					mTitleHolder.school_fav.setText("未收藏");
					mTitleHolder.fav_img.setBackgroundResource(R.drawable.favorite_nor);
				} else{
					//已收藏
					favFlag = true;
					mTitleHolder.school_fav.setText("已收藏");
					mTitleHolder.fav_img.setBackgroundResource(R.drawable.favorite_sel);
				}
				
				if(mSchoolDetail.preferred == 1){
					mTitleHolder.image_preferred.setVisibility(View.VISIBLE);
				} else {
					mTitleHolder.image_preferred.setVisibility(View.GONE);
				}
				
				mTitleHolder.ll_fav.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Favouriting needs a login. Without one the user goes to the login screen
						// and nothing changes. mFavStauts follows the toggle, so a redraw keeps it.
						if(!mSp.getIsLogined()){
							Intent intent = new Intent(CoachDetailActivity.this,MyLoginActivity.class);
							startActivity(intent);
						} else{
							// Label and icon change at once, before the 6014 request has any
							// reply.
							if(!favFlag){
								favFlag = true;
								mFavStauts = "1";
								loadUpdateFavRequest("1");
								mTitleHolder.school_fav.setText("已收藏");
								mTitleHolder.fav_img.setBackgroundResource(R.drawable.favorite_sel);
							} else{
								favFlag = false;
								mFavStauts = "0";
								loadUpdateFavRequest("0");
								mTitleHolder.school_fav.setText("未收藏");
								mTitleHolder.fav_img.setBackgroundResource(R.drawable.favorite_nor);
							}
						}
					}
				});
				
				// Type 2 and type 3 get their own certification text; any other type is shown as
				// uncertified.
				if(mSchoolDetail.type == 2){
					mTitleHolder.cert_cocah.setText("安途官方认证: 独立教练");
				} else if(mSchoolDetail.type == 3){
					mTitleHolder.cert_cocah.setText("安途官方认证: 直属教练");
				} else{
					mTitleHolder.cert_cocah.setText("安途官方认证: " + "未认证教练");
				}
				
				// The detail line joins gender, teaching years and age, dropping any part that is
				// missing or "0". For example, gender "1", teachTime "5" and teacherage "0" give
				// "性别   男 教龄   5". A gender other than "1" or "2", or a null gender, adds no
				// gender part, and the line is hidden only when all three parts are empty.
				String tmp_sex = "";
				if(mSchoolDetail.teachergender != null) {
					if(mSchoolDetail.teachergender.equals("2")){
						tmp_sex = "性别   女";
					} else if(mSchoolDetail.teachergender.equals("1")){
						tmp_sex = "性别   男";
					}
				}
				String tmp_teachTime = "";
				if(!TextUtils.isEmpty(mSchoolDetail.teachTime) && !mSchoolDetail.teachTime.trim().equals("0")){
					tmp_teachTime = " 教龄   " + mSchoolDetail.teachTime;
				}
				
				String tmp_teacherage = "";
				if(!TextUtils.isEmpty(mSchoolDetail.teacherage) && !mSchoolDetail.teacherage.trim().equals("0")){
					tmp_teacherage = " 年龄 " + mSchoolDetail.teacherage;
				}
				
				String tmp_other = "";
				if(mSchoolDetail.other != null){
					tmp_other = mSchoolDetail.other;
				}
				
				if(TextUtils.isEmpty(tmp_sex) && TextUtils.isEmpty(tmp_teachTime) && TextUtils.isEmpty(tmp_teacherage)){
					mTitleHolder.cocah_age.setVisibility(View.GONE);
				} else {
					mTitleHolder.cocah_age.setVisibility(View.VISIBLE);
					mTitleHolder.cocah_age.setText(tmp_sex + tmp_teachTime + tmp_teacherage);
				}
				
				// The signature line is shown only when other is non-empty; otherwise it is hidden
				// and its text cleared.
				if(!TextUtils.isEmpty(tmp_other)){
					mTitleHolder.cocah_sign.setVisibility(View.VISIBLE);
					mTitleHolder.cocah_sign.setText("签名   " + tmp_other);
				} else {
					mTitleHolder.cocah_sign.setVisibility(View.GONE);
					mTitleHolder.cocah_sign.setText("");
				}
				
				// level is parsed as a float, and unparsable text leaves 0. The cast truncates, so
				// "4.7" shows 4 stars. An empty level leaves the bar at whatever rating it already
				// had.
				if(!TextUtils.isEmpty(mSchoolDetail.level)){
					float rating = 0.0f;
					try{
						rating = Float.parseFloat(mSchoolDetail.level);
					}catch(Exception e){
					}
					mTitleHolder.rbLevel.setRating((int)rating);
				}
				
				// Type 2 shows the location entry and hides the school link. Every other type
				// shows the belonging school's name and link and hides the location entry.
				if(mSchoolDetail.type == 2){
					mTitleHolder.school_desc_name.setText("平台认证 独立教练");
					mTitleHolder.school_loc.setVisibility(View.VISIBLE);
					// Opens the location screen with the coach's schoolId and the activity's
					// mType.
					mTitleHolder.school_loc.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(CoachDetailActivity.this,LocationActivity.class);
							intent.putExtra("schoolid", mSchoolDetail.schoolId);
							intent.putExtra("type", mType);
							startActivity(intent);
						}
					});
					mTitleHolder.line_2.setVisibility(View.VISIBLE);
					mTitleHolder.school_desc.setVisibility(View.GONE);
					mTitleHolder.line_3.setVisibility(View.GONE);
				} else if(mSchoolDetail.type == 3){
					mTitleHolder.school_desc_name.setText(mSchoolDetail.belongSchoolName + " 直属教练");
					mTitleHolder.school_loc.setVisibility(View.GONE);
					mTitleHolder.line_2.setVisibility(View.GONE);
					mTitleHolder.school_desc.setVisibility(View.VISIBLE);
					mTitleHolder.line_3.setVisibility(View.VISIBLE);
				} else {
					mTitleHolder.school_desc_name.setText(mSchoolDetail.belongSchoolName + " 教练");
					mTitleHolder.school_loc.setVisibility(View.GONE);
					mTitleHolder.line_2.setVisibility(View.GONE);
					mTitleHolder.school_desc.setVisibility(View.VISIBLE);
					mTitleHolder.line_3.setVisibility(View.VISIBLE);
				}
				
				// This listener is set for every type, even type 2 where the view is hidden; it
				// opens the belonging school with belongSchoolId and type 1.
				mTitleHolder.school_desc.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						Bundle mBundle = new Bundle();
						mBundle.putString("schoolid", mSchoolDetail.belongSchoolId);
						mBundle.putInt("type", 1);
						intent.putExtras(mBundle);
						intent.setClass(context, SchoolDetailActivity.class);
						context.startActivity(intent);
					}
				});
				
			} else if (viewType == 1) {
				// With no services, the inner list and its dividers are hidden, and view_2 stays
				// visible.
				if(mServiceRsList.size() <= 0){
					mServiceHolder.school_service_xlistview.setVisibility(View.GONE);
					mServiceHolder.gap_view.setVisibility(View.GONE);
					mServiceHolder.view_3.setVisibility(View.GONE);
					mServiceHolder.view_1.setVisibility(View.GONE);
					mServiceHolder.view_2.setVisibility(View.VISIBLE);
				} else{
					mServiceHolder.gap_view.setVisibility(View.VISIBLE);
					mServiceHolder.view_3.setVisibility(View.VISIBLE);
					mServiceHolder.view_1.setVisibility(View.VISIBLE);
					mServiceHolder.view_2.setVisibility(View.VISIBLE);
					mServiceHolder.school_service_xlistview.setVisibility(View.VISIBLE);
				}
				// A new inner adapter is built on each bind, from the coach's type and phone
				// number.
				mServiceAdapter = new SchoolCocahServiceAdapter(context,mSchoolDetail.type,mSchoolDetail.schoolMobile);
				mServiceHolder.school_service_xlistview.setAdapter(mServiceAdapter);
				// Two or fewer services are all shown. With more, only the first two appear until
				// "more" is tapped: 5 services show 2 rows, then all 5. The inner list height is
				// recomputed after each refresh because its row count changes.
				if (mServiceRsList.size() <= 2) {
					mServiceHolder.school_service_more.setVisibility(View.GONE);
					mServiceAdapter.refresh(mServiceRsList);
					ViewUtilTools.setListViewHeightBasedOnChildren(
							CoachDetailActivity.this,
							mServiceHolder.school_service_xlistview);
				} else {
					mServiceHolder.school_service_more
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Uses the mServiceHolder and mServiceAdapter fields as they
									// are when the tap happens.
									mServiceHolder.school_service_more
											.setVisibility(View.GONE);
									mServiceAdapter
											.refresh(mServiceRsList);
									ViewUtilTools.setListViewHeightBasedOnChildren(
											CoachDetailActivity.this,
											mServiceHolder.school_service_xlistview);
								}
							});
					ArrayList<SylanixIndexSchoolCocahServiceRsEntity> mTempList = new ArrayList<SylanixIndexSchoolCocahServiceRsEntity>();
					mTempList.add(mServiceRsList.get(0));
					mTempList.add(mServiceRsList.get(1));
					mServiceAdapter.refresh(mTempList);
					ViewUtilTools.setListViewHeightBasedOnChildren(
							CoachDetailActivity.this,
							mServiceHolder.school_service_xlistview);
				}
				
				// Review count from the detail, turned into text by concatenation.
				mServiceHolder.student_comm.setText("" + mSchoolDetail.reviewscount);
			} else if(viewType == 2){
				// Subtracts the header and service rows to index into the review list.
				final int p = position - 2;
				final SylanixIndexNewAppraiseRsEntity e = list.get(p);
				// A null entry leaves the recycled row showing its old content.
				if(e != null){
					if(!TextUtils.isEmpty(e.studentImg)){
						ImageLoader.getInstance().displayImage(
								e.studentImg, viewHolder.itemPic, ImageLoaderUtil.getCoachOptions());
					} else{
						viewHolder.itemPic.setImageResource(com.sylanix.third.R.drawable.default_icon);
					} 
					
					if(!TextUtils.isEmpty(e.studentName)){
						viewHolder.itemStudent.setText(e.studentName);
					} else {
						viewHolder.itemStudent.setText("");
					}
					
					// The ping and teacher views are hidden on every bind, though the teacher text
					// is still set.
					viewHolder.itemPing.setVisibility(View.GONE);
					viewHolder.itemTeacher.setVisibility(View.GONE);
					
					if(!TextUtils.isEmpty(e.teacherName)){
						viewHolder.itemTeacher.setText(e.teacherName);
					} else {
						viewHolder.itemTeacher.setText("");
					}
					
					if(!TextUtils.isEmpty(e.reviews)){
						viewHolder.itemTitle.setText(e.reviews);
					} else {
						viewHolder.itemTitle.setText("");
					}
					
					// TimeUtil formats drivingTime; an empty result clears the time text.
					String tmpTime = TimeUtil.getDateAndTimeString(e.drivingTime);
					if(!TextUtils.isEmpty(tmpTime)){
						viewHolder.itemTitleTime.setText(tmpTime);
					} else {
						viewHolder.itemTitleTime.setText("");
					}
					
					// Same parse-and-truncate rule as the header rating, and an empty level again
					// keeps the recycled bar's old rating.
					if(!TextUtils.isEmpty(e.level)){
						float rating = 0.0f;
						try{
							rating = Float.parseFloat(e.level);
						} catch(Exception err){
						}
						viewHolder.rbLevel.setRating((int)rating);
					}
				}
			}
			return convertView;
					}

		private class TitleViewHolder {
			CircleImageView image_school;
			TextView title_school;
			ImageView school_safe,school_cert;
			SylanixRatingBar rbLevel;
			TextView count_tv;
			LinearLayout ll_fav;
			ImageView fav_img;
			TextView school_fav;
			ImageView image_preferred;
			TextView cert_cocah;
			TextView cocah_age;
			TextView cocah_sign;
			View line_2;
			RelativeLayout school_loc;
			View line_3;
			RelativeLayout school_desc;
			TextView school_desc_name;
			
		}
		
		private class ViewHolder {
			RelativeLayout ll_item;
			CircleImageView itemPic;
			TextView itemStudent;
			TextView itemPing;
			TextView itemTeacher;
			TextView itemTitle;
			TextView itemTitleTime;
			SylanixRatingBar rbLevel;
		}
		
		private class ServiceViewHolder {
			View gap_view;
			View view_3;
			View view_1;
			View view_2;
			ListView school_service_xlistview;
			RelativeLayout school_service_more;
			TextView student_comm;
		}
	}
	

	/**
	 * Clears the reviews so stale rows vanish (the adapter shares the list once a 1002 reply has
	 * arrived), resets page to 1 and reruns the whole chain from the detail request. The refresh
	 * label gets the current month, day and time.
	 */
	@Override
	public void onRefresh(View v) {
		if(mAppraiseRsList != null && !mAppraiseRsList.isEmpty()){
	    	mAppraiseRsList.clear();
	    	mIndexAdapter.notifyDataSetChanged();
	    }
		page = 1;
    	loadDetailRequest();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String time = format.format(date);
        mListView.setRefreshTime(time);
	}


	/**
	 * Asks for `page`, which the last accepted 1002 reply already moved forward.
	 */
	@Override
	public void onLoadMore(View v) {
		loadNewAppraise();
	}
	
	
	/**
	 * Every message first ends both list gestures, even one that is not handled below. A reply is
	 * processed only when its data bundle has isNetWork set to true, and msg.what is the request
	 * code.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// 下拉刷新结束
		mListView.stopRefresh();
		// 上拉加载更多结束
		mListView.stopLoadMore();
		super.handleMessage(msg);
		String source = "";
		if (msg.what == 0) {
			source = (String) msg.obj;
		}
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 1006:
				SylanixIndexSchoolCocahDetailRs mSchoolRs = msg.getData()
						.getParcelable("result");
				if (mSchoolRs != null) {
					// errcode is parsed from text here, and Integer.parseInt throws on anything
					// not numeric. On an error reply mSchoolDetail keeps its old value.
					if (Integer.parseInt(mSchoolRs.errcode) != 0) {
						Toast.makeText(mContext, mSchoolRs.errmsg,
								Toast.LENGTH_SHORT).show();
					} else {
						mSchoolDetail = mSchoolRs.data;
					}
					// These action listeners are installed whenever a non-null detail reply
					// arrives, even an error reply, and they read mSchoolDetail when clicked.
					rightBtn.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {
				                if (shareDialog == null) {
				                    shareDialog = new ShareDialog(CoachDetailActivity.this);
				                }
				                if (!shareDialog.isShowing()) {
				                    shareDialog.show();
				                } else {
				                    shareDialog.dismiss();
				                }
				            }
				        });
				        // Enrolment passes the coach's schoolId as the school, service and teacher
				        // id, along with the teacher type and gender.
				        mSchoolLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(CoachDetailActivity.this,EnrollActivity.class);
								intent.putExtra("type", "cocah");
								intent.putExtra("teacher_type", mSchoolDetail.type);
								intent.putExtra("school_id", mSchoolDetail.schoolId);
								intent.putExtra("service_id", mSchoolDetail.schoolId);
								intent.putExtra("teacher_id", mSchoolDetail.schoolId);
								intent.putExtra("gender", mSchoolDetail.teachergender);
								startActivity(intent);
							}
						});
				        mSchoolLayoutMessage.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if(!mSp.getIsLogined()){
									Intent intent = new Intent(CoachDetailActivity.this,MyLoginActivity.class);
									startActivity(intent);
								} else{
									// Calls huanXinLogin with the student id before opening the
									// chat. The peer id is "teacher_" plus schoolId, so schoolId
									// "42" gives "teacher_42", and name and head are only added
									// when non-null.
									BaseApplication.huanXinLogin(mLoginEntity.studentId);
									SylanixUserInfoRsEntity userItem = mLoginEntity;
									Intent intent = new Intent(CoachDetailActivity.this,ChatActivity.class);
									intent.putExtra("userId", "teacher_" + mSchoolDetail.schoolId);
									String uname = mSchoolDetail.schoolName;
									String uhead = mSchoolDetail.schoolImg;
									if(uname != null)
										intent.putExtra("username", uname);
									if(uhead != null)
										intent.putExtra("userhead", uhead);
									intent.putExtra("myhead", userItem.Photos);
									startActivity(intent);
								}
								
							}
						});
				        mSchoolLayoutCall.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if(!TextUtils.isEmpty(mSchoolDetail.schoolMobile)){
									SelectTelPhoneDialog dialog = new SelectTelPhoneDialog(CoachDetailActivity.this, false, mSchoolDetail.schoolMobile,"");
									dialog.show();
								} else{
									T.show(mContext, R.string.phone_empty);
								}
							}
						});
				} else {
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
				}
				
				// Runs after a null or error reply as well, so the chain continues to the
				// favourite check and the services.
				if(mSp.getIsLogined()){
					loadIsFavRequest();
				}
				loadServiceRequest();
				break;
				case 1007:
					SylanixIndexSchoolCocahServiceRs mServiceRs = msg.getData()
							.getParcelable("result");
					if (mServiceRs != null) {
						if (Integer.parseInt(mServiceRs.errcode) != 0) {
							Toast.makeText(mContext, mServiceRs.errmsg,
									Toast.LENGTH_SHORT).show();
						} else {
							// Replaces the service list; the next bind of row 1 shows it.
							mServiceRsList = mServiceRs.data.content;
						}
					} else {
						Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
					}
					// Attaches the adapter on the first reply, and on later refreshes rebinds
					// every row so the new detail and services show; then it asks for review page
					// `page`.
					mListView.setAdapter(mIndexAdapter);
					loadNewAppraise();
					break;
				case 1008:
					SylanixIndexIsFavRs mFavRs = msg.getData().getParcelable("result");
					if (mFavRs != null) {
						if (Integer.parseInt(mFavRs.errcode) != 0) {
							Toast.makeText(mContext, mFavRs.errmsg,Toast.LENGTH_SHORT).show();
						} else {
							// notifyDataSetChanged redraws the header, which turns the new state
							// into favFlag.
							mFavStauts = mFavRs.data.state;
							mIndexAdapter.notifyDataSetChanged();
						}
					} else {
						Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
					}
					break;
				case 1002:
					// Of the cases here, only this one dismisses the load dialog that
					// loadDetailRequest showed.
					this.mLoadDialog.dismiss();
					SylanixIndexNewAppraiseRs mRs = (SylanixIndexNewAppraiseRs) msg
							.getData().getParcelable("result");
					if (mRs != null) {
						// errcode is compared as a number here, unlike the text errcode of the
						// other replies.
						if (mRs.errcode != 0) {
							Toast.makeText(mContext, mRs.errmsg,Toast.LENGTH_SHORT).show();
						} else {
							if (mRs.data != null) {
								// A page-1 reply clears the list first, so a refresh replaces the
								// reviews instead of appending to them.
								if (mRs.data.currentPage == 1) {
									if(mAppraiseRsList != null)
										mAppraiseRsList.clear();
								}
								if (mRs.data.result != null
										&& !mRs.data.result.isEmpty()) {
									// A reply for a page other than `page` is dropped without
									// moving forward. A page-1 reply with 10 rows adds them and
									// sets page to 2.
									if (mRs.data.currentPage == page) {
										mAppraiseRsList.addAll(mRs.data.result);
										page = mRs.data.currentPage + 1;
									}
								}
								
								// Holding 10 rows of a totalRow of 25 turns pull-load on; at 25 of
								// 25 it turns off.
								if(mAppraiseRsList.size() < mRs.data.totalRow){
									mListView.setPullLoadEnable(true);
								}else{
									mListView.setPullLoadEnable(false);
								}
								// Hands the adapter the activity's own list object, so from here
								// on the two share it.
								mIndexAdapter.refresh(mAppraiseRsList);
								
							}
						}
					} else {
						Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
		return false;
	}

}
