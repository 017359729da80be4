/*
 * Shows a paged list of either schools or coaches, chosen by the "type" extra ("school" or
 * anything else, treated as "cocah"), with three drop-down lists above it that pick the area, a
 * condition filter and a sort order. onCreate reads the stored default area, builds the views in
 * initView, then sends a city-list request (key 1012) and the first list page (key 1005). Tab,
 * filter, sort and pull gestures update the request fields, reset the page counter and the shared
 * row list mRsList, and resend key 1005. handleMessage receives both replies: it rebuilds the area
 * labels from the city list, and it appends each accepted list page to mRsList before handing that
 * list to the adapter for the current mode. The open/closed state of each drop-down lives in three
 * boolean flags that the header bars, the item clicks and the back key all read and reset.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylanix.adapter.SearchSchoolAndCocahAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixBookGetAreaCityRq;
import com.sylanix.http.entity.SylanixBookGetAreaCityRs;
import com.sylanix.http.entity.SylanixBookGetAreaCityRsEntity;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRq;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRs;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.T;
import com.sylanix.view.util.ViewUtilTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 搜索的学校列表
 */
public class SearchCocahAndSchoolActivity extends SylanixActivity implements
		HttpRequesterIntf, XListView.IXListViewListener
{

	/**
	 * The area, condition and order drop-downs; each is shown by its header bar and hidden again
	 * after an item is picked.
	 */
	private ListView mAreaList, mConditionList, mOrderList;
	/**
	 * Starts with a single label and is replaced in handleMessage (key 1012) by "全部地区" followed by
	 * the city names; because it is static, the replacement is seen by every instance of this
	 * activity.
	 */
	public static String[] AREA_TEXT_LIST =
	{ "地区"};
	/**
	 * The position picked in this list is turned into the preferred value in TwoListOnItemclick.
	 */
	public static String[] CODITION_SCHOOL_TEXT_LIST =
	{ "全部","优选驾校"};
	/**
	 * The position picked in this list is turned into the teacher type, preferred and gender
	 * values in TwoListOnItemclick.
	 */
	public static String[] CODITION_COCAH_TEXT_LIST =
	{ "全部","优选教练","驾校直属教练","独立教练","男教练","女教练"};
	/**
	 * Position i in this list becomes mOrderBy "i" in ThreeListOnItemclick.
	 */
	public static String[] ORDER_TEXT_LIST =
	{ "默认排序", "星级", "热度", "评价数"};

	/**
	 * Next page number to request in each mode. It is reset to 1 whenever the filters change, and
	 * handleMessage advances it only when a reply carries exactly this page.
	 */
	private int page_school = 1;
	private int page_cocah = 1;

	/**
	 * True while the matching drop-down is visible; the arrow icons and the back key depend on
	 * these flags.
	 */
	private boolean one_list_view = false;
	private boolean two_list_view = false;
	private boolean three_list_view = false;

	private TextView mTitle1, mTitle2, mTitle3;
	private LinearLayout ll_1, ll_2, ll_3;
	private ImageView mImg1, mImg2, mImg3;
	/**
	 * Cities from the key 1012 reply; AREA_TEXT_LIST[i] holds the name of mCityList[i - 1].
	 */
	private ArrayList<SylanixBookGetAreaCityRsEntity> mCityList;

	/**
	 * Area sent with every list request; while it is empty no list request is sent at all.
	 */
	private String mDefaultAreaID;

	/**
	 * Filter values copied into each list request. They are empty until a list item is picked;
	 * switching tabs sets the last three to "0" but keeps mOrderBy.
	 */
	private String mOrderBy = "";
	private String mPreferred = "";
	private String mGender = "";
	private String mTeacherType = "";

	private SearchSchoolAndCocahAdapter mOneAdapter = null;
	private SearchSchoolAndCocahAdapter mTwoAdapter = null;
	private SearchSchoolAndCocahAdapter mThreeAdapter = null;

	private TextView leftTitle, rightTitle;
	private ImageView leftBtn, rightBtn;
	/**
	 * Must be present in the launching intent, because equals is called on it straight away in
	 * onCreate.
	 */
	private String mType; // school or cocah

	private ImageLoaderUtil image_loader_util;
	private Toast mToast;

	private XListView mListView;
	/**
	 * Rows collected over all pages in the current mode. refresh hands this same list object to
	 * the adapter, so clearing it also empties what the adapter shows.
	 */
	private ArrayList<SylanixIndexAllSchoolCocahRsEntity> mRsList;

	/**
	 * initView creates only the adapter that matches mType, so the other one may be null.
	 */
	private SchoolAdapter mSchoolAdapter = null;
	private CocahAdapter mCocahAdpater = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView has to run before the list requests, because loadAllSchoolRequest and
		// loadAllCocahRequest call notifyDataSetChanged on the adapter that initView creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_search_cocah);
		mDefaultAreaID = mSp.getDefaultAreaID();
		mType = this.getIntent().getStringExtra("type");
		image_loader_util = ImageLoaderUtil.getInstance_2(this);
		mRsList = new ArrayList<SylanixIndexAllSchoolCocahRsEntity>();
		initView();
		// Both requests are in flight together; handleMessage tells the replies apart by their
		// keys 1012 and 1005.
		loadGetCityRequest(mDefaultAreaID);
		if (mType.equals("school"))
		{
			loadAllSchoolRequest();
		}
		else
		{
			loadAllCocahRequest();
		}
	}

	/**
	 * Finds the views, wires the listeners and builds the adapters for the current mType. The tab
	 * clicks call it again, which rebuilds the condition and list adapters for the new mode,
	 * resets the area title and area selection, and rebuilds the area list from whatever
	 * AREA_TEXT_LIST holds at that moment.
	 */
	private void initView() {
		// 返回
		leftBtn = (ImageView) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				finish();
			}
		});
		leftTitle = (TextView) findViewById(R.id.leftTitle);
		rightTitle = (TextView) findViewById(R.id.rightTitle);
		changeTitleBgAndColor();
		leftTitle.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				// Switching tabs goes back to the default area and to neutral filters, empties the
				// rows and restarts paging. initView runs before loadAllSchoolRequest so that
				// mSchoolAdapter exists and is the one attached to the list.
				mDefaultAreaID = mSp.getDefaultAreaID();

				mTitle2.setText("筛选");
				mTeacherType = "0";
				mPreferred = "0";
				mGender = "0";
				mType = "school";
				mRsList.clear();
				page_school = 1;
				initView();
				leftTitle.setBackgroundResource(R.drawable.index_school_select);
				leftTitle.setTextColor(getResources().getColor(
						R.color.sylanix_text_drak_blue_color));
				rightTitle
						.setBackgroundResource(R.drawable.index_cocah_normal);
				rightTitle.setTextColor(Color.parseColor("#C4E2FC"));
				loadAllSchoolRequest();

			}
		});
		rightTitle.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {

				// Same reset as the school tab. initView is called after mType becomes "cocah", so
				// it builds the coach condition list and mCocahAdpater.
				mDefaultAreaID = mSp.getDefaultAreaID();

				mTitle2.setText("筛选");
				mTeacherType = "0";
				mPreferred = "0";
				mGender = "0";

				mType = "cocah";
				mRsList.clear();
				page_cocah = 1;
				initView();

				leftTitle.setBackgroundResource(R.drawable.index_school_normal);
				leftTitle.setTextColor(Color.parseColor("#C4E2FC"));
				rightTitle.setBackgroundResource(R.drawable.index_cocah_select);
				rightTitle.setTextColor(getResources().getColor(
						R.color.sylanix_text_drak_blue_color));

				loadAllCocahRequest();
			}
		});

		rightBtn = (ImageView) findViewById(R.id.rightBtn);
		// Opens SearchIndexCocahActivity on top of this screen.
		rightBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SearchCocahAndSchoolActivity.this,
						SearchIndexCocahActivity.class);
				startActivity(intent);
			}
		});

		// One listener serves all three header bars and tells them apart by view id.
		MyOnclickListener mOnclickListener = new MyOnclickListener();
		mTitle1 = (TextView) findViewById(R.id.title_1);
		mTitle1.setText(mSp.getDefaultAreaName());
		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		ll_1.setOnClickListener(mOnclickListener);
		mImg1 = (ImageView) findViewById(R.id.arrow_img_1);

		mTitle2 = (TextView) findViewById(R.id.title_2);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);
		ll_2.setOnClickListener(mOnclickListener);
		mImg2 = (ImageView) findViewById(R.id.arrow_img_2);

		mTitle3 = (TextView) findViewById(R.id.title_3);
		ll_3 = (LinearLayout) findViewById(R.id.ll_3);
		ll_3.setOnClickListener(mOnclickListener);
		mImg3 = (ImageView) findViewById(R.id.arrow_img_3);

		mAreaList = (ListView) findViewById(R.id.oneListView);
		OneListOnItemclick oneListOnItemclick = new OneListOnItemclick();
		mAreaList.setOnItemClickListener(oneListOnItemclick);
		// Built from the current AREA_TEXT_LIST, so it shows the city names only after a key 1012
		// reply has arrived.
		mOneAdapter = new SearchSchoolAndCocahAdapter(this, AREA_TEXT_LIST,
				R.layout.shop_list2_item);
		mOneAdapter.setSelectItem(0);
		mAreaList.setAdapter(mOneAdapter);

		mConditionList = (ListView) findViewById(R.id.twoListView);
		TwoListOnItemclick twoListOnItemclick = new TwoListOnItemclick();
		mConditionList.setOnItemClickListener(twoListOnItemclick);

		// The condition options depend on the mode; the position-to-value mapping is in
		// TwoListOnItemclick.
		if (mType.equals("school"))
		{
			mTwoAdapter = new SearchSchoolAndCocahAdapter(this,
					CODITION_SCHOOL_TEXT_LIST, R.layout.shop_list2_item);
		}
		else
		{
			mTwoAdapter = new SearchSchoolAndCocahAdapter(this,
					CODITION_COCAH_TEXT_LIST, R.layout.shop_list2_item);
		}
		mTwoAdapter.setSelectItem(0);
		mConditionList.setAdapter(mTwoAdapter);

		mOrderList = (ListView) findViewById(R.id.threeListView);
		ThreeListOnItemclick threeListOnItemClick = new ThreeListOnItemclick();
		mOrderList.setOnItemClickListener(threeListOnItemClick);
		mThreeAdapter = new SearchSchoolAndCocahAdapter(this, ORDER_TEXT_LIST,
				R.layout.shop_list2_item);
		mOrderList.setAdapter(mThreeAdapter);

		mListView = (XListView) findViewById(R.id.cocahXListView);
		// Pull-to-load stays off until handleMessage sees fewer rows loaded than the reply's
		// totalRow.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);

		// The adapter matches mType, and it is the one that handleMessage refreshes for that mode.
		if (mType.equals("school"))
		{
			mSchoolAdapter = new SchoolAdapter(SearchCocahAndSchoolActivity.this);
			mListView.setAdapter(mSchoolAdapter);
		}
		else
		{
			mCocahAdpater = new CocahAdapter(SearchCocahAndSchoolActivity.this);
			mListView.setAdapter(mCocahAdpater);
		}
	}

	/**
	 * Gives the tab that matches mType the selected background and dark blue text, and gives the
	 * other tab the normal background and a light text colour.
	 */
	public void changeTitleBgAndColor() {
		if (mType.equals("school"))
		{
			leftTitle.setBackgroundResource(R.drawable.index_school_select);
			leftTitle.setTextColor(getResources().getColor(
					R.color.sylanix_text_drak_blue_color));
			rightTitle.setBackgroundResource(R.drawable.index_cocah_normal);
			rightTitle.setTextColor(Color.parseColor("#C4E2FC"));
		}
		else
		{
			leftTitle.setBackgroundResource(R.drawable.index_school_normal);
			leftTitle.setTextColor(Color.parseColor("#C4E2FC"));
			rightTitle.setBackgroundResource(R.drawable.index_cocah_select);
			rightTitle.setTextColor(getResources().getColor(
					R.color.sylanix_text_drak_blue_color));
		}
	}

	/**
	 * Posts the city-list request under key 1012 when the network is up, and shows a toast
	 * otherwise. setRq tags the loading dialog with the same key.
	 */
	private void loadGetCityRequest(String areaId) {
		if (ViewUtilTools.isNetworkAvailable(mContext))
		{
			SylanixBookGetAreaCityRq rq = new SylanixBookGetAreaCityRq();
			rq.areaid = areaId;

			mLoadDialog.show();
			mLoadDialog.setRq(1012);
			HttpMessage.getinstance().result(this, 1012, rq, "POST", this);
		}
		else
		{
			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~",
					-1);
			mToast.show();
		}
	}

	/**
	 * Requests page page_school for the current filters. Calling notifyDataSetChanged first makes
	 * the list show a mRsList that the caller has just cleared, before the reply arrives. With an
	 * empty area id nothing is sent and no toast appears, so onRefresh and onLoadMore stop their
	 * own spinners in that case.
	 */
	private void loadAllSchoolRequest() {
		mSchoolAdapter.notifyDataSetChanged();
		if (!TextUtils.isEmpty(mDefaultAreaID))
		{

			if (ViewUtilTools.isNetworkAvailable(mContext))
			{
				// Cancels any pending list request so a reply for an older filter, sort or tab
				// cannot arrive after the new one.
				HttpMessage.getinstance().cancelByKey(this, 1005);
				SylanixIndexAllSchoolCocahRq rq = new SylanixIndexAllSchoolCocahRq();
				rq.pagenum = page_school;
				rq.pagesize = BaseApplication.mPageSizeMax;
				rq.areaid = mDefaultAreaID;
				rq.orderby = mOrderBy;
				rq.preferred = mPreferred;
				// Set to "1" here and "2" in loadAllCocahRequest. Both requests use key 1005, so
				// handleMessage decides which adapter gets a reply from mType when it arrives.
				rq.schooltype = "1";
				mLoadDialog.show();
				mLoadDialog.setRq(1005);
				HttpMessage.getinstance().result(this, 1005, rq, "POST", this);
			}
			else
			{
				mToast = ViewUtilTools.getToastInstance(this,
						"网络不稳定，请重新连接后再试吧~", -1);
				mToast.show();
			}

		}
	}

	/**
	 * Same flow as loadAllSchoolRequest, using page_cocah, and it also sends the teacher type and
	 * gender filters.
	 */
	private void loadAllCocahRequest() {
		mCocahAdpater.notifyDataSetChanged();
		if (!TextUtils.isEmpty(mDefaultAreaID))
		{

			if (ViewUtilTools.isNetworkAvailable(mContext))
			{
				HttpMessage.getinstance().cancelByKey(this, 1005);
				SylanixIndexAllSchoolCocahRq rq = new SylanixIndexAllSchoolCocahRq();
				rq.pagenum = page_cocah;
				rq.pagesize = BaseApplication.mPageSizeMax;
				rq.areaid = mDefaultAreaID;
				rq.orderby = mOrderBy;
				rq.preferred = mPreferred;
				rq.teachertype = mTeacherType;
				rq.schooltype = "2";
				rq.gender = mGender;
				mLoadDialog.show();
				mLoadDialog.setRq(1005);
				HttpMessage.getinstance().result(this, 1005, rq, "POST", this);
			}
			else
			{
				mToast = ViewUtilTools.getToastInstance(this,
						"网络不稳定，请重新连接后再试吧~", -1);
				mToast.show();
			}

		}
	}

	/**
	 * Row adapter for cocah mode. refresh turns a null list into an empty one, so getCount always
	 * has a list. getView inflates a new row every time and does not use convertView.
	 */
	public class CocahAdapter extends BaseAdapter
	{
		private ArrayList<SylanixIndexAllSchoolCocahRsEntity> list = new ArrayList<SylanixIndexAllSchoolCocahRsEntity>();

		public CocahAdapter(Context context) {

		}

		public void refresh(ArrayList<SylanixIndexAllSchoolCocahRsEntity> list) {
			this.list = list;
			if (this.list == null)
			{
				this.list = new ArrayList<SylanixIndexAllSchoolCocahRsEntity>();
			}
			notifyDataSetChanged();
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			View view = getLayoutInflater().inflate(
					R.layout.sylanix_index_cocah_adpater_item, null);
			viewHolder.ll_item = (RelativeLayout) view
					.findViewById(R.id.ll_item);

			viewHolder.rl_logo = (RelativeLayout) view
					.findViewById(R.id.rl_logo);
			viewHolder.image_cocah = (CircleImageView) view
					.findViewById(R.id.image_cocah);
			viewHolder.image_cocah_safe = (ImageView) view
					.findViewById(R.id.image_cocah_safe);

			viewHolder.ll_teacher = (LinearLayout) view
					.findViewById(R.id.ll_teacher);
			viewHolder.title_cocah = (TextView) view
					.findViewById(R.id.title_cocah);
			viewHolder.cert_cocah = (ImageView) view
					.findViewById(R.id.cert_cocah);

			viewHolder.school_name = (TextView) view
					.findViewById(R.id.school_name);
			viewHolder.price = (TextView) view.findViewById(R.id.price);
			viewHolder.ll_star = (LinearLayout) view.findViewById(R.id.ll_star);
			viewHolder.star = (ImageView) view.findViewById(R.id.star);
			viewHolder.count_tv = (TextView) view.findViewById(R.id.count_tv);
			viewHolder.image_preferred = (ImageView) view
					.findViewById(R.id.image_preferred);
			view.setTag(viewHolder);

			// The null check skips binding and click handling for null entries and returns the
			// bare inflated row.
			final SylanixIndexAllSchoolCocahRsEntity tmpEntity = (SylanixIndexAllSchoolCocahRsEntity) this
					.getItem(position);

			if (tmpEntity != null)
			{
				// Opens CoachDetailActivity with the row's schoolid and type, but only while the
				// network is up; otherwise it shows a toast.
				viewHolder.ll_item.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v) {
						if (ViewUtilTools
								.isNetworkAvailable(SearchCocahAndSchoolActivity.this))
						{
							Intent intent = new Intent();
							Bundle mBundle = new Bundle();
							mBundle.putString("schoolid", tmpEntity.schoolId);
							mBundle.putInt("type", tmpEntity.type);
							intent.putExtras(mBundle);
							intent.setClass(SearchCocahAndSchoolActivity.this,
									CoachDetailActivity.class);
							startActivity(intent);
						}
						else
						{
							mToast = ViewUtilTools.getToastInstance(
									SearchCocahAndSchoolActivity.this,
									"网络不稳定，请重新连接后再试吧~", -1);
							mToast.show();
						}

					}
				});

				image_loader_util.displayImage(tmpEntity.schoolImg,
						viewHolder.image_cocah);
				// A security value of 1 shows the badge; any other value hides it.
				if (tmpEntity.security == 1)
				{
					viewHolder.image_cocah_safe.setVisibility(View.VISIBLE);
				}
				else
				{
					viewHolder.image_cocah_safe.setVisibility(View.GONE);
				}
				viewHolder.title_cocah.setText(tmpEntity.schoolName);

				// The certification icon is picked by type: 2 and 3 get their own drawables, and
				// any other type keeps the layout's default background.
				if (tmpEntity.certification == 1)
				{
					viewHolder.cert_cocah.setVisibility(View.VISIBLE);
					if (tmpEntity.type == 2)
					{
						viewHolder.cert_cocah
								.setBackgroundResource(R.drawable.cert_duli);
					}
					else if (tmpEntity.type == 3)
					{
						viewHolder.cert_cocah
								.setBackgroundResource(R.drawable.cert_zhishu);
					}
				}
				else
				{
					viewHolder.cert_cocah.setVisibility(View.GONE);
				}

				String tmp;
				// Price text rules: both ends -1.0 give "无", equal ends give one price, and
				// otherwise a range is shown. For example, 100.0 and 200.0 become "￥100.0 -
				// ￥200.0".
				if (tmpEntity.lowprice == -1.0 && tmpEntity.highprice == -1.0)
				{
					tmp = "无";
				}
				else if (tmpEntity.lowprice == tmpEntity.highprice)
				{
					tmp = "￥" + tmpEntity.lowprice;
				}
				else
				{
					tmp = "￥" + tmpEntity.lowprice + " - ￥"
							+ tmpEntity.highprice;
				}
				viewHolder.price.getPaint().setFakeBoldText(true); // 加粗
				viewHolder.price.setText(tmp);
				// Level strings "0" to "5" pick a star drawable; any other value leaves the
				// layout's default.
				if (tmpEntity.level.equals("0"))
				{
					viewHolder.star.setBackgroundResource(R.drawable.star0);
				}
				else if (tmpEntity.level.equals("1"))
				{
					viewHolder.star.setBackgroundResource(R.drawable.star1);
				}
				else if (tmpEntity.level.equals("2"))
				{
					viewHolder.star.setBackgroundResource(R.drawable.star2);
				}
				else if (tmpEntity.level.equals("3"))
				{
					viewHolder.star.setBackgroundResource(R.drawable.star3);
				}
				else if (tmpEntity.level.equals("4"))
				{
					viewHolder.star.setBackgroundResource(R.drawable.star4);
				}
				else if (tmpEntity.level.equals("5"))
				{
					viewHolder.star.setBackgroundResource(R.drawable.star5);
				}

				// Type 2 shows a fixed label and type 3 shows the owning school's name; every
				// other type gets the unknown-type label.
				if (tmpEntity.type == 2)
				{
					viewHolder.school_name.setText("平台认证 独立教练");
				}
				else if (tmpEntity.type == 3)
				{
					viewHolder.school_name.setText(tmpEntity.belongSchoolName
							+ " 直属教练");
				}
				else
				{
					viewHolder.school_name.setText("未知类型教练");
				}
				viewHolder.count_tv.setText("来自" + tmpEntity.reviewsstudentcount
						+ "个用户" + tmpEntity.reviewscount + "条评价");

				if (tmpEntity.preferred == 1)
				{
					viewHolder.image_preferred.setVisibility(View.VISIBLE);
				}
				else
				{
					viewHolder.image_preferred.setVisibility(View.GONE);
				}
			}

			return view;
		}

		private class ViewHolder
		{
			RelativeLayout ll_item;

			RelativeLayout rl_logo;
			CircleImageView image_cocah;
			ImageView image_cocah_safe;

			LinearLayout ll_teacher;
			TextView title_cocah;
			ImageView cert_cocah;

			TextView school_name, price, count_tv;
			LinearLayout ll_star;
			ImageView star;
			ImageView image_preferred;

		}
	}

	/**
	 * Row adapter for school mode. It works like CocahAdapter but uses the school layout, has no
	 * null-entry check, opens SchoolDetailActivity and also shows the teacher count.
	 */
	public class SchoolAdapter extends BaseAdapter
	{
		private ArrayList<SylanixIndexAllSchoolCocahRsEntity> list = new ArrayList<SylanixIndexAllSchoolCocahRsEntity>();

		public SchoolAdapter(Context context) {

		}

		public void refresh(ArrayList<SylanixIndexAllSchoolCocahRsEntity> list) {
			this.list = list;
			if (this.list == null)
			{
				this.list = new ArrayList<SylanixIndexAllSchoolCocahRsEntity>();
			}
			notifyDataSetChanged();
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			View view = getLayoutInflater().inflate(
					R.layout.sylanix_index_school_adpater_item, null);
			viewHolder.ll_item = (RelativeLayout) view
					.findViewById(R.id.ll_item);

			viewHolder.rl_logo = (RelativeLayout) view
					.findViewById(R.id.rl_logo);
			viewHolder.image_school = (ImageView) view
					.findViewById(R.id.image_school);
			viewHolder.image_school_safe = (ImageView) view
					.findViewById(R.id.image_school_safe);

			viewHolder.ll_school = (LinearLayout) view
					.findViewById(R.id.ll_school);
			viewHolder.title_school = (TextView) view
					.findViewById(R.id.title_school);
			viewHolder.cert_school = (ImageView) view
					.findViewById(R.id.cert_school);

			viewHolder.price = (TextView) view.findViewById(R.id.price);
			viewHolder.ll_star = (LinearLayout) view.findViewById(R.id.ll_star);
			viewHolder.star = (ImageView) view.findViewById(R.id.star);

			viewHolder.count_tv = (TextView) view.findViewById(R.id.count_tv);
			viewHolder.teacher_num = (TextView) view
					.findViewById(R.id.teacher_num);

			viewHolder.image_preferred = (ImageView) view
					.findViewById(R.id.image_preferred);
			view.setTag(viewHolder);

			final SylanixIndexAllSchoolCocahRsEntity tmpEntity = list.get(position);

			viewHolder.ll_item.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) {
					if (ViewUtilTools
							.isNetworkAvailable(SearchCocahAndSchoolActivity.this))
					{
						Intent intent = new Intent();
						Bundle mBundle = new Bundle();
						mBundle.putString("schoolid", tmpEntity.schoolId);
						mBundle.putInt("type", tmpEntity.type);
						intent.putExtras(mBundle);
						intent.setClass(SearchCocahAndSchoolActivity.this,
								SchoolDetailActivity.class);
						startActivity(intent);
					}
					else
					{
						mToast = ViewUtilTools.getToastInstance(
								SearchCocahAndSchoolActivity.this,
								"网络不稳定，请重新连接后再试吧~", -1);
						mToast.show();
					}
				}
			});
			image_loader_util.displayImage(tmpEntity.schoolImg,
					viewHolder.image_school);
			if (tmpEntity.security == 1)
			{
				viewHolder.image_school_safe.setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.image_school_safe.setVisibility(View.GONE);
			}
			viewHolder.title_school.setText(tmpEntity.schoolName);

			// Here certification only switches the icon's visibility; no drawable is chosen by
			// type.
			if (tmpEntity.certification == 1)
			{
				viewHolder.cert_school.setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.cert_school.setVisibility(View.GONE);
			}

			String tmp;
			if (tmpEntity.lowprice == -1.0 && tmpEntity.highprice == -1.0)
			{
				tmp = "无";
			}
			else if (tmpEntity.lowprice == tmpEntity.highprice)
			{
				tmp = "￥" + tmpEntity.lowprice;
			}
			else
			{
				tmp = "￥" + tmpEntity.lowprice + " - ￥" + tmpEntity.highprice;
			}
			viewHolder.price.getPaint().setFakeBoldText(true); // 加粗
			viewHolder.price.setText(tmp);
			if (tmpEntity.level.equals("0"))
			{
				viewHolder.star.setBackgroundResource(R.drawable.star0);
			}
			else if (tmpEntity.level.equals("1"))
			{
				viewHolder.star.setBackgroundResource(R.drawable.star1);
			}
			else if (tmpEntity.level.equals("2"))
			{
				viewHolder.star.setBackgroundResource(R.drawable.star2);
			}
			else if (tmpEntity.level.equals("3"))
			{
				viewHolder.star.setBackgroundResource(R.drawable.star3);
			}
			else if (tmpEntity.level.equals("4"))
			{
				viewHolder.star.setBackgroundResource(R.drawable.star4);
			}
			else if (tmpEntity.level.equals("5"))
			{
				viewHolder.star.setBackgroundResource(R.drawable.star5);
			}

			viewHolder.count_tv.setText("来自" + tmpEntity.reviewsstudentcount
					+ "个用户" + tmpEntity.reviewscount + "条评价");
			viewHolder.teacher_num.setText("教练数:" + tmpEntity.teachernum + "人");
			if (tmpEntity.preferred == 1)
			{
				viewHolder.image_preferred.setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.image_preferred.setVisibility(View.GONE);
			}

			return view;
		}

		private class ViewHolder
		{
			RelativeLayout ll_item;

			RelativeLayout rl_logo;
			ImageView image_school;
			ImageView image_school_safe;

			LinearLayout ll_school;
			TextView title_school;
			ImageView cert_school;

			TextView price, count_tv, teacher_num;
			LinearLayout ll_star;
			ImageView star;
			ImageView image_preferred;

		}
	}

	/**
	 * Pull-to-refresh: clears the rows, goes back to page 1 and reloads in the current mode.
	 */
	@Override
	public void onRefresh(View v) {

		if (mRsList != null)
		{
			mRsList.clear();
		}

		if (mType.equals("school"))
		{
			page_school = 1;
			loadAllSchoolRequest();
		}
		else
		{
			page_cocah = 1;
			loadAllCocahRequest();
		}

		// When no request will be sent, no reply will come to stop the spinner in handleMessage,
		// so it is stopped here.
		if (TextUtils.isEmpty(mDefaultAreaID)
				|| !ViewUtilTools.isNetworkAvailable(mContext))
		{
			mListView.stopRefresh();
		}

		// Shows the current time, formatted as "MM-dd HH:mm:ss", as the last refresh time.
		String date = new SimpleDateFormat("MM-dd HH:mm:ss")
				.format(new Date());
		mListView.setRefreshTime(date);

	}

	/**
	 * Leaves the page counter as it is, because handleMessage has already moved it to the next
	 * page. For example, once page 1 is accepted page_school is 2, so this asks for page 2.
	 */
	@Override
	public void onLoadMore(View v) {
		if (mType.equals("school"))
		{
			loadAllSchoolRequest();
		}
		else
		{
			loadAllCocahRequest();
		}

		if (TextUtils.isEmpty(mDefaultAreaID)
				|| !ViewUtilTools.isNetworkAvailable(mContext))
		{
			mListView.stopLoadMore();
		}
	}

	/**
	 * Toggles the tapped header's list and always closes the other two, so at most one drop-down
	 * is open at a time. For example, tapping ll_2 while the order list is open closes the order
	 * list, opens the condition list and keeps the area list closed. An open list shows an up
	 * arrow; a closed one shows a down arrow.
	 */
	private class MyOnclickListener implements View.OnClickListener
	{
		public void onClick(View v) {
			int mID = v.getId();
			Drawable drawable;

			if (mID == R.id.ll_3)
			{
				if (three_list_view == false)
				{
					drawable = getResources().getDrawable(
							R.drawable.ic_arrow_up_black);
					mOrderList.setVisibility(View.VISIBLE);
					mThreeAdapter.notifyDataSetChanged();
					three_list_view = true;
				}
				else
				{
					drawable = getResources().getDrawable(
							R.drawable.ic_arrow_down_black);
					mOrderList.setVisibility(View.GONE);
					three_list_view = false;
				}
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mImg3.setBackgroundDrawable(drawable);
			}
			else
			{
				drawable = getResources().getDrawable(
						R.drawable.ic_arrow_down_black);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mImg3.setBackgroundDrawable(drawable);
				mOrderList.setVisibility(View.GONE);
				three_list_view = false;
			}

			if (mID == R.id.ll_2)
			{
				if (two_list_view == false)
				{
					drawable = getResources().getDrawable(
							R.drawable.ic_arrow_up_black);
					mConditionList.setVisibility(View.VISIBLE);
					mTwoAdapter.notifyDataSetChanged();
					two_list_view = true;
				}
				else
				{
					drawable = getResources().getDrawable(
							R.drawable.ic_arrow_down_black);
					mConditionList.setVisibility(View.GONE);
					two_list_view = false;
				}
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mImg2.setBackgroundDrawable(drawable);
			}
			else
			{
				drawable = getResources().getDrawable(
						R.drawable.ic_arrow_down_black);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mImg2.setBackgroundDrawable(drawable);
				mConditionList.setVisibility(View.GONE);
				two_list_view = false;
			}

			if (mID == R.id.ll_1)
			{
				if (one_list_view == false)
				{
					drawable = getResources().getDrawable(
							R.drawable.ic_arrow_up_black);
					mAreaList.setVisibility(View.VISIBLE);
					mOneAdapter.notifyDataSetChanged();
					one_list_view = true;
				}
				else
				{
					drawable = getResources().getDrawable(
							R.drawable.ic_arrow_down_black);
					mAreaList.setVisibility(View.GONE);
					one_list_view = false;
				}
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mImg1.setBackgroundDrawable(drawable);
			}
			else
			{
				drawable = getResources().getDrawable(
						R.drawable.ic_arrow_down_black);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mImg1.setBackgroundDrawable(drawable);
				mAreaList.setVisibility(View.GONE);
				one_list_view = false;
			}
		}
	}

	/**
	 * Position 0 means the stored default area; position i means mCityList[i - 1]. For example,
	 * with 3 cities, position 2 uses mCityList.get(1).
	 */
	private class OneListOnItemclick implements AdapterView.OnItemClickListener
	{
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			mOneAdapter.setSelectItem(position);
			Drawable drawable = getResources().getDrawable(
					R.drawable.ic_arrow_down_black);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mImg1.setBackgroundDrawable(drawable);

			mTitle1.setText(AREA_TEXT_LIST[position]);
			// Falls back to the default area when no city list has arrived yet or the position
			// lies past the end of the list.
			if (position == 0 || mCityList == null
					|| position > mCityList.size())
			{
				mDefaultAreaID = mSp.getDefaultAreaID();
			}
			else
			{
				mDefaultAreaID = mCityList.get(position - 1).areaid;
			}

			// Any area change restarts paging from page 1 with an empty row list before reloading.
			if (mType.equals("school"))
			{
				page_school = 1;
				if (mRsList != null)
				{
					mRsList.clear();
				}
				loadAllSchoolRequest();
			}
			else
			{
				page_cocah = 1;
				if (mRsList != null)
				{
					mRsList.clear();
				}
				loadAllCocahRequest();
			}

			mAreaList.setVisibility(View.GONE);
			one_list_view = false;
		}
	}

	/**
	 * School mode: position 0 sends preferred "0" and position 1 sends "1". Cocah mode maps each
	 * position to a (teacher type, preferred, gender) triple. Either way, paging restarts at page
	 * 1 and the list reloads.
	 */
	private class TwoListOnItemclick implements AdapterView.OnItemClickListener
	{
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			mTwoAdapter.setSelectItem(position);
			Drawable drawable = getResources().getDrawable(
					R.drawable.ic_arrow_down_black);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mImg2.setBackgroundDrawable(drawable);
			if (mType.equals("school"))
			{
				mTitle2.setText(CODITION_SCHOOL_TEXT_LIST[position]);
				if (position == 0)
				{
					mPreferred = "0";
				}
				else if (position == 1)
				{
					mPreferred = "1";
				}
				else
				{
					mPreferred = "2";
				}
				page_school = 1;
				mRsList.clear();
				loadAllSchoolRequest();
			}
			else
			{
				mTitle2.setText(CODITION_COCAH_TEXT_LIST[position]);
				if (position == 0)
				{
					mTeacherType = "0";
					mPreferred = "0";
					mGender = "0";
				}
				else if (position == 1)
				{
					mTeacherType = "0";
					mPreferred = "1";
					mGender = "0";
				}
				else if (position == 2)
				{
					mTeacherType = "2";
					mPreferred = "0";
					mGender = "0";
				}
				else if (position == 3)
				{
					// Position 3 sends teacher type "1" with empty preferred and gender values,
					// unlike the other positions, which send "0" for the fields they do not set.
					mTeacherType = "1";
					mPreferred = "";
					mGender = "";
				}
				else if (position == 4)
				{
					mTeacherType = "0";
					mPreferred = "0";
					mGender = "1";
				}
				else if (position == 5)
				{
					mTeacherType = "0";
					mPreferred = "0";
					mGender = "2";
				}
				page_cocah = 1;
				mRsList.clear();
				loadAllCocahRequest();

			}
			mConditionList.setVisibility(View.GONE);
			two_list_view = false;
		}
	}

	/**
	 * Sets mOrderBy to the picked position ("0" to "3"), keeps the other filters, and reloads from
	 * page 1 in the current mode.
	 */
	private class ThreeListOnItemclick implements AdapterView.OnItemClickListener
	{
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mThreeAdapter.setSelectItem(position);
			Drawable drawable;

			drawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mImg3.setBackgroundDrawable(drawable);

			mTitle3.setText(ORDER_TEXT_LIST[position]);
			mOrderList.setVisibility(View.GONE);
			three_list_view = false;
			if (position == 0)
			{
				mOrderBy = "0";
			}
			else if (position == 1)
			{
				mOrderBy = "1";
			}
			else if (position == 2)
			{
				mOrderBy = "2";
			}
			else if (position == 3)
			{
				mOrderBy = "3";
			}

			if (mType.equals("school"))
			{
				page_school = 1;
				mRsList.clear();
				loadAllSchoolRequest();
			}
			else
			{
				page_cocah = 1;
				mRsList.clear();
				loadAllCocahRequest();
			}
		}
	}

	/**
	 * Back closes an open drop-down before anything else, checking the area list first, then the
	 * order list, then the condition list; only when all three are closed does it finish the
	 * activity. It returns false for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (one_list_view)
			{

				mAreaList.setVisibility(View.GONE);
				one_list_view = false;
			}
			else if (three_list_view)
			{
				Drawable drawable = getResources().getDrawable(
						R.drawable.ic_arrow_down_black);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mImg3.setBackgroundDrawable(drawable);

				mOrderList.setVisibility(View.GONE);
				three_list_view = false;
			}
			else if (one_list_view)
			{
				Drawable drawable = getResources().getDrawable(
						R.drawable.ic_arrow_down_black);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mImg1.setBackgroundDrawable(drawable);

				mAreaList.setVisibility(View.GONE);
				one_list_view = false;
			}
			else if (two_list_view)
			{
				Drawable drawable = getResources().getDrawable(
						R.drawable.ic_arrow_down_black);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mImg2.setBackgroundDrawable(drawable);

				mConditionList.setVisibility(View.GONE);
				two_list_view = false;
			}
			else
			{
				finish();
			}
		}
		return false;

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Both spinners are stopped for every reply, before its key is checked.
		mListView.stopRefresh();
		mListView.stopLoadMore();

		super.handleMessage(msg);
		int what = msg.what;
		boolean isNetWork = msg.getData().getBoolean("isNetWork");
		// Replies whose isNetWork flag is false are ignored, apart from the spinner stop above.
		if (isNetWork)
		{
			switch (msg.what)
			{

				// List reply: a non-zero errcode shows errmsg; a null result shows a connection
				// toast.
				case 1005: {
					mLoadDialog.dismiss();
					SylanixIndexAllSchoolCocahRs mRs = msg.getData()
							.getParcelable("result");
					if (mRs != null)
					{
						if (mRs.errcode != 0)
						{
							T.show(mContext, mRs.errmsg);
						}
						else
						{
							if (mRs.data != null && mRs.data.result != null)
							{
								if (mType.equals("school"))
								{
									// A page-1 reply always starts the rows afresh, even if
									// earlier rows are still in the list.
									if (mRs.data.currentPage == 1
											&& mRsList != null)
									{
										mRsList.clear();
									}

									// A page is appended only when its number matches the page
									// this screen expects next. A late reply for another page is
									// dropped, so rows are never added twice.
									if (mRs.data.currentPage == page_school)
									{
										mRsList.addAll(mRs.data.result);
										page_school = mRs.data.currentPage + 1;
									}

									// Pull-to-load stays on while fewer rows are loaded than
									// totalRow. For example, with totalRow 25 and 10 rows per
									// page, it stays on after pages 1 and 2 (20 rows) and turns
									// off after page 3 (25 rows).
									if (mRsList.size() < mRs.data.totalRow)
									{
										mListView.setPullLoadEnable(true);
									}
									else
									{
										mListView.setPullLoadEnable(false);
									}
									mSchoolAdapter.refresh(mRsList);
								}
								else
								{
									// Same page merge as the school branch, but it advances
									// page_cocah and refreshes mCocahAdpater.
									if (mRs.data.currentPage == 1
											&& mRsList != null)
									{
										mRsList.clear();
									}
									if (mRs.data.currentPage == page_cocah)
									{
										mRsList.addAll(mRs.data.result);
										page_cocah = mRs.data.currentPage + 1;
									}

									if (mRsList.size() < mRs.data.totalRow)
									{
										mListView.setPullLoadEnable(true);
									}
									else
									{
										mListView.setPullLoadEnable(false);
									}
									mCocahAdpater.refresh(mRsList);
								}
							}
						}

					}
					else
					{
						Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT)
								.show();
					}

				}
					break;

				// City reply: errcode arrives as a string and is parsed to an int. The area labels
				// are rebuilt only when the list holds at least one city.
				case 1012: {

					SylanixBookGetAreaCityRs mCityRs = msg.getData().getParcelable(
							"result");
					if (mCityRs != null)
					{
						if (Integer.parseInt(mCityRs.errcode) != 0)
						{
							Toast.makeText(mContext, mCityRs.errmsg,
									Toast.LENGTH_SHORT).show();
						}
						else
						{
							if (mCityRs.data != null
									&& mCityRs.data.content != null)
							{
								mCityList = mCityRs.data.content;
								if (mCityList.size() > 0)
								{
									// Slot 0 is the "全部地区" label, so city i-1 goes in slot i.
									// Example: 3 cities give {"全部地区", city0, city1, city2}.
									AREA_TEXT_LIST = new String[mCityList.size() + 1];
									AREA_TEXT_LIST[0] = "全部地区";
									for (int i = 1; i <= mCityList.size(); i++)
									{
										AREA_TEXT_LIST[i] = mCityList
												.get(i - 1).areaname;
									}
									mOneAdapter.refresh(AREA_TEXT_LIST);
								}
							}
						}

					}
					else
					{
						Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT)
								.show();
					}
				}
				default:
					break;
			}
		}

		// Returns false whatever the key or outcome.
		return false;
	}
}
