/*
 * Shows a pull-to-refresh list of coaches that are either fetched by school id (type 1) or, for
 * any other type, taken from an intent-supplied list or fetched by service id. Requests go through
 * HttpMessage with this activity as callback, and their replies arrive in handleMessage, which
 * hands successful results to setCoachDatas. The inner adapter keeps no list of its own and reads
 * the activity's mRsList field on every call, so reassigning that field and calling
 * notifyDataSetChanged is how new data reaches the screen. Tapping a row opens CoachDetailActivity
 * with that row's schoolId and type.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRsEntity;
import com.sylanix.http.entity.SylanixIndexGetSchoolCocahRq;
import com.sylanix.http.entity.SylanixIndexGetServiceCocahRq;
import com.sylanix.http.entity.SylanixIndexGetServiceCocahRs;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.T;
import com.sylanix.view.util.ViewUtilTools;

import java.util.ArrayList;
import java.util.List;

public class BelongSchoolAllCocahActivity extends SylanixActivity implements XListView.IXListViewListener{

	private ImageView mLeftBtn;
	private TextView mRightBtn;
	private TextView topTitle;
	private XListView mListView;
	/**
	 * Created in initView, so initView must run before anything calls notifyDataSetChanged on it.
	 */
	private BelongCocahAdapter mCocahAdpater = null;
	/**
	 * Shared with the adapter, which indexes it directly; after onCreate it is never null, because
	 * a missing intent list is replaced and setCoachDatas only assigns non-null content.
	 */
	private List<SylanixIndexAllSchoolCocahRsEntity> mRsList;
	@SuppressWarnings("unused")
	private Toast mToast;
	@SuppressWarnings("unused")
	private int type=1;
	private String schoolId;
	private String serviceId;
	/**
	 * Shown in the title; starts from the "count" extra and is replaced by the list size once a
	 * list is available.
	 */
	private int count;
	private ImageLoaderUtil image_loader_util;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_belong_cocah);
		image_loader_util = ImageLoaderUtil.getInstance_2(this);
		mRsList = new ArrayList<SylanixIndexAllSchoolCocahRsEntity>();
		type = getIntent().getIntExtra("type", 1);
		
		schoolId = getIntent().getStringExtra("schoolId");
		count = getIntent().getIntExtra("count", 0);
		// Must precede the branch below, which uses the adapter and the list view created here.
		initView();
		if(type == 1){
			
			loadSchoolCocahRequest();
		}else{
			serviceId = getIntent().getStringExtra("serviceId");
			// A non-empty list from the intent is shown without any network request, and its size
			// overrides the passed count.
			mRsList = getIntent().getParcelableArrayListExtra("list");
	    	if(mRsList!=null&&mRsList.size()>0){
	    		count = mRsList.size();
	    		mCocahAdpater.notifyDataSetChanged();
	    		
	    	}else{
	    		// 未传入列表时使用空列表，避免适配器取到 null
	    		mRsList = new ArrayList<SylanixIndexAllSchoolCocahRsEntity>();
	    		loadCoaches();
	    	}
		}
		// Shows the intent count or the passed list size for now; after a network load
		// setCoachDatas sets the title again.
		setTitle();
		
	}

	private void initView() {
		mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topTitle = (TextView) findViewById(R.id.topTitle);
		mRightBtn = (TextView) findViewById(R.id.rightBtn);
		mRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = (XListView) findViewById(R.id.belong_cocah_listview);
		mCocahAdpater = new BelongCocahAdapter(this);
		mListView.setPullRefreshEnable(true);
		// Only pull-to-refresh is active, which matches the empty onLoadMore.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mListView.setAdapter(mCocahAdpater);
	}
	
	private void setTitle(){
		// For example, count 3 gives "直属教练 (3)".
		topTitle.setText("直属教练 ("+count+")");
	}
	
	/**
	 * Shared by the empty-list path in onCreate and by onRefresh, dispatching on type.
	 */
	private void loadCoaches(){
		if(type == 1){
			loadSchoolCocahRequest();
		}else{
			loadServiceCocahRequest();
		}
		
	}
	
	
	private void loadSchoolCocahRequest() {

		// An empty schoolId sends nothing. Without network nothing is sent either, and the refresh
		// spinner is stopped here.
		if(!TextUtils.isEmpty(schoolId)){
			if (!isNetAvailable(true)) {
				mListView.stopRefresh();
				return;
			}
			SylanixIndexGetSchoolCocahRq rq = new SylanixIndexGetSchoolCocahRq();
			rq.id = schoolId;
			mLoadDialog.show();
			// The same code is passed to the dialog and to the request, and comes back as msg.what
			// in handleMessage.
			mLoadDialog.setRq(1011);
			HttpMessage.getinstance().result(this,
					1011,
					rq, "POST", this);
		}
	}
	
	private void loadServiceCocahRequest() {

		// As with the school request, an empty serviceId sends nothing.
		if(!TextUtils.isEmpty(serviceId)){
			if (!isNetAvailable(true)) {
				mListView.stopRefresh();
				return;
			}
			SylanixIndexGetServiceCocahRq rq = new SylanixIndexGetServiceCocahRq();
			rq.serviceid = serviceId;
			mLoadDialog.show();
			mLoadDialog.setRq(1010);
			HttpMessage.getinstance().result(this,
			1010,
					rq, "POST", this);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs before any branching so that every reply, whatever its outcome, ends the loading
		// dialog and the refresh spinner.
		mLoadDialog.dismiss();
		mListView.stopRefresh();
		super.handleMessage(msg);
		if (msg.what == 0) {
			String Content = (String) msg.obj;
			mLoadDialog.dismiss();
			T.show(mContext, R.string.net_not_stale);
		}
		Bundle b = msg.getData();
		// Results are parsed only when the reply bundle carries the isNetWork flag.
		if (b.getBoolean("isNetWork")) {
			switch (msg.what) {
			case 1010:
				SylanixIndexGetServiceCocahRs mRs = (SylanixIndexGetServiceCocahRs)b.getParcelable("result");
				if(mRs != null) {
					// errcode arrives as a string and is compared as an integer; 0 means success,
					// anything else shows the server's errmsg.
					if(Integer.parseInt(mRs.errcode) == 0){
						setCoachDatas(mRs);
					}else{
						Toast.makeText(mContext,mRs.errmsg, Toast.LENGTH_SHORT).show();
					}					
				} else {
					Toast.makeText(mContext,"网络连接异常!", Toast.LENGTH_SHORT).show();
				}
				break;				
			case 1011:
				// Both request codes are read as the same response class and share setCoachDatas.
				SylanixIndexGetServiceCocahRs mCocahRs = (SylanixIndexGetServiceCocahRs)b.getParcelable("result");
				if(mCocahRs != null) {
					if(Integer.parseInt(mCocahRs.errcode) == 0){
						setCoachDatas(mCocahRs);
					}else{
						Toast.makeText(mContext,mCocahRs.errmsg, Toast.LENGTH_SHORT).show();
					}					
				} else {
					Toast.makeText(mContext,"网络连接异常!", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
		return false;
	}
	
	private void setCoachDatas(SylanixIndexGetServiceCocahRs mRs){
		// When data or content is null the old list and count stay, but the title and adapter are
		// still refreshed.
		if(mRs.data != null && mRs.data.content != null ){
			// Replacing the field is enough, because the adapter reads mRsList at every call.
			this.mRsList = mRs.data.content;
			count = mRsList.size();
		}
		setTitle();
		mCocahAdpater.notifyDataSetChanged();
	}

	@Override
	public void onRefresh(View v) {
		loadCoaches();

	}

	@Override
	public void onLoadMore(View v) {

	}

	public class BelongCocahAdapter extends BaseAdapter {
		private Context context;
		private ItemClickListener mItemClickListener;

		/**
		 * A single holder serves every row and is refilled on each getView, so its fields always
		 * point at the most recently built row.
		 */
		private ViewHolder viewHolder;

		public BelongCocahAdapter(Context context) {
			this.context = context;
			viewHolder = new ViewHolder();
			mItemClickListener = new ItemClickListener();
		}

		@Override
		public int getCount() {
			return mRsList.size();
		}

		@Override
		public Object getItem(int position) {
			return mRsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, which is why the
			// ViewHolder lint check is suppressed.
			convertView = getLayoutInflater().inflate(
					R.layout.sylanix_index_cocah_adpater_item, null);
			viewHolder.ll_item = (RelativeLayout) convertView.findViewById(R.id.ll_item);
			viewHolder.image_cocah = (ImageView) convertView.findViewById(R.id.image_cocah);
			viewHolder.image_cocah_safe = (ImageView) convertView.findViewById(R.id.image_cocah_safe);
			viewHolder.title_cocah = (TextView) convertView.findViewById(R.id.title_cocah);
			viewHolder.cert_cocah = (ImageView) convertView.findViewById(R.id.cert_cocah);
			viewHolder.school_name = (TextView) convertView.findViewById(R.id.school_name);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.star = (ImageView) convertView.findViewById(R.id.star);
			viewHolder.count_tv = (TextView) convertView.findViewById(R.id.count_tv);
			viewHolder.image_preferred = (ImageView) convertView.findViewById(R.id.image_preferred);
			
			// The position travels in the tag so the shared click listener can find the row's
			// entity.
			viewHolder.ll_item.setTag(position);
			viewHolder.ll_item.setOnClickListener(mItemClickListener);

			convertView.setTag(viewHolder);
			SylanixIndexAllSchoolCocahRsEntity tmpEntity = mRsList.get(position);
			image_loader_util.displayImage(tmpEntity.schoolImg,
					viewHolder.image_cocah);
			if(tmpEntity.security == 1){
				viewHolder.image_cocah_safe.setVisibility(View.VISIBLE);
			}else{
				viewHolder.image_cocah_safe.setVisibility(View.GONE);
			}
			viewHolder.title_cocah.setText(tmpEntity.schoolName);
			if(tmpEntity.certification == 1){
				viewHolder.cert_cocah.setImageResource(R.drawable.cert_zhishu);
				viewHolder.cert_cocah.setVisibility(View.VISIBLE);
			}else{
				viewHolder.cert_cocah.setVisibility(View.GONE);
			}
			String tmp ;
			// A price of -1 means no value; for example low -1 and high -1 gives "无报价", low -1 and
			// high 200 gives "￥200", low 150 and high 150 gives "￥150", and low 100 and high 300
			// gives "￥100 - ￥300".
			if(tmpEntity.lowprice==-1){
				if(tmpEntity.highprice==-1){
					tmp = "无报价";
				}else{
					tmp = "￥"+tmpEntity.highprice;
				}
			}else if(tmpEntity.lowprice==tmpEntity.highprice){
				tmp = "￥"+tmpEntity.lowprice;
			}else{
				tmp = "￥"+tmpEntity.lowprice+" - "+"￥"+tmpEntity.highprice;
			}
			TextPaint school = viewHolder.price.getPaint();
			school.setFakeBoldText(true); 
			
			viewHolder.price.setText(tmp);
			
			// Only the strings "0" to "5" pick a star drawable; null or any other value leaves the
			// background as inflated.
			if(tmpEntity.level != null){
				if(tmpEntity.level.equals("0")){
					viewHolder.star.setBackgroundResource(R.drawable.star0);
				}else if(tmpEntity.level.equals("1")){
					viewHolder.star.setBackgroundResource(R.drawable.star1);
				}else if(tmpEntity.level.equals("2")){
					viewHolder.star.setBackgroundResource(R.drawable.star2);
				}else if(tmpEntity.level.equals("3")){
					viewHolder.star.setBackgroundResource(R.drawable.star3);
				}else if(tmpEntity.level.equals("4")){
					viewHolder.star.setBackgroundResource(R.drawable.star4);
				}else if(tmpEntity.level.equals("5")){
					viewHolder.star.setBackgroundResource(R.drawable.star5);
				}
			}
			// Type 2 shows the independent-coach label, type 3 appends the school name, and every
			// other type shows the unknown-type label.
			if(tmpEntity.type==2){
				viewHolder.school_name.setText("平台认证 独立教练");
			}else if(tmpEntity.type==3){
				viewHolder.school_name.setText(tmpEntity.belongSchoolName+" 直属教练");
			}else{
				viewHolder.school_name.setText("未知类型教练");
			}
			
			// For example, 5 students and 8 reviews give "来自5个用户8条评价".
			viewHolder.count_tv.setText("来自"+tmpEntity.reviewsstudentcount+"个用户"+tmpEntity.reviewscount+"条评价");
			if(tmpEntity.preferred == 1){
				viewHolder.image_preferred.setVisibility(View.VISIBLE);
			}else{
				viewHolder.image_preferred.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ItemClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				// Navigation happens only with a network connection; otherwise a toast is shown
				// instead.
				if (ViewUtilTools
						.isNetworkAvailable(BelongSchoolAllCocahActivity.this)) {
					int position = (Integer) v.getTag();
					if (v.getId() == R.id.ll_item) {
						Intent intent = new Intent();
						Bundle mBundle = new Bundle();
						// Reads the list as it is at click time, using the position stored by
						// getView.
						mBundle.putString("schoolid", mRsList.get(position).schoolId);
						mBundle.putInt("type", mRsList.get(position).type);
						intent.putExtras(mBundle);
						intent.setClass(context, CoachDetailActivity.class);
						context.startActivity(intent);
					} 
				} else {
					mToast = ViewUtilTools.getToastInstance(
							BelongSchoolAllCocahActivity.this, "网络不稳定，请重新连接后再试吧~",
							-1);
					mToast.show();
				}
			}
		}

		private class ViewHolder {
			RelativeLayout ll_item;
			ImageView image_cocah;
			ImageView image_cocah_safe;
			TextView title_cocah;
			ImageView cert_cocah;
			TextView school_name;
			TextView price;
			ImageView star;
			TextView count_tv;
			ImageView image_preferred;
		}
	}

}
