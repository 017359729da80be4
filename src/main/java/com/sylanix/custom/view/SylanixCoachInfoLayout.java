/*
 * Compound view that shows one coach's avatar, name, badges, star score and info lines, inflated
 * once in initView from every constructor. Each setter updates one child view and skips empty
 * input, so the previous text stays shown. A tap on the avatar opens CoachDetailActivity with
 * teacherId and type, which must be set beforehand.
 */
package com.sylanix.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylanix.activity.CoachDetailActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.view.util.ImageLoaderUtil;

public class SylanixCoachInfoLayout extends LinearLayout{

	private ImageLoaderUtil imageLoaderUtil;
	private CircleImageView ivAavtar;
	private ImageView ivSafe;
	private ImageView ivCert;
	private ImageView ivPrefer;
	private TextView tvName;
	private TextView tvEvaluateCount;
	private SylanixRatingBar rbScore;
	private TextView tvOther;
	private TextView tvOrderMsg;
	private String teacherId;
	/**
	 * Starts at 3 and is sent as an int extra when the avatar is tapped. setType never stores 1
	 * here.
	 */
	private int type = 3;
	
	
	public SylanixCoachInfoLayout(Context context) {
		super(context);
		initView(context);
	}
	
	public SylanixCoachInfoLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	@SuppressLint("NewApi")
	public SylanixCoachInfoLayout(final Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	
	/**
	 * Inflates with a null root, then clears any children and adds the inflated tree at full width
	 * and wrapped height, so this tree is the only child.
	 */
	private void initView(final Context context){
		View v = inflate(context, R.layout.sylanix_include_coach_info, null);
		imageLoaderUtil = ImageLoaderUtil.getInstance_2(context);
		ivAavtar = (CircleImageView) v.findViewById(R.id.ivAvatar);
		ivSafe = (ImageView) v.findViewById(R.id.ivCocahSafe);
		ivCert = (ImageView) v.findViewById(R.id.ivCertCocah);
		ivPrefer = (ImageView) v.findViewById(R.id.ivPreferred);
		tvName = (TextView) v.findViewById(R.id.tvCoachName);
		tvEvaluateCount = (TextView) v.findViewById(R.id.tvEvaluateCount);
		tvOther = (TextView) v.findViewById(R.id.tvOther);
		tvOrderMsg = (TextView) v.findViewById(R.id.tvOrderMsg);
		rbScore = (SylanixRatingBar) v.findViewById(R.id.rbScore);
		
		// The safe, preferred and review-count views start hidden; only setSafe, setPrefer or
		// setEvaluateCount make them appear.
		ivSafe.setVisibility(View.GONE);
		ivPrefer.setVisibility(View.GONE);
		tvEvaluateCount.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		removeAllViews();
		addView(v, params);
		
		ivAavtar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap with an empty teacherId does nothing. The id is sent under the key
				// "schoolid".
				if(!TextUtils.isEmpty(teacherId))
					context.startActivity(new Intent(getContext(), CoachDetailActivity.class)
				.putExtra("schoolid", teacherId).putExtra("type", type));
			}
		});
	}
	
	
	/**
	 * The cast truncates, so 4.7 shows four stars and 0.9 shows none.
	 */
	public void setScore(float score){
		if(rbScore!=null)
			rbScore.setRating((int) score);
	}
	
	public void setScore(int score){
		if(rbScore!=null)
			rbScore.setRating(score);
	}
	
	public void setImageUrl(String url){
		if(!TextUtils.isEmpty(url) && ivAavtar!=null && imageLoaderUtil!=null){
			imageLoaderUtil.displayImage(url, ivAavtar);
		}
	}
	
	public void setName(String name){
		if(!TextUtils.isEmpty(name) && tvName != null)
			tvName.setText(name);
	}
	
	/**
	 * Example: "12" shows as "12 条评论". Empty input leaves the view hidden or as it was.
	 */
	public void setEvaluateCount(String count){
		if(!TextUtils.isEmpty(count) && tvEvaluateCount != null){
			tvEvaluateCount.setVisibility(View.VISIBLE);
			tvEvaluateCount.setText(count+" 条评论");
		}
			
	}
	
	public void setSafe(){
		if(ivSafe!=null)
			ivSafe.setVisibility(View.VISIBLE);
	}
	
	public void setNoSafe(){
		if(ivSafe!=null)
			ivSafe.setVisibility(View.GONE);
	}
	
	/**
	 * Type 1 picks cert_zhishu; every other value, including 0, picks cert_duli.
	 */
	public void setCert(int type){
		if(ivCert != null){
			ivCert.setVisibility(View.VISIBLE);
			if(type == 1)
				ivCert.setImageResource(R.drawable.cert_zhishu);
			else 
				ivCert.setImageResource(R.drawable.cert_duli);
		}
			
	}
	
	public void setNoCert(){
		if(ivCert!=null)
			ivCert.setVisibility(View.GONE);
	}
	
	public void setPrefer(){
		if(ivPrefer!=null)
			ivPrefer.setVisibility(View.VISIBLE);
	}
	
	public void setNoPrefer(){
		if(ivPrefer!=null)
			ivPrefer.setVisibility(View.GONE);
	}
	
	public void setOtherMsg(String msg){
		if(!TextUtils.isEmpty(msg) && tvOther!=null){
			tvOther.setText(msg);
		}
	}
	
	/**
	 * Joins the non-empty parts with " | ". Example: carNum "A1", orderTimes "5" and an empty
	 * carType give "车牌号:A1 | 已预约5次". If all three are empty, the view is hidden.
	 */
	public void setOhterMsg(String carNum, String orderTimes, String carType){
		if(tvOther!=null){
			String msg = "";
			if(!TextUtils.isEmpty(carNum)){
				msg = "车牌号:"+carNum;
			}
			if(!TextUtils.isEmpty(orderTimes)){
				if(!TextUtils.isEmpty(msg))
					msg+=" | "+"已预约"+orderTimes+"次";
				else msg+= "已预约"+orderTimes+"次";
			}
			if(!TextUtils.isEmpty(carType)){
				if(!TextUtils.isEmpty(msg))
					msg+=" | "+carType;
				else msg+=carType;
			}
			if(!TextUtils.isEmpty(msg)){
				tvOther.setVisibility(View.VISIBLE);
				tvOther.setText(msg);
			}else tvOther.setVisibility(View.GONE);
			
		}
	}
	
	public void setOrderMsg(String msg){
		if(!TextUtils.isEmpty(msg) && tvOrderMsg != null){
			tvOrderMsg.setVisibility(View.VISIBLE);
			tvOrderMsg.setText(msg);
		}
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public int getType() {
		return type;
	}

	/**
	 * Example: setType(1) stores 3, setType(2) stores 2 and setType(0) stores 0.
	 */
	public void setType(int type) {
		this.type = type==1?3:type;
	}
	
	
}
