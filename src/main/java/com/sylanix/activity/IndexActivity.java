/*
 * Runs a home screen that picks the user's area and then fills one pull-to-refresh list. The list
 * shows a banner carousel, three fixed link tiles, paged recommended schools, recommended coaches,
 * an appraisal count and a paged list of appraisals. Start-up fetches the open-city list while an
 * AMap network fix may fill gpsCity; the city reply then asks the user, checks whether the GPS
 * area is open, or settles on a saved or listed area, and each of these paths leads to the banner
 * request. Each request carries a numeric code, and handleMessage reads the reply under that same
 * code; the banner reply in turn fires the school, coach and appraisal requests. Replies replace
 * the activity's lists and call IndexAdapter.refresh, and a single-thread scheduler ticks the
 * carousel by posting to a main-thread Handler.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.sylanix.adapter.RecommendCoachAdapter;
import com.sylanix.adapter.RecommendSchoolAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.DecoratorViewPager;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.custom.view.SylanixRatingBar;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixBookGetAllCityRq;
import com.sylanix.http.entity.SylanixBookGetAreaCityRs;
import com.sylanix.http.entity.SylanixBookGetAreaCityRsEntity;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRsEntity;
import com.sylanix.http.entity.SylanixIndexBannerRq;
import com.sylanix.http.entity.SylanixIndexBannerRs;
import com.sylanix.http.entity.SylanixIndexBannerRsEntity;
import com.sylanix.http.entity.SylanixIndexGetRemindRq;
import com.sylanix.http.entity.SylanixIndexGetRemindRs;
import com.sylanix.http.entity.SylanixIndexIsOpenCityRq;
import com.sylanix.http.entity.SylanixIndexIsOpenCityRs;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRq;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRs;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRsEntity;
import com.sylanix.http.entity.SylanixIndexRecommSchoolRq;
import com.sylanix.http.entity.SylanixIndexRecommSchoolRs;
import com.sylanix.http.entity.SylanixIndexRecommTeacherRq;
import com.sylanix.http.entity.SylanixIndexRecommTeacherRs;
import com.sylanix.http.mapinfo.L;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.T;
import com.sylanix.view.util.TimeUtil;
import com.sylanix.view.util.ViewUtilTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.client.methods.HttpPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the AMap location listener, the HTTP reply target and the list's refresh and load-more
 * listener at once. mSp, mLoginEntity and mLoadDialog are not declared here; they are inherited
 * from SylanixBaseLoginActivity.
 */
