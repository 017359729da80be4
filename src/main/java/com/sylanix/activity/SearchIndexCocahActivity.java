/*
 * Searches schools and coaches by keyword within the stored default area and shows the matches in
 * a pull-to-refresh list. Each row opens a school or coach detail screen. Tapping the search view
 * or pulling down to refresh resets page to 1, empties the list and calls loadAllSchoolRequest;
 * pulling up for more calls it with the current page. The reply comes back to handleMessage as
 * message 1005. A page is appended only when its currentPage matches page, then page advances, and
 * load-more stays on while fewer rows are held than totalRow. mRsList is shared with the inner
 * adapter, which draws whatever list refresh last passed to it.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.SylanixRatingBar;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRq;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRs;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.T;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SearchIndexCocahActivity extends SylanixActivity implements HttpRequesterIntf,XListView.IXListViewListener {


	private TextView mBtn;
	private EditText etSearch;
	private String keyWord;
	private ImageLoaderUtil image_loader_util;
	private XListView mListView;
	private SearchSchoolAdapter adapter;
	/**
	 * Next page to request, 1-based. It is reset to 1 before a fresh search and set to currentPage
	 * + 1 after each accepted reply, so load-more asks for the page after the last one appended.
	 */
	private int page=1;
	/**
	 * Read once in onCreate, so a later change to the stored default does not affect this screen
	 * while it exists.
	 */
	private String mDefaultAreaID;
	/**
	 * Rows gathered across pages. The adapter holds this same list object after refresh, so
	 * clearing it empties the visible list once notifyDataSetChanged runs.
	 */
	private ArrayList<SylanixIndexAllSchoolCocahRsEntity> mRsList;
	private ImageView leftBtn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.sylanix_index_search);
        image_loader_util = ImageLoaderUtil.getInstance_2(this);
        // Read before initView, so the area id is set before any listener can send a request.
        mDefaultAreaID = mSp.getDefaultAreaID();
        initView();
	}

	private void initView() {
		mRsList = new ArrayList<SylanixIndexAllSchoolCocahRsEntity>();
		mBtn = (TextView) findViewById(R.id.index_message);
		etSearch = (EditText) findViewById(R.id.select_edit);
		etSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// An edit empties the shown results and turns off load-more but sends no request;
				// the user must tap the search view to search the new text.
				clearData();
			}
		});
		mBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty or whitespace-only keyword stops here with a prompt toast, and page and
				// the list stay unchanged.
				if(checkKeyWord()){
					// Reset before the request so a new keyword starts at page 1 instead of
					// continuing the previous search's paging.
					page = 1;
					clearData();
					loadAllSchoolRequest();
				}
			}
		});
		leftBtn=(ImageView) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = (XListView) findViewById(R.id.search_cocah_xlistview);
		mListView.setPullRefreshEnable(true);
		// Load-more starts off and is turned on only by a reply showing that more rows exist than
		// are held.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		adapter = new SearchSchoolAdapter(SearchIndexCocahActivity.this);
		mListView.setAdapter(adapter);
	}
	
	/**
	 * Clears mRsList in place and passes it back to the adapter, which redraws with zero rows.
	 * Load-more is turned off because there is nothing to continue.
	 */
	private void clearData() {
		if(mRsList != null){
			mRsList.clear();
			adapter.refresh(mRsList);
			mListView.setPullLoadEnable(false);
		}
	}
	
	
	/**
	 * Stores the trimmed edit text in keyWord and returns false after a toast when nothing is
	 * left. For example, input "  " trims to "" and fails.
	 */
	private boolean checkKeyWord() {
		boolean check = true;
		keyWord = etSearch.getText().toString().trim();
		if(TextUtils.isEmpty(keyWord)){
			check = false;
			T.show(SearchIndexCocahActivity.this, "请输入关键字");
		}
		return check;
	}

	/**
	 * Sends request 1005 for the current page and keyword; when the network check fails it only
	 * stops the list's indicators. The filter fields are sent as "0" every time.
	 */
	private void loadAllSchoolRequest() {
		if(isNetAvailable(true)){
			SylanixIndexAllSchoolCocahRq rq = new SylanixIndexAllSchoolCocahRq();
			rq.pagenum = page;
			rq.pagesize = BaseApplication.mPageSizeMax;
			rq.areaid = mDefaultAreaID;
			// Read fresh from the edit box instead of from keyWord, so refresh and load-more use
			// whatever text is there at that moment.
			rq.keyword = etSearch.getText().toString().trim();
			rq.schooltype = "0";
			rq.teachertype = "0";
			rq.preferred = "0";
			rq.gender = "0";
			mLoadDialog.show();
			mLoadDialog.setRq(1005);
			HttpMessage.getinstance().result(this, 1005, rq, "POST", this);
		}else{
			mListView.stopRefresh();
			mListView.stopLoadMore();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mRsList != null){
			mRsList.clear();
		}
		
	}

	/**
	 * Refresh does not run checkKeyWord, so an empty box still sends a request with an empty
	 * keyword.
	 */
	@Override
	public void onRefresh(View v) {
		clearData();
		page = 1;
		loadAllSchoolRequest();
		// The refresh-time label shows month-day and 24-hour time, and it is set when the request
		// is sent, not when the reply arrives.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
		String date = sdf.format(new Date());
		mListView.setRefreshTime(date);
	}

	/**
	 * Requests the page held in page, which the last accepted reply set to its currentPage + 1.
	 * The list is not cleared first.
	 */
	@Override
	public void onLoadMore(View v) {
		loadAllSchoolRequest();
	}

	/**
	 * Stops both list indicators before anything else, so they end even when the method returns
	 * early on a missing network flag.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		super.handleMessage(msg);
		if (msg.what == 0) {
			String error = (String) msg.obj;
		}
		mLoadDialog.dismiss();
		// Bundle.getBoolean yields false for a missing key, so a message without a true isNetWork
		// entry goes no further.
		if (!msg.getData().getBoolean("isNetWork")) {// 网络异常
			return false;
		}
		switch (msg.what) {
		case 1005:
			mLoadDialog.dismiss();
			SylanixIndexAllSchoolCocahRs mRs = (SylanixIndexAllSchoolCocahRs)msg.getData().getParcelable("result");
			if(mRs != null){
				if(mRs.errcode == 0){
					if(mRs.data != null){
						if(mRs.data.result != null && !mRs.data.result.isEmpty()){
							// A page-1 reply drops any rows already held, so a repeated first page
							// is not appended twice.
							if(mRs.data.currentPage == 1 && mRsList != null){
								mRsList.clear();
							}
							// A reply for any page other than the expected one adds nothing. For
							// example, with page 3, a reply with currentPage 2 is skipped and page
							// stays 3.
							if(mRs.data.currentPage == page){
								mRsList.addAll(mRs.data.result);
								page = mRs.data.currentPage + 1;
							}
						}
						
						// Runs even when result is empty. For example, 20 rows held of a totalRow
						// of 45 turns load-more on, while 45 of 45 turns it off.
						if(mRsList.size() < mRs.data.totalRow){
							mListView.setPullLoadEnable(true);
						}else{
							mListView.setPullLoadEnable(false);
						}
						
						adapter.refresh(mRsList);
						
					}
				}else{
					T.show(mContext, mRs.errmsg);
				}
			}else{
				Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();;
			}
			break;
		}

		return false;

	}
	
	
	
/**
 * Draws one row per entity in the list last passed to refresh. The constructor ignores its
 * context; inflating rows and starting screens go through the enclosing activity.
 */