public class IndexActivity extends SylanixBaseLoginActivity implements AMapLocationListener,
		HttpRequesterIntf,XListView.IXListViewListener {
	
	@SuppressWarnings("unused")
	private static final String TAG = "IndexActivity";
	
	private Context mContext;
	/**
	 * Next appraisal page to request. It starts at 1, only the 1002 reply moves it forward, and
	 * refresh or an area change puts it back to 1.
	 */
	private int    page = 1;
	private TextView mSearch_city;
	private TextView mSearch_search;
	private RelativeLayout mMessage;
	private ImageView mMessage_Notice;
	/**
	 * Unread count from the 5009 reply; any value above zero shows the notice dot on the message
	 * button.
	 */
	private int mNoticeCount=0;
	/**
	 * Total appraisal count reported by the server in the 1002 reply. List row 4 shows this
	 * number, not the number of rows loaded so far.
	 */
	private int totalNum=0;
	
	private ImageLoaderUtil image_loader_util;
	
	/**
	 * Open cities. This stays null until the 1015 reply or the city picker's result supplies it,
	 * so every branch that uses it checks for null or empty first.
	 */
	private ArrayList<SylanixBookGetAreaCityRsEntity> mAllCityList;
	private ArrayList<SylanixIndexBannerRsEntity> mBannerRsList;
	private ArrayList<SylanixIndexNewAppraiseRsEntity> mAppraiseRsList;
	private ArrayList<SylanixIndexAllSchoolCocahRsEntity> mRecommSchoolList;
	private ArrayList<SylanixIndexAllSchoolCocahRsEntity> mRecommTeacherList;
	private XListView mListView;
	private IndexAdapter mIndexAdapter;
	
	//定位
	private LocationManagerProxy mAMapLocationManager;
	/**
	 * City name from the first location fix; empty until a fix arrives and emptied again when the
	 * user declines the switch dialog.
	 */
	private String gpsCity = "";
	/**
	 * Area code sent by loadIsOpenCityRequest. It holds "default" until a fix with an adcode
	 * arrives, and because that is not empty the open-city check still sends it before any fix.
	 */
	private String gpsCityCode = "default";
	
	private Toast mToast;
	
	/**
	 * Carousel index taken modulo the banner list size. SlideShowTask writes it on the scheduler
	 * thread and the banner page listener writes it on the main thread.
	 */
	private int currentItem = 0;
	/**
	 * One dot per distinct banner; the dot that is disabled marks the banner on screen.
	 */
	private ImageView []banner_dots;
	private List<View> mBannerViews=null;
	/**
	 * Index into banner_dots of the dot currently disabled.
	 */
	private int currentBannerIndex;
	/**
	 * Banner count from the last 1001 reply. It is read before setBannerPageScreen may append
	 * duplicates to the list, so it sizes banner_dots by distinct banners only.
	 */
	private int bannerCount=0;
	/**
	 * Pager of the most recently bound banner row. The Handler moves this pager and SlideShowTask
	 * locks on it, so getView sets it before setBannerPageScreen starts the scheduler.
	 */
	private DecoratorViewPager mBannerViewPager;
	
	//学校相关
	private ImageView []dots;
	/**
	 * Index of the school-page dot that is currently disabled.
	 */
	private int currentIndex;
	/**
	 * One GridView per school page, rebuilt each time row 2 is bound.
	 */
	private List<View> mSchoolViews=null;
	private SchoolViewPagerAdapter myAdapter;//ViewPager适配器
	/**
	 * Schools per page. ItemClickListener multiplies by a literal 3, so both values have to change
	 * together.
	 */
	private int pageSchoolNum=3;
	/**
	 * Number of school pages, always at least 1 after setPageScreen runs.
	 */
	private int pageCount=1;
	/**
	 * School page on screen, taken modulo pageCount; ItemClickListener uses it to turn a cell
	 * position into a list index.
	 */
	private int pageIndex = 0;
	/**
	 * Drives the carousel slideshow. It is replaced on each carousel rebuild and shut down when
	 * the rebuild leaves a single banner, when no banners remain, and in onDestroy.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	//城市选择
	private final int CODE_SELECT_CITY = 1000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sylanix_index);
		mContext = this;
		
		// The lists must exist and the adapter must be attached before the city request goes out,
		// because its reply refreshes the adapter.
		initView();
		//获取城市列表
		loadGetAllCityRequest();
		// Location is asked for only while the application-wide wantLocation flag is true, and the
		// flag is cleared here. A later instance skips location and keeps gpsCity empty unless the
		// flag is set true again.
		if(BaseApplication.getInstatnce().wantLocation)
		{
			mAMapLocationManager = LocationManagerProxy.getInstance(IndexActivity.this);
			// Uses the network provider with 5000 ms and 1 as the minimum time and distance. The
			// fix arrives asynchronously, so the 1015 reply may still find gpsCity empty and
			// choose an area without it.
			mAMapLocationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 5000, 1,IndexActivity.this);
			BaseApplication.getInstatnce().wantLocation = false;
		}
	}
	
	private void initView() {
		
		// The lists are created before the adapter so that its first binding finds empty lists
		// rather than null.
		mBannerRsList    = new ArrayList<SylanixIndexBannerRsEntity>();
		mAppraiseRsList  = new ArrayList<SylanixIndexNewAppraiseRsEntity>();
		mRecommSchoolList = new ArrayList<SylanixIndexAllSchoolCocahRsEntity>();
		mRecommTeacherList = new ArrayList<SylanixIndexAllSchoolCocahRsEntity>();
		
		MyOnclickListener mOnclickListener = new MyOnclickListener();
		//地区选择
		mSearch_city = (TextView) findViewById(R.id.Search_city_txt);
		mSearch_city.setOnClickListener(mOnclickListener);
		// Shows the saved area name if there is one; otherwise the layout's own text stays.
		if(!TextUtils.isEmpty(mSp.getDefaultAreaName())){
			mSearch_city.setText(mSp.getDefaultAreaName());
		}
		//搜索
		mSearch_search = (TextView) findViewById(R.id.search_rl);
		mSearch_search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IndexActivity.this,SearchIndexCocahActivity.class);
				startActivity(intent);
			}
		});
		//消息
		mMessage = (RelativeLayout) findViewById(R.id.rl_message);
		mMessage_Notice = (ImageView) findViewById(R.id.index_message_notice);
		mMessage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opening messages needs a login. Without one the login screen opens and the
				// notice dot stays as it is.
				if(!mSp.getIsLogined())
				{
					Intent intent = new Intent(IndexActivity.this,MyLoginActivity.class);
					startActivity(intent);
				}
				else
				{
					// Hides the unread dot as soon as the message screen is opened.
					mMessage_Notice.setVisibility(View.GONE);
					Intent intent = new Intent(IndexActivity.this,MessageAndDialogActivity.class);
					startActivity(intent);
				}
			}
		});
		
		
		image_loader_util = ImageLoaderUtil.getInstance_2(this);
		
		mListView = (XListView)findViewById(R.id.xlistview);
		mIndexAdapter = new IndexAdapter(this);
		// Load-more starts off. The 1002 reply turns it on while fewer appraisals are held than
		// the server's total.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mListView.setAdapter(mIndexAdapter);
	}
	private void loadGetRemindRequest() {
       if (ViewUtilTools.isNetworkAvailable(mContext)) {
    	   SylanixIndexGetRemindRq rq = new SylanixIndexGetRemindRq();
    	   // Reads mLoginEntity.studentId, so this relies on a logged-in entity from the base
    	   // class. The reply is handled under code 5009.
    	   rq.studentId=mLoginEntity.studentId;
   			
   			   mLoadDialog.setRq(5009);
   			   HttpMessage.getinstance().result(this, 5009, rq,HttpPost.METHOD_NAME,this);   			  
   		   
   		} else {

   			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~",-1);
   			mToast.show();
   		}	
	}
	
	/**
	 * 获取所有开通城市列表
	 */
	private void loadGetAllCityRequest(){
		
		// Code 1015; its reply decides which area the screen uses. When offline, stopRefresh ends
		// a pull-to-refresh that led here.
		if (ViewUtilTools.isNetworkAvailable(mContext)) {

			SylanixBookGetAllCityRq  rq = new SylanixBookGetAllCityRq();
			
			mLoadDialog.setRq(1015);
			HttpMessage.getinstance().result(this,1015,  rq, HttpPost.METHOD_NAME,this);
		} else {			
			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~",-1);
			mToast.show();
			mListView.stopRefresh();
		}
	}
	/**
	 * 判断地区是否开通
	 */
	private void loadIsOpenCityRequest(){
		
		// Sends gpsCityCode, which is the placeholder "default" before any fix; the reply is
		// handled under 1016.
		if(!TextUtils.isEmpty(gpsCityCode)){
			if (ViewUtilTools.isNetworkAvailable(mContext)) {
				SylanixIndexIsOpenCityRq  rq = new SylanixIndexIsOpenCityRq();
				rq.areaCode = gpsCityCode;
				mLoadDialog.setRq(1016);
				HttpMessage.getinstance().result(this,1016,  rq, HttpPost.METHOD_NAME,this);
			} else {			
				mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~",-1);
				mToast.show();
			}
		}
	}
	/**
	 * 获取最新评论
	 */
	private void loadNewAppraise(){
        // Requests appraisal page `page` for the saved area, sized by mPageSizeMin. The 1002 reply
        // accepts it only if its currentPage still equals page, and when offline load-more is
        // stopped.
        if (ViewUtilTools.isNetworkAvailable(mContext)) {
    		
        	   SylanixIndexNewAppraiseRq  rq = new SylanixIndexNewAppraiseRq();
        	   rq.pagenum=page;
        	   rq.pagesize=BaseApplication.mPageSizeMin;
        	   rq.id=mSp.getDefaultAreaID();
        	   rq.type="4";
    			
    			mLoadDialog.setRq(1002);
    			HttpMessage.getinstance().result(this,1002,  rq,HttpPost.METHOD_NAME,this);
    		   
    		} else {
    			
    			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~",-1);
    			mToast.show();
    			mListView.stopLoadMore();
    		}	
	}
	
	
	/**
	 * banner请求
	 */
	private void loadBannerRequest(boolean show){
        // Its reply (1001) chains the school, coach and appraisal requests, so this call reloads
        // the whole screen. Pass true to open the loading dialog; onRefresh passes false.
        if (ViewUtilTools.isNetworkAvailable(mContext)) {
    		
    			SylanixIndexBannerRq  rq = new SylanixIndexBannerRq();
    			rq.areaid = mSp.getDefaultAreaID();
    			rq.count = BaseApplication.mPageSizeMin;
    			
    			if(show){
    				mLoadDialog.show();
    			}
    			mLoadDialog.setRq(1001);
    			HttpMessage.getinstance().result(this,1001,  rq,HttpPost.METHOD_NAME,this);
    		   
    		} else {
    			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~",-1);
    			mToast.show();
    			mListView.stopRefresh();
    		}	
	}
	/**
	 * 推荐驾校请求
	 */
	private void loadRecommSchoolRequest(){
        if (ViewUtilTools.isNetworkAvailable(mContext)) {
    			SylanixIndexRecommSchoolRq  rq = new SylanixIndexRecommSchoolRq();
    			rq.areaid = mSp.getDefaultAreaID();
    			// Nine schools; setPageScreen splits them into three pages of three.
    			rq.count = "9";
    			
    			mLoadDialog.setRq(1003);
    			HttpMessage.getinstance().result(this,1003, rq,HttpPost.METHOD_NAME,this);
    		   
    		} else {
    			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~",-1);
    			mToast.show();
    		}	
	}
	
	/**
	 * 推荐教练请求
	 */
	private void loadRecommTeacherRequest(){
        if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixIndexRecommTeacherRq  rq = new SylanixIndexRecommTeacherRq();
			rq.areaid = mSp.getDefaultAreaID();
			// Six coaches for the row 3 grid.
			rq.count = "6";
			
			mLoadDialog.setRq(1004);
			HttpMessage.getinstance().result(this,1004, rq,HttpPost.METHOD_NAME,this);
    		   
    		} else {
    			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~",-1);
    			mToast.show();
    		}	
	}
	
	
	@Override
	public void onLocationChanged(AMapLocation aLocation) {		
		// Only a non-null fix is used, and the first such fix also stops the updates below.
		if(aLocation != null)
		{
				gpsCity = aLocation.getCity();	
				if(!TextUtils.isEmpty(aLocation.getAdCode())){
					gpsCityCode = aLocation.getAdCode();
					// Adcodes longer than four characters are cut to their first four plus "00",
					// so "110105" becomes "110100". A code of four or fewer characters is kept as
					// it is, and an empty code leaves gpsCityCode unchanged.
					if(aLocation.getAdCode().length()>4){
						gpsCityCode = gpsCityCode.substring(0,4)+"00";
					}
				}
				if(gpsCity != null && !gpsCity.equals(""))
				{
					if(gpsCity.length() >2)
					{
					}
					
				}
				// Removing and destroying the manager after the first fix means gpsCity is set
				// once for each activity that requested location.
				if(mAMapLocationManager != null)
				{
				    mAMapLocationManager.removeUpdates(this);
                    mAMapLocationManager.destroy();
				}
				
		}
		   
		
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	@Override
	public void onProviderEnabled(String provider) {
		
	}
	@Override
	public void onProviderDisabled(String provider) {
		
	}
	/**
	 * The plain Android Location callback does nothing; fixes are read only through the
	 * AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the scheduler ends SlideShowTask ticks. removeCallbacksAndMessages(null) then
		// drops any ticks already queued, so the Handler does not move a pager after destroy.
		if(scheduledExecutorService != null && !scheduledExecutorService.isShutdown()){
			scheduledExecutorService.shutdownNow();
		}
		handler.removeCallbacksAndMessages(null);
		if(mAppraiseRsList!=null)
		   mAppraiseRsList.clear();
		if(mRecommSchoolList!=null)
		   mRecommSchoolList.clear();
		if(mRecommTeacherList!=null)
		   mRecommTeacherList.clear();
	}
	@Override
	@SuppressLint("SimpleDateFormat")
	public void onRefresh(View v) {
		// Appraisals are cleared and paging reset only when some are held. The adapter is told at
		// once, so the old rows disappear before the new page arrives.
		if(mAppraiseRsList != null && !mAppraiseRsList.isEmpty()){
			mAppraiseRsList.clear();
			mIndexAdapter.refresh();
			page = 1;
		}
		// With cities and a saved area id known, reloading starts from the banner, which chains
		// the rest. Otherwise everything restarts from the city list and its area choice.
		if(mAllCityList != null && mAllCityList.size()>0 && !TextUtils.isEmpty(mSp.getDefaultAreaID())){
			loadBannerRequest(false);
		}else{
			loadGetAllCityRequest();
		}
		
		// The refresh label shows month-day and 24-hour time with seconds.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
		String date = format.format(new Date());
		mListView.setRefreshTime(date);
	}
	@Override
	public void onLoadMore(View v) {
		// Asks for the current value of page, which the last accepted 1002 reply already moved
		// past the rows on screen.
		loadNewAppraise();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			// Only the city picker's result is handled here, and only with RESULT_OK and a
			// non-null Intent.
			if(requestCode == CODE_SELECT_CITY && data != null){
				String areaId = data.getStringExtra("areaId");
				String areaName = data.getStringExtra("areaName");
				// The picker's city list is taken only when none is held, for example when the
				// 1015 reply never arrived.
				if(mAllCityList == null || mAllCityList.isEmpty()){
					ArrayList<SylanixBookGetAreaCityRsEntity> citys = data.getParcelableArrayListExtra("citys");
					if(citys != null && !citys.isEmpty()){
						mAllCityList = citys;
					}
				}
				// Both id and name are needed. The area is then saved, appraisal paging resets to
				// 1 and the whole screen reloads with the loading dialog.
				if(!TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(areaId)){
					setAreaMsg(areaId,areaName);
					mSearch_city.setText(mSp.getDefaultAreaName());
					page = 1;
					loadBannerRequest(true);
				}
			}
		}
	}
	
	private class MyOnclickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Passes the held city list, which may be null, to the picker; the choice comes back
			// through onActivityResult under CODE_SELECT_CITY.
			startActivityForResult(new Intent(mContext, OpenCityActivity.class).putParcelableArrayListExtra("citys", mAllCityList), CODE_SELECT_CITY);
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Codes 0 and -1 stop both list spinners so neither pull gesture stays stuck.
		if(msg.what == 0 || msg.what == -1)
		{
			String str = (String)msg.obj;
			mListView.stopRefresh();
			mListView.stopLoadMore();
		}
		
		// Bundle.getBoolean yields false for a missing key. Any message without a true "isNetWork"
		// flag returns here, before any case runs, and the screen is left as it was.
		boolean isNetWorkError = msg.getData().getBoolean("isNetWork");
		if (!isNetWorkError) {
			return false;
		}
		
		switch (msg.what) {
		// Area choice. With a saved area, the dialog appears only if GPS named a different city
		// and cities are known; otherwise the banner loads for the saved area. With no saved area,
		// a GPS city leads to the dialog, else the last listed city is taken, else the server is
		// asked whether gpsCityCode is open.
		case 1015:
			SylanixBookGetAreaCityRs mCityRs = msg.getData().getParcelable("result");
			if(mCityRs != null){
				// errcode is a string here and is parsed. A non-zero value shows the server's
				// message, but the area choice below still runs with whatever city list is held.
				if(Integer.parseInt(mCityRs.errcode)!=0){
					Toast.makeText(mContext, mCityRs.errmsg, Toast.LENGTH_SHORT).show();
				}else{
					if(mCityRs.data!=null){
						mAllCityList = mCityRs.data.content;
					}
								
				}
				if(!TextUtils.isEmpty(mSp.getDefaultAreaName())){
					if(!TextUtils.isEmpty(gpsCity)&&mAllCityList != null && mAllCityList.size()>0){
						if(!gpsCity.equals(mSp.getDefaultAreaName())){
							showCityTip();
						}else{
							//加载banner
							loadBannerRequest(true);	
						}
					}else{
						//加载banner
						loadBannerRequest(true);	
					}
				}else{					
					if(!TextUtils.isEmpty(gpsCity)){
						showCityTip();
					}else if(mAllCityList != null && !mAllCityList.isEmpty()){
						setAreaMsg(mAllCityList.get(mAllCityList.size()-1).areaid, mAllCityList.get(mAllCityList.size()-1).areaname);
						//加载banner
						loadBannerRequest(true);	
					}else{
						loadIsOpenCityRequest();
					}
				}
				if(!TextUtils.isEmpty(mSp.getDefaultAreaName())){
					mSearch_city.setText(mSp.getDefaultAreaName());
				}
			}else{
				Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
			}
			break;
		// If isOpen is "1", the GPS code and city become the area; any other non-empty value takes
		// the server's default area. A missing value keeps the saved area and only shows a
		// message, and every errcode-0 path then loads the banner.
		case 1016:
			SylanixIndexIsOpenCityRs mOpenCityRs = msg.getData().getParcelable("result");
			if(mOpenCityRs != null){
				if(Integer.parseInt(mOpenCityRs.errcode)!=0){
					T.show(mContext, mOpenCityRs.errmsg);
					mListView.stopRefresh();
				}else{
					if(mOpenCityRs.data!=null){
						if(!TextUtils.isEmpty(mOpenCityRs.data.isOpen)){
							if(mOpenCityRs.data.isOpen.equals("1")){
								setAreaMsg(gpsCityCode, gpsCity);
							}else{
								setAreaMsg(mOpenCityRs.data.defaultAreaId, mOpenCityRs.data.defaultAreaName);
							}
						}else{
							T.show(mContext, "对不起,您所在地区暂未开放!");
						}
					}else{
						T.show(mContext, "对不起,您所在地区暂未开放!");
					}	
					if(!TextUtils.isEmpty(mSp.getDefaultAreaName())){
						mSearch_city.setText(mSp.getDefaultAreaName());
					}
					//加载banner
					loadBannerRequest(true);
				}
			}else{
				Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
			}
			break;
		// The school, coach and appraisal requests below are sent whether the banner reply
		// succeeded or not, so the rest of the screen still loads after a banner error.
		case 1001:
			mListView.stopRefresh();
			SylanixIndexBannerRs mRsBanner = msg.getData().getParcelable("result");
			if(mRsBanner != null){
				if(Integer.parseInt(mRsBanner.errcode)!=0){
					Toast.makeText(mContext, mRsBanner.errmsg, Toast.LENGTH_SHORT).show();
				}else{
					// The list is cleared first, so a reply without content leaves it empty and
					// row 0 hides on the next bind.
					if(mBannerRsList != null)
						mBannerRsList.clear();
					if(mRsBanner.data!=null && mRsBanner.data.content!=null){
						// The reply's list replaces the field, and its size is read here, before
						// setBannerPageScreen may append duplicates to this same list.
						mBannerRsList = mRsBanner.data.content;
						bannerCount = mRsBanner.data.content.size();
						mIndexAdapter.refresh();
					}else{
						Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
			}
			//推荐学校
			loadRecommSchoolRequest();
			//推荐老师
			loadRecommTeacherRequest();
			//最新评论
			loadNewAppraise();
			break;
			
		case 1002:
			// This is the only case in this switch that dismisses the dialog opened by
			// loadBannerRequest(true).
			if(mLoadDialog!=null&&mLoadDialog.isShowing()){
				mLoadDialog.dismiss();
			}
			mListView.stopRefresh();
			mListView.stopLoadMore();
			SylanixIndexNewAppraiseRs mRs = msg.getData().getParcelable("result");
			if(mRs != null){
				// Unlike the other cases, errcode is compared as an int here.
				if(mRs.errcode!=0){
					T.show(mContext, mRs.errmsg);
				}else{
					if(mRs.data!=null){
						totalNum=mRs.data.totalRow;
						// A reply for page 1 clears the list first. Rows are appended only when
						// the reply's page equals page, and page then moves past it: request page
						// 1, reply currentPage 1 with 10 rows, 10 rows held, page becomes 2. A
						// reply for any other page appends nothing.
						if(mRs.data.currentPage == 1 && mAppraiseRsList != null){
							mAppraiseRsList.clear();
						}
						if(null != mRs.data.result && !mRs.data.result.isEmpty()&&mRs.data.currentPage==page){
							mAppraiseRsList.addAll(mRs.data.result);
							page=mRs.data.currentPage+1;
						}
						// Load-more stays on while fewer rows are held than totalRow: 10 of 25
						// keeps it on, 25 of 25 turns it off.
						if(mAppraiseRsList.size()<mRs.data.totalRow){	
							mListView.setPullLoadEnable(true);
						}else{
							mListView.setPullLoadEnable(false);
						}
						// Hands the adapter this same list object, so later changes to
						// mAppraiseRsList show up on the next notify.
						mIndexAdapter.refresh(mAppraiseRsList);
					}	
				}					
			}else{
				Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case 1003:
			SylanixIndexRecommSchoolRs mSchoolRs = msg.getData().getParcelable("result");
			if(mSchoolRs != null){
				if(Integer.parseInt(mSchoolRs.errcode)!=0){
					Toast.makeText(mContext, mSchoolRs.errmsg, Toast.LENGTH_SHORT).show();
				}else{
					if(mSchoolRs.data!=null && mSchoolRs.data.content!=null){
						mRecommSchoolList = mSchoolRs.data.content;
					}
				}
			}else{
				Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
			}
			// Refreshes even after an error, so row 2 is rebuilt from whatever school list is
			// held.
			mIndexAdapter.refresh();
			break;
			
		// Replaces the coach list whenever data is present; row 3 builds a new grid adapter from
		// it on the next bind.
		case 1004:
			SylanixIndexRecommTeacherRs mTeacherRs = msg.getData().getParcelable("result");
			if(mTeacherRs != null){
				if(Integer.parseInt(mTeacherRs.errcode)!=0){
					Toast.makeText(mContext, mTeacherRs.errmsg, Toast.LENGTH_SHORT).show();
				}else{
					if(mTeacherRs.data!=null){
						mRecommTeacherList = mTeacherRs.data.content;
					}
				}
			}else{
				Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
			}
			mIndexAdapter.refresh();
			break;
		case 5009:
			SylanixIndexGetRemindRs mNoticeRs = msg.getData().getParcelable("result");
			if(mNoticeRs != null){
				if(Integer.parseInt(mNoticeRs.errcode)!=0){
					Toast.makeText(mContext, mNoticeRs.errmsg, Toast.LENGTH_SHORT).show();
				}else{
					// The count arrives as a string; a null count keeps the previous mNoticeCount.
					if(mNoticeRs.data.count!=null){
						mNoticeCount=Integer.parseInt(mNoticeRs.data.count);
					}
					if(mNoticeCount>0){
						mMessage_Notice.setVisibility(View.VISIBLE);
						mMessage_Notice.setBackgroundResource(R.drawable.notice_point);
					}else{
						mMessage_Notice.setVisibility(View.GONE);
					}
						
				}
			}else{
				Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		 
		// Each path returns false once its case has run.
		return false;
	}
	/**
	 * 设置地区信息
	 * @param areaId
	 * @param areaName
	 */
	private void setAreaMsg(String areaId,String areaName){
		// Saves the area through mSp, where later requests read it as areaid. An empty name is
		// saved as well but does not overwrite the label.
		mSp.saveDefaultAreaID(areaId);
		mSp.saveDefaultAreaName(areaName);
		if(!TextUtils.isEmpty(areaName)){
			mSearch_city.setText(areaName);
		}
	}
	private void showCityTip(){
		// The dialog cannot be closed by back or by an outside touch, so the flow continues only
		// through one of its two buttons.
		SylanixDialog dialog = new SylanixDialog(mContext, "定位到您当前位置为  "+gpsCity+"  是否切换?", new SylanixDialog.OnDialogClickListener() {
			@Override
			public void onPositive(Dialog dialog) {
				dialog.dismiss();
				// Accepting asks the server whether the GPS area is open; the 1016 reply then sets
				// the area and loads the banner.
				loadIsOpenCityRequest();
			}
			@Override
			public void onCancle(Dialog dialog) {
				dialog.dismiss();
				// Declining keeps a saved area. With none, the first listed city is taken, where
				// the no-GPS path in 1015 takes the last; with no list, the GPS city name is shown
				// and still checked for being open.
				if(!TextUtils.isEmpty(mSp.getDefaultAreaID())){
					loadBannerRequest(true);
				}else{
					if(mAllCityList != null && !mAllCityList.isEmpty()){
						setAreaMsg(mAllCityList.get(0).areaid, mAllCityList.get(0).areaname);
						loadBannerRequest(true);
						mSearch_city.setText(mAllCityList.get(0).areaname);
					}else{
						mSearch_city.setText(gpsCity);
						loadIsOpenCityRequest();
					}
				}
				// Emptying gpsCity makes later 1015 replies act as if no GPS city were known, so
				// they take the branches that skip this dialog.
				gpsCity = "";
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	
	}
	

	/**
	 * Rows 0 to 4 are fixed sections (banner, link tiles, schools, coaches, appraisal count), and
	 * each later row is one appraisal. getCount is therefore list.size() plus 5, and position 5+n
	 * shows list item n; the section rows read the activity's lists directly.
	 */
	public class IndexAdapter extends BaseAdapter {
		
		/**
		 * Holds appraisals only; refresh(list) swaps in the caller's list object.
		 */
		private ArrayList<SylanixIndexNewAppraiseRsEntity> list;
		/**
		 * Serves both as the number of fixed section rows and as the shared view type of every
		 * appraisal row.
		 */
		private final int VIEW_EVALUATE = 5;
		/**
		 * These holders belong to the row bound most recently. The set* helpers read them, so each
		 * helper has to run in the same getView call that assigned its holder.
		 */
		private SchoolRecommendViewHolder schoolHolder;
		private WebLinkViewHolder webHolder;
		private CoachRecommendViewHolder coachHolder;
		private EvaluateViewHolder evaluateMsgHolder;
		private BannerViewHolder bannHolder;
		private ViewHolder evaluateHolder;
		
		public IndexAdapter(Context context) {
			list = new ArrayList<SylanixIndexNewAppraiseRsEntity>();
		}
		
		public void refresh() {
			notifyDataSetChanged();
		}

		public void refresh(ArrayList<SylanixIndexNewAppraiseRsEntity> list) {
			if (list != null) {
				this.list = list;
			    notifyDataSetChanged();
			}
		}
		
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}
		
		@Override
		public int getCount() {
			// With no appraisals this is still 5, so every section row shows.
			return list.size() + VIEW_EVALUATE;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getItemViewType(int position) {
			// Positions 0 to 4 map to types 0 to 4, and every later position shares type 5, which
			// gives the six types reported below.
			return position >= VIEW_EVALUATE ? VIEW_EVALUATE : position;
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_EVALUATE + 1;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
	    /**
	     * A position equal to the current one does nothing. The previous dot is re-enabled and the
	     * new one disabled.
	     */
	    private void setBannerCurDot(int positon) {
	        if (currentBannerIndex == positon) {
	            return;
	        }
	 
	        // Negative positions clamp to 0, and larger ones wrap by the dot count: with banners
	        // doubled to A, B, A, B and two dots, position 3 lights dot 1.
	        if (positon < 0) {
	        	positon = 0;
	        }
	 
	        if (positon >= banner_dots.length) {
	        	positon %= banner_dots.length;
	        }
	 
	        banner_dots[positon].setEnabled(false);
	        banner_dots[currentBannerIndex].setEnabled(true);
	        currentBannerIndex = positon;
	    }
	    
	    /**
	     * Rebuilds the whole carousel on every bind of row 0: new page views, new dots sized by
	     * bannerCount, a new adapter and, with more than one page, a new scheduler after stopping
	     * the old one. Callers only reach this with a non-empty banner list, since dot 0 is
	     * disabled at the end without a check.
	     */
	    private void setBannerPageScreen() {
	    	
	    	bannHolder.vpBanner.setVisibility(View.VISIBLE);
	    	bannHolder.llDot.setVisibility(View.VISIBLE);
		    mBannerViews=new ArrayList<View>();
		    banner_dots = new ImageView[bannerCount];
		    if(bannHolder.llDot!=null){
		    	bannHolder.llDot.removeAllViews();
		    }
		    
			// With exactly two banners, both are appended again once, giving four views in the order
			// A, B, A, B. Adding a view that already has a parent throws, so this is why the list is
			// doubled. bannerCount stays 2, so only two dots are created, and i < bannerCount
			// below keeps the dot loop inside banner_dots.
			if (bannerCount == 2 && mBannerRsList.size() == 2) {							
				mBannerRsList.add(mBannerRsList.get(0));
				mBannerRsList.add(mBannerRsList.get(1));
			} 
			
			// Every list entry, duplicates included, becomes a page, but only the first
			// bannerCount entries get a dot.
			for (int i = 0; i < mBannerRsList.size(); i++) {
				
				setBanner(i);
				//加载底部圆点图标
				if(i< bannerCount){
					setBannerDot(i);
				}	
			}
			BannerPagerAdapters mBannerAdapter = new BannerPagerAdapters(mBannerViews); 
			bannHolder.vpBanner.setVerticalScrollBarEnabled(false);
			bannHolder.vpBanner.setCurrentItem(300);
			bannHolder.vpBanner.setAdapter(mBannerAdapter);

			// A single banner gets no swiping, no page listener and no slideshow, and any running
			// scheduler is stopped.
			if(mBannerRsList.size()>1){
				bannHolder.vpBanner.setDisableScroll(false);
				if(scheduledExecutorService != null && !scheduledExecutorService.isShutdown()){
		            scheduledExecutorService.shutdownNow();
		        }
				scheduledExecutorService = Executors.newSingleThreadScheduledExecutor(); 
		        // The first tick comes after 10 seconds and then one every 10 seconds; each tick
		        // posts to handler.
		        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 10, 10, TimeUnit.SECONDS);

				bannHolder.vpBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					public void onPageSelected(int position) {
						if (mBannerRsList.size() >= 1) {
							// Maps the growing pager position onto the list: position 305 with
							// four entries gives 1.
							currentItem = position % mBannerRsList.size();
							bannHolder.vpBanner.setCurrentItem(position);
							setBannerCurDot(currentItem);
						}
					}
					public void onPageScrolled(int i, float f, int j) {
					}
					public void onPageScrollStateChanged(int i) {
					}
				});
			}else{
				bannHolder.vpBanner.setDisableScroll(true);
				bannHolder.vpBanner.setFocusable(false);
				if(scheduledExecutorService != null && !scheduledExecutorService.isShutdown()){
		            scheduledExecutorService.shutdownNow();
		        }
			}				
			// The carousel restarts on dot 0 after each rebuild.
			currentBannerIndex = 0;				
			banner_dots[currentBannerIndex].setEnabled(false);
			mBannerAdapter.notifyDataSetChanged();	
		    
	    }
	    /**
	     * Takes the carousel down when no banners are held: it detaches the listener and adapter,
	     * stops the ticks and hides the pager.
	     */
	    private void initBannerViewPager(){
	    	bannHolder.vpBanner.setOnPageChangeListener(null);
	    	bannHolder.vpBanner.setAdapter(null);
	    	bannHolder.vpBanner.setDisableScroll(true);
	    	bannHolder.vpBanner.setFocusable(false);
	    	if(scheduledExecutorService != null && !scheduledExecutorService.isShutdown()){
	            scheduledExecutorService.shutdownNow();
	        }
	    	bannHolder.vpBanner.setVisibility(View.GONE);
	    }
	    /**
	     * 设置图片
	     * @param i
	     */
	    private void setBanner(int i) {
						
			// Builds page i as a full-size image stretched to fit, and falls back to
			// banner_default when there is no image URL.
			ImageView ivv = new ImageView(IndexActivity.this);								
			LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 0.0f);
			ivv.setLayoutParams(lpv);
			ivv.setAdjustViewBounds(true);
			ivv.setScaleType(ImageView.ScaleType.FIT_XY);
			if(!TextUtils.isEmpty(mBannerRsList.get(i).imgurl)){
                image_loader_util.displayImage(mBannerRsList.get(i).imgurl, ivv);
			}else{
				ivv.setBackgroundResource(R.drawable.banner_default);
			}
			// A banner with a link opens it under type 3, which keeps the given title and URL;
			// without a link, taps do nothing.
			if (!TextUtils.isEmpty(mBannerRsList.get(i).linkurl)) {
				ivv.setOnClickListener(new WebLinkClickListener(3,"详情",mBannerRsList.get(i).linkurl));
			} else {
				ivv.setOnClickListener(null);
			}
			mBannerViews.add(ivv);	
		}
	    /**
	     * 设置下方dot
	     * @param i
	     */
		private void setBannerDot(int i) {
			
			// Each dot starts enabled and is tagged with its index; setBannerPageScreen then
			// disables the current one.
			banner_dots[i] = new ImageView(IndexActivity.this);
			banner_dots[i].setBackgroundDrawable(getResources().getDrawable(
					R.drawable.pager_dots));
			banner_dots[i].setEnabled(true);
			banner_dots[i].setTag(i);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewUtilTools.dip2px(IndexActivity.this,6), ViewUtilTools.dip2px(IndexActivity.this,6), 0);
			lp.setMargins(ViewUtilTools.dip2px(IndexActivity.this,2), ViewUtilTools.dip2px(IndexActivity.this,2), ViewUtilTools.dip2px(IndexActivity.this,2), ViewUtilTools.dip2px(IndexActivity.this,5));
			banner_dots[i].setLayoutParams(lp);
			bannHolder.llDot.addView(banner_dots[i]);
		}
		/**
		 * 上面pager
		 * @param position
		 */
        private void setCurView(int position) {
            // Ignores positions outside 0 to pageCount-1.
            if (position < 0 || position >= pageCount) {
                return;
            }
            schoolHolder.vpSchool.setCurrentItem(position); 
        }
        /**
         * 下面dot
         * @param positon
         */
        private void setCurDot(int positon) {        	
            // Ignores an out-of-range page or the page already marked, then swaps which dot is
            // disabled.
            if (positon < 0 || positon > pageCount - 1 || currentIndex == positon) {
                return;
            }   
            dots[positon].setEnabled(false);
            dots[currentIndex].setEnabled(true);   
            currentIndex = positon;
        }
        /**
         * 设置学校
         */
        private void setPageScreen() {
    	    // Splits the school list into pages of pageSchoolNum, rounding up. Seven schools give
    	    // 7/3 = 2 plus 1 for the remainder, so three pages of 3, 3 and 1.
    	    mSchoolViews=new ArrayList<View>();
    	    
    	    if(mRecommSchoolList!=null){
    	    	pageCount = mRecommSchoolList.size()/ pageSchoolNum;    	
        	    if(mRecommSchoolList.size()%pageSchoolNum>0){
        	    	pageCount++;
        	    }
    	    }else{
    	    	pageCount=1;
    	    }
    	    if(schoolHolder.llSchoolDot!=null){
    	    	schoolHolder.llSchoolDot.removeAllViews();
    	    }
    	    
    	    // An empty list gives 0 pages, raised to 1 so a single empty grid still shows.
    	    if(pageCount==0){
    	    	pageCount=1;
    	    }
    	    for(int i=0;i<pageCount;i++){    	
    	    	ArrayList<SylanixIndexAllSchoolCocahRsEntity> schools=new ArrayList<SylanixIndexAllSchoolCocahRsEntity>();
    	    	// Page i holds the pageSchoolNum items that start at i*pageSchoolNum. The last page
    	    	// stops early at the end of the list.
    	    	for(int j=0;j<pageSchoolNum;j++){
    	    		int index=i*pageSchoolNum+j;
    	    		if(index>=mRecommSchoolList.size()){
    	    			break;
    	    		}
    	    		SylanixIndexAllSchoolCocahRsEntity e=mRecommSchoolList.get(index);
    	    		schools.add(e);
    	    	}
    	    	// Each page is its own 3-column grid with its own RecommendSchoolAdapter. Taps go
    	    	// to ItemClickListener, which works out the list index from pageIndex.
    	    	GridView gridview = new GridView(IndexActivity.this);	    	
    	    	RecommendSchoolAdapter mSchoolAdapter=new RecommendSchoolAdapter(IndexActivity.this, schools);
    	    	gridview.setNumColumns(3);
    	    	gridview.setGravity(Gravity.CENTER); 
    	    	gridview.setCacheColorHint(0);
    	    	gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
    	    	gridview.setAdapter(mSchoolAdapter);
    	    	gridview.setVerticalScrollBarEnabled(false);
    	    	gridview.setOnItemClickListener(new ItemClickListener());              
    	    	mSchoolViews.add(gridview);	    	
    	    }	
    	    
		    if(mSchoolViews.size() >0){
			    myAdapter = new SchoolViewPagerAdapter(mSchoolViews);  
			    schoolHolder.vpSchool.setVerticalScrollBarEnabled(false);
			    schoolHolder.vpSchool.setCurrentItem(300);
			    schoolHolder.vpSchool.setAdapter(myAdapter);   
			    
			    // Only with more than one page are swiping and the page listener turned on.
			    if(mSchoolViews.size()>1){
			    	schoolHolder.vpSchool.setDisableScroll(false);
			    	schoolHolder.vpSchool.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						public void onPageSelected(int position) {
							// Wraps the pager position by pageCount, so position 4 with three
							// pages is page 1, and marks that page's dot.
							pageIndex = position%pageCount;
							setCurView(position);
	                        setCurDot(pageIndex);
						}
						
						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {

						}
						
						@Override
						public void onPageScrollStateChanged(int arg0) {

						}
					});				    			
			    }else{
			    	schoolHolder.vpSchool.setDisableScroll(true);
			    }
			    
			    // One dot per page, 6 dp square with 2 dp margins.
			    dots = new ImageView[pageCount];		   			    
        	    for(int i=0;i<pageCount;i++){
        	    	dots[i] = new ImageView(IndexActivity.this);
        	    	dots[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.pager_dots));
        	    	dots[i].setEnabled(true);
        	    	dots[i].setTag(i);
        	    	
        	    	int dotWidth = ViewUtilTools.dip2px(IndexActivity.this,6);
        	    	int dotHeight = ViewUtilTools.dip2px(IndexActivity.this,6);
        	    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotWidth, dotHeight, 0);
        	    	lp.setMargins(ViewUtilTools.dip2px(IndexActivity.this,2), ViewUtilTools.dip2px(IndexActivity.this,2), ViewUtilTools.dip2px(IndexActivity.this,2), ViewUtilTools.dip2px(IndexActivity.this,2));
        	    	dots[i].setLayoutParams(lp);
        	    	schoolHolder.llSchoolDot.addView(dots[i]);
        	    }
		    
			    // The school pager's dots restart on page 0 after each rebuild.
			    currentIndex = 0;
			    dots[currentIndex].setEnabled(false);		    				      
			    myAdapter.notifyDataSetChanged();
		    }	    	
        }
		/**
		 * On first use, each view type inflates its own layout and tags it with a holder; later
		 * binds reuse the tagged holder, which is stored in the adapter's field. The section rows
		 * are then rebuilt from the activity's lists on every bind, so each bind of row 0 restarts
		 * the carousel and each bind of row 2 rebuilds the school pages.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			int viewType = getItemViewType(position);
			
			if (convertView == null) {

				if (viewType == 0) {
					bannHolder = new BannerViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.sylanix_index_banner, null);
					bannHolder.vBanner=convertView;
					bannHolder.vpBanner = (DecoratorViewPager)convertView.findViewById(R.id.banner_view_papger);
					bannHolder.llDot = (LinearLayout) convertView.findViewById(R.id.viewpager_dot);
					// Records this pager for the Handler and SlideShowTask.
					mBannerViewPager=bannHolder.vpBanner;				
					convertView.setTag(bannHolder);
					
				} else if(viewType==1) {
					webHolder = new WebLinkViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.sylanix_index_web, null);
					webHolder.webOne = convertView.findViewById(R.id.sylanix_web_one);
					webHolder.webTwo = convertView.findViewById(R.id.sylanix_web_two);
					webHolder.webThree = convertView.findViewById(R.id.sylanix_web_three);
					webHolder.webOne.setOnClickListener(new WebLinkClickListener(0));
					webHolder.webTwo.setOnClickListener(new WebLinkClickListener(1));
					webHolder.webThree.setOnClickListener(new WebLinkClickListener(2));
					convertView.setTag(webHolder);
				}else if(viewType==2){
					schoolHolder = new SchoolRecommendViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.sylanix_index_recommend_school, null);
					schoolHolder.tvAll = (TextView) convertView.findViewById(R.id.sylanix_tv_all_school);
					schoolHolder.vpSchool = (DecoratorViewPager) convertView.findViewById(R.id.sylanix_vp_school);
					schoolHolder.llSchoolDot = (LinearLayout) convertView.findViewById(R.id.sylanix_ll_school_dot);
					schoolHolder.tvAll.setOnClickListener(new LookAllClickListener(0));
					convertView.setTag(schoolHolder);
					
				}else if(viewType==3){
					coachHolder = new CoachRecommendViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.sylanix_index_recommend_coach, null);
					coachHolder.tvAll = (TextView) convertView.findViewById(R.id.sylanix_tv_all_coach);
					coachHolder.gvRecomentCoach = (GridView) convertView.findViewById(R.id.gvRecomentCoach);
					coachHolder.llCoachDot = (LinearLayout) convertView.findViewById(R.id.sylanix_ll_coach_dot);
					coachHolder.tvAll.setOnClickListener(new LookAllClickListener(1));
					convertView.setTag(coachHolder);
				}
				else if(viewType==4){
					evaluateMsgHolder = new EvaluateViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.sylanix_index_evaluate_msg, null);
					evaluateMsgHolder.tvEvaluateCount = (TextView) convertView.findViewById(R.id.sylanix_tv_comment_num);
					convertView.setTag(evaluateMsgHolder);
				}
				
				else {
					evaluateHolder = new ViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.sylanix_index_adpater_item, null);
					evaluateHolder.itemPic = (CircleImageView) convertView.findViewById(R.id.info_pic);
					evaluateHolder.itemTitle = (TextView) convertView.findViewById(R.id.title_name);
					evaluateHolder.itemStudent = (TextView) convertView.findViewById(R.id.title_student);
					evaluateHolder.itemTitleTime = (TextView) convertView.findViewById(R.id.comment_time);
					evaluateHolder.itemTeacher = (TextView) convertView.findViewById(R.id.title_teacher);				
					evaluateHolder.rbLevel=(SylanixRatingBar) convertView.findViewById(R.id.sylanix_rb_level);
					convertView.setTag(evaluateHolder);
				}
			} 
			else {
				if (viewType == 0) {
					bannHolder = (BannerViewHolder) convertView.getTag();
					mBannerViewPager=bannHolder.vpBanner;
				}else if(viewType==1) {
					webHolder = (WebLinkViewHolder) convertView.getTag();
				}else if(viewType==2){
					schoolHolder = (SchoolRecommendViewHolder) convertView.getTag();
				}else if(viewType==3){
					coachHolder = (CoachRecommendViewHolder) convertView.getTag();
				}else if(viewType==4){
					evaluateMsgHolder = (EvaluateViewHolder) convertView.getTag();
				}else {
					evaluateHolder = (ViewHolder) convertView.getTag();
				}
				
			}
			if (viewType == 0) {
				// With no banners, the whole row is hidden and the carousel is taken down.
				if(mBannerRsList!=null&&mBannerRsList.size()>0){
					 bannHolder.vpBanner.setOnPageChangeListener(null);
					 bannHolder.vBanner.setVisibility(View.VISIBLE);
					 setBannerPageScreen();
				 }else{
				    	initBannerViewPager();
				    	bannHolder.vBanner.setVisibility(View.GONE);
						bannHolder.vpBanner.setVisibility(View.GONE);
						bannHolder.llDot.setVisibility(View.GONE);		
				 }			
			} else if(viewType==1) {
				// the link entries are static and need no binding
			}else if(viewType==2){
				setPageScreen();		
			}else if(viewType==3){
				setRecommendCoaches();
			}else if(viewType==4){
				// Shows the server's total, not the number of appraisals loaded.
				evaluateMsgHolder.tvEvaluateCount.setText(""+totalNum);
			}else {
				setEvaluateList(list,position);
			}
			return convertView;
		}

		private void setEvaluateList(ArrayList<SylanixIndexNewAppraiseRsEntity> list,
				int position) {
			// Row position minus the five section rows gives the appraisal index, so position 7
			// shows item 2. An index outside the list binds nothing and leaves the recycled row's
			// old content.
			int p = position-VIEW_EVALUATE;
			if(p<list.size()&&p>=0){
				SylanixIndexNewAppraiseRsEntity e=list.get(p);
				if(e!=null){
					//个人照片
					if(!TextUtils.isEmpty(e.studentImg)){
						ImageLoader.getInstance().displayImage(e.studentImg, evaluateHolder.itemPic,
								ImageLoaderUtil.getCoachOptions());	
					}else{
						evaluateHolder.itemPic.setImageResource(com.sylanix.third.R.drawable.default_icon);
					}
					evaluateHolder.itemStudent.setText(e.studentName+" 评价");
					evaluateHolder.itemTeacher.setText(e.teacherName+"教练");
					evaluateHolder.itemTitle.setText(e.reviews);
					evaluateHolder.itemTitleTime.setText(TimeUtil.getDateAndTimeString(e.drivingTime));

					//评价
					String level=e.level;
					// The level is parsed as a float and then truncated, so "4.5" shows 4 stars; a
					// value that cannot be parsed gives 0.
					if(!TextUtils.isEmpty(level)){
						float score=0;
						try {
							score=Float.parseFloat(level);
						} catch (Exception e2) {
						}
						evaluateHolder.rbLevel.setRating((int)score);
					}
				}
			}
		}
		/**
		 * 显示教练列表
		 */
		private void setRecommendCoaches() { 
			// A new adapter is made on each bind from the current coach list.
			RecommendCoachAdapter mCoachAdapter=new RecommendCoachAdapter(IndexActivity.this, mRecommTeacherList);
			coachHolder.gvRecomentCoach.setAdapter(mCoachAdapter);
			// The grid's height is set from its children, passing 3.
			ViewUtilTools.setGridViewHeightBasedOnChildren(coachHolder.gvRecomentCoach,3);
			mCoachAdapter.notifyDataSetChanged();	
    	    
    	}
		
		
		private class  SchoolRecommendViewHolder{
			private TextView tvAll;
			private DecoratorViewPager vpSchool;
			private LinearLayout llSchoolDot;
		}
		private class WebLinkViewHolder {
			private View webOne;
			private View webTwo;
			private View webThree;	
		}
		
		private class CoachRecommendViewHolder{
			private TextView tvAll;
			private GridView gvRecomentCoach;
			private LinearLayout llCoachDot;
		}
		private class EvaluateViewHolder{
			private TextView tvEvaluateCount;
		}
		private class BannerViewHolder{
			private DecoratorViewPager vpBanner;
			/**
			 * The whole row view, hidden when no banners are held.
			 */
			private View vBanner;
			private LinearLayout llDot;
			
		}
		private class ViewHolder {					
			TextView itemTitle;
			TextView itemStudent;
			TextView itemTitleTime;
			TextView itemTeacher;
			CircleImageView itemPic;
			SylanixRatingBar rbLevel;
		}
	}

	/**
	 * Runs on the scheduler thread and only advances currentItem, wrapping at the list size (with
	 * two entries: 0, 1, 0). It posts an empty message so the pager itself is moved on the main
	 * thread.
	 */
	private class SlideShowTask implements Runnable {
		@Override
		public void run() {
			synchronized (mBannerViewPager) {				
				currentItem = (currentItem+1);
				if(currentItem >= mBannerRsList.size()){
					currentItem = 0;
				}
				handler.obtainMessage().sendToTarget();				
			}
		}

	}
	/**
	 * 切换当前显示的图片
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Each tick moves the pager one page forward. Since the adapter reports Integer.MAX_VALUE
		// pages, the position keeps growing and instantiateItem's modulo picks the view. If
		// currentItem is not below the list size, it jumps to page 0 instead.
		public void handleMessage(android.os.Message msg) {
			
			super.handleMessage(msg);
			if(currentItem >= mBannerRsList.size()){
				mBannerViewPager.setCurrentItem(0);
			}else{
				mBannerViewPager.setCurrentItem(mBannerViewPager.getCurrentItem()+1);
			}
				
		}
		
	};

	/**
	 * Types 0, 1 and 2 set title and URL to the fixed page for their tile on each click. Any other
	 * type, such as 3 for banners, opens the title and URL given to the constructor.
	 */
	private class WebLinkClickListener implements OnClickListener {
		int type=0;
		String title="优评教练";
		String url="http://app.drivingschool.example/app/static/mobile-teacher.html";
		public WebLinkClickListener(int type){
			this.type=type;
		}
		public WebLinkClickListener(int type,String title,String url){
			this.type=type;
			this.title=title;
			this.url=url;
		}
		
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(IndexActivity.this,WebViewDetailActivity.class);
			switch(type){
			case 0:
				title="优评教练";
				url="http://app.drivingschool.example/app/static/mobile-teacher.html";
				break;
			case 1:
				title="便捷预约";
				url="http://app.drivingschool.example/app/static/mobile-booking.html";
				break;
			case 2:
				title="安全保障";
				url="http://app.drivingschool.example/app/static/mobile-ensure.html";
				break;
			}
			
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			startActivity(intent);
		}

	}
	
	private class LookAllClickListener implements OnClickListener {
		int type=0;
		public LookAllClickListener(int type){
			this.type=type;
		}
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(IndexActivity.this,SearchCocahAndSchoolActivity.class);	
			// Type 0 opens the search screen on schools; any other type opens it on coaches.
			if(type==0){
				intent.putExtra("type","school");
			}else{
				intent.putExtra("type","cocah");
			}
			startActivity(intent);
		}
	}
	
	/**
	 * One instance serves each school grid page, and it depends on pageIndex matching the page on
	 * screen.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

			// The tapped school is the one at position on the page shown (pages hold 3 schools).
			// Padding cells past the list open nothing.
			int index = pageIndex*3+position;
			if(mRecommSchoolList!=null&&index<mRecommSchoolList.size()){
				Intent intent = new Intent(); 
				Bundle mBundle = new Bundle();
				mBundle.putString("schoolid", mRecommSchoolList.get(index).schoolId);
				mBundle.putInt("type",mRecommSchoolList.get(index).type);
				intent.putExtras(mBundle);
				intent.setClass(IndexActivity.this, SchoolDetailActivity.class);
				startActivity(intent);
			}
			
		}	
	}
	
	/**
	 * Endless pager over the school grids: it reports Integer.MAX_VALUE pages and maps position p
	 * to views[p % size], so position 7 with three views is view 1.
	 */
	public class SchoolViewPagerAdapter extends PagerAdapter{
		private static final String TAG = "SchoolViewPagerAdapter";
		private List<View> views;
	    public SchoolViewPagerAdapter(List<View> views){ 
	    	L.i(TAG, "ViewPagerAdapter");
	        this.views = views; 	        
	    } 

	    /**
	     * Removes nothing, so each page view stays attached to the pager once added.
	     */
	    public void destroyItem(View container, int position, Object object) { 
	    } 
	 
	    public void finishUpdate(View container) { 
	    }    
	 
	    public int getCount() { 
	        return Integer.MAX_VALUE; 	         
	    } 
	 
	    /**
	     * Adding a view that is already attached throws; the catch ignores that and returns the
	     * same view, which isViewFromObject then matches by identity.
	     */
	    public Object instantiateItem(View container, int position){
		    try{
		    	((ViewPager) container).addView(views.get(position % views.size()), 0);
		    }catch(Exception e){
		    }
	        return views.get(position % views.size()); 
	    } 
	 
	    public boolean isViewFromObject(View arg0, Object arg1) { 
	        return arg0 == arg1; 
	    } 
	 
	    public void restoreState(Parcelable arg0, ClassLoader arg1) { 
	    } 

	    public Parcelable saveState() { 
	        return null; 
	    } 
	 
	    public void startUpdate(View container) { 
	    } 
	}
	
	/**
	 * Uses the same endless scheme as SchoolViewPagerAdapter over the banner image views, with the
	 * ViewGroup callbacks.
	 */
	public class BannerPagerAdapters extends PagerAdapter {
	          
	        private List<View> mListViews;  
	          
	        public BannerPagerAdapters(List<View> mListViews) {  
	            this.mListViews = mListViews;  
	        }  
	  
	  
	        /**
	         * Removes nothing, so banner views stay attached; the doubling of two banners in
	         * setBannerPageScreen depends on this.
	         */
	        @Override  
	        public void destroyItem(ViewGroup container, int position, Object object) {         
	        }  
	  
	  
	        @Override  
	        public Object instantiateItem(ViewGroup container, int position) {             
	    	    try{
	    	    	// Re-adding an attached banner view throws and is ignored here, so the view
	    	    	// already in the pager is reused.
	    	    	container.addView(mListViews.get(position % mListViews.size()), 0);
	    		}catch(Exception e){
	    		}
	            return mListViews.get(position % mListViews.size());
	        }  
	          
	          
	        @Override  
	        public int getCount() {           
	            return  Integer.MAX_VALUE;  
	        }  
	          
	        @Override  
	        public boolean isViewFromObject(View arg0, Object arg1) {               
	            return arg0==arg1;  
	        }  
	    }
}