public class SearchSchoolAdapter extends BaseAdapter {
		
		/**
		 * Starts empty so getCount returns 0 before the first refresh.
		 */
		private ArrayList<SylanixIndexAllSchoolCocahRsEntity> list = new ArrayList<SylanixIndexAllSchoolCocahRsEntity>();
		
		public SearchSchoolAdapter(Context context) {
		}
		
		/**
		 * Keeps the caller's list by reference, so later changes to mRsList appear on the next
		 * notifyDataSetChanged.
		 */
		public void refresh(ArrayList<SylanixIndexAllSchoolCocahRsEntity> list) {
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

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A row is inflated only when no recycled view is offered; otherwise the holder stored
			// in the tag is reused. That is why each branch below sets every view's visibility and
			// content, so nothing is left over from a previous row.
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.sylanix_index_search_adpater_item, null);
				
				viewHolder.image_preferred = (ImageView)convertView.findViewById(R.id.sylanix_iv_favorite_preferred);
				viewHolder.image_school = (CircleImageView)convertView.findViewById(R.id.sylanix_iv_favorite_logo);
				viewHolder.logo_school = (ImageView)convertView.findViewById(R.id.sylanix_favorite_logo_school);
				viewHolder.cert_school = (ImageView)convertView.findViewById(R.id.sylanix_iv_favorite_authen);
				viewHolder.title_school = (TextView)convertView.findViewById(R.id.sylanix_tv_favorite_coach_name);
				viewHolder.image_school_safe = (ImageView)convertView.findViewById(R.id.sylanix_iv_favorite_security);
				viewHolder.rbSchool = (SylanixRatingBar)convertView.findViewById(R.id.rbSchool);
				viewHolder.rbCoach = (SylanixRatingBar)convertView.findViewById(R.id.rbCoach);
				viewHolder.price = (TextView)convertView.findViewById(R.id.sylanix_tv_favorite_perice);
				viewHolder.count_tv = (TextView)convertView.findViewById(R.id.sylanix_tv_favorite_evaluate_count);
				viewHolder.teacher_num = (TextView)convertView.findViewById(R.id.sylanix_tv_favorite_people_count);
				viewHolder.rl_item = (RelativeLayout)convertView.findViewById(R.id.rl_item);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final SylanixIndexAllSchoolCocahRsEntity tmpEntity = (SylanixIndexAllSchoolCocahRsEntity)getItem(position);
			if(tmpEntity != null){
				// Stays empty for type 1, so school rows show a blank middle line.
				String midTxt = "";
				String bottomTxt = "来自 " + tmpEntity.reviewsstudentcount + " 个用户 " + tmpEntity.reviewscount + " 条评价";
				// Type 1 rows are schools, with the square logo, the school rating bar and the
				// coach count added to the bottom text. Every other type is drawn as a coach with
				// the round image and coach rating.
				if(tmpEntity.type == 1){
					viewHolder.image_school.setVisibility(View.GONE);
					viewHolder.logo_school.setVisibility(View.VISIBLE);
					viewHolder.rbCoach.setVisibility(View.GONE);
					viewHolder.rbSchool.setVisibility(View.VISIBLE);
					bottomTxt += " 教练数: " + tmpEntity.teachernum + " 人";
					if(!TextUtils.isEmpty(tmpEntity.schoolImg)){
						ImageLoader.getInstance().displayImage(tmpEntity.schoolImg, viewHolder.logo_school, ImageLoaderUtil.getSchoolOptions());
					}else{
						viewHolder.logo_school.setImageResource(R.drawable.school_default);
					}
					viewHolder.rbSchool.setRating(tmpEntity.level);
				}else{
					// Type 3 coaches are labelled as a school's direct coach, naming the school
					// when belongSchoolName is present. All other non-school types get the
					// platform-certified independent coach label.
					if(tmpEntity.type == 3){
						if(!TextUtils.isEmpty(tmpEntity.belongSchoolName)){
							midTxt = tmpEntity.belongSchoolName + " 直属教练";
						}else{
							midTxt = "直属教练";
						}
					}else{
						midTxt = "平台认证 独立教练";
					}
					viewHolder.image_school.setVisibility(View.VISIBLE);
					viewHolder.logo_school.setVisibility(View.GONE);
					viewHolder.rbCoach.setVisibility(View.VISIBLE);
					viewHolder.rbSchool.setVisibility(View.GONE);
					if(!TextUtils.isEmpty(tmpEntity.schoolImg)){
						ImageLoader.getInstance().displayImage(tmpEntity.schoolImg, viewHolder.image_school, ImageLoaderUtil.getCoachOptions());
					}else{
						viewHolder.image_school.setImageResource(R.drawable.school_default);
					}
					viewHolder.rbCoach.setRating(tmpEntity.level);
				}
				if(tmpEntity.security == 1){
					viewHolder.image_school_safe.setVisibility(View.VISIBLE);
				}else{
					viewHolder.image_school_safe.setVisibility(View.GONE);
				}
				viewHolder.title_school.setText(tmpEntity.schoolName);
				// The badge depends on type. Types 2 and 3 have their own badges; type 1 and any
				// other value use the school badge.
				if(tmpEntity.certification == 1){
					viewHolder.cert_school.setVisibility(View.VISIBLE);
					if(tmpEntity.type == 2){
						viewHolder.cert_school.setImageResource(R.drawable.cert_duli);
					}else if(tmpEntity.type == 3){
						viewHolder.cert_school.setImageResource(R.drawable.cert_zhishu);
					}else{
						viewHolder.cert_school.setImageResource(R.drawable.cert_school);
					}
				}else{
					viewHolder.cert_school.setVisibility(View.GONE);
				}
				
				String tmp = "";
				// Both bounds at -1 mean no quote. Equal bounds give one figure, for example 3000
				// and 3000 give ￥3000. Otherwise both are shown as a range, such as ￥2800 - ￥3500.
				if(tmpEntity.lowprice == -1 && tmpEntity.highprice == -1){
					tmp = "无报价";
				}else if(tmpEntity.lowprice == tmpEntity.highprice){
					tmp = "￥" + tmpEntity.lowprice ;
				}else{
					tmp = "￥" + tmpEntity.lowprice + " - " + "￥" + tmpEntity.highprice;
				}
				viewHolder.price.setText(tmp);
				viewHolder.count_tv.setText(bottomTxt);
				viewHolder.teacher_num.setText(midTxt);
				
				if(tmpEntity.preferred == 1){
					viewHolder.image_preferred.setVisibility(View.VISIBLE);
				}else{
					viewHolder.image_preferred.setVisibility(View.GONE);
				}
				
				// A new listener is set on each bind so the click uses this position's entity. It
				// does nothing when the network check fails.
				viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(isNetAvailable(true)){
							Intent intent = new Intent();
							Bundle mBundle = new Bundle();
							// Both branches pass the same schoolid and type extras. Only the
							// target differs: the school detail screen for type 1 and the coach
							// detail screen otherwise.
							if(tmpEntity.type == 1){
								mBundle.putString("schoolid", tmpEntity.schoolId);
								mBundle.putInt("type", tmpEntity.type);
								intent.putExtras(mBundle);
								intent.setClass(mContext, SchoolDetailActivity.class);
							}else{
								mBundle.putString("schoolid", tmpEntity.schoolId);
								mBundle.putInt("type", tmpEntity.type);
								intent.putExtras(mBundle);
								intent.setClass(mContext, CoachDetailActivity.class);
							}
							startActivity(intent);
						}
					}
                });
			}
			return convertView;
			
		}
		
		/**
		 * Holds the row's child views so findViewById runs once per inflated row.
		 */
		private class ViewHolder{
			ImageView image_preferred;
			CircleImageView image_school;
			ImageView logo_school;
			ImageView cert_school;
			TextView title_school;
			ImageView image_school_safe;
			SylanixRatingBar rbSchool;
			SylanixRatingBar rbCoach;
			TextView price;
			TextView count_tv;
			TextView teacher_num;
			RelativeLayout rl_item;
		}
	}

}
