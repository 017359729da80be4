/*
 * Binds one row per service provider the user is linked to. A certified entry (cerState 1) shows
 * either a school panel or a coach panel, depending on providerType. A school panel shows booked
 * and remaining hours per stage, a balance, and a buy or charge action chosen from the entry's
 * limit. An uncertified entry shows only the pending panel and disables the order action. Clicks
 * reach the listener from the constructor as a code and the row position: 1002 order, 1003 more,
 * 1004 call and 1005 buy.
 */
package com.sylanix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.http.entity.SylanixServiceRsEntity;
import com.sylanix.http.entity.SylanixUserInfoRsEntity;
import com.sylanix.listener.OnItemButtonClick;
import com.sylanix.view.util.BaseSharedPreferenceHelper;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.StringUtil;
import com.sylanix.view.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MyServiceAdapter extends SylanixBaseAdapter<SylanixServiceRsEntity> {

	private OnItemButtonClick clickListener;
	private Resources res;
	private SylanixUserInfoRsEntity mLoginEntity;

	@SuppressLint("UseSparseArrays")
	public MyServiceAdapter(Context context, ArrayList<SylanixServiceRsEntity> list, OnItemButtonClick clickLis) {
		super(context, list);
		res = context.getResources();
		clickListener = clickLis;
		BaseSharedPreferenceHelper sharedPreferenceHelper = new BaseSharedPreferenceHelper(context);
		// The logged-in user is read once here; rows for the same school keep its limit in
		// preferences, where the booking screens read it (this object is only a copy).
		mLoginEntity = sharedPreferenceHelper.getLoginDB().getTheLoginedUser("0");	
	}

	@Override
	public int getItemLayoutResource() {
		return R.layout.sylanix_listitem_service;
	}

	@Override
	public View getItemView(final int position, View view, ViewHolder holder) {

		SylanixServiceRsEntity e = getItem(position);
		CircleImageView ivLogo = holder.getView(R.id.sylanix_iv_service_logo);
		ImageView ivSchoolLogo = holder.getView(R.id.sylanix_iv_service_logo_school);
		TextView tvName = holder.getView(R.id.sylanix_tv_service_coach_name);
		TextView tvAuthenTime = holder.getView(R.id.sylanix_tv_service_authen_time);
		ImageButton btnCall = holder.getView(R.id.btnCall);
		ImageButton btnMore = holder.getView(R.id.btnMore);
		LinearLayout llAuthening = holder.getView(R.id.sylanix_ll_service_authening);
		LinearLayout llCoach = holder.getView(R.id.sylanix_ll_service_studing);
		TextView tvServiceTitle = holder.getView(R.id.sylanix_tv_service_studing_title);
		TextView tvTeachingType = holder.getView(R.id.sylanix_tv_service_studing_teach_type);
		TextView tvOrderTimes = holder.getView(R.id.sylanix_tv_service_studing_order_times);
		
		LinearLayout llSchool = holder.getView(R.id.sylanix_ll_service_dismmiss);
		TextView tvServiceName = holder.getView(R.id.tvServiceName);
		TextView tvStage2 = holder.getView(R.id.tvStage2Hour);
		TextView tvStage3 = holder.getView(R.id.tvStage3Hour);
		LinearLayout llCharge = holder.getView(R.id.llCharge);
		TextView tvCharge = holder.getView(R.id.tvCharge);
		TextView tvOrder = holder.getView(R.id.tvOrder);
		TextView tvBuy = holder.getView(R.id.tvBuy);
		View vHorLine = holder.getView(R.id.vHorLine);
		// Hidden on every bind. Only the school branch shows it again.
		tvCharge.setVisibility(View.GONE);
		if (e != null) {
			if (1 == e.cerState) {
				llAuthening.setVisibility(View.GONE);
				tvOrder.setBackgroundColor(res.getColor(R.color.white));
				if (e.providerType == 1) {
					 // Limit 1 labels the action as charge and limit 2 as buy hours. Any other
					 // value hides the action and its divider line. A hourOrCost value of "none"
					 // then hides them regardless, so limit 2 with "none" gets the label but stays
					 // hidden.
					 int limit = StringUtil.getLimit(e.limit);
					 // The limit is written to preferences only when a logged-in user exists, the
					 // limit is non-empty and the school codes match. The write happens on every
					 // bind of such a row.
					 if (mLoginEntity != null && !TextUtils.isEmpty(e.limit) && TextUtils.equals(mLoginEntity.SchoolCode, e.schoolCode)) {
						 new BaseSharedPreferenceHelper(getContext()).setStudentLimit(e.limit);  //设置驾校权限
					 }
					 if (limit == 1)  {
						 tvBuy.setText(R.string.charge);
					 } else if (limit == 2) {
						 tvBuy.setText(R.string.buy_hours);
					 }
					 if (limit == 1 || limit == 2) {
						tvBuy.setVisibility(View.VISIBLE);
						vHorLine.setVisibility(View.VISIBLE);
					 } else {
						tvBuy.setVisibility(View.GONE);
						vHorLine.setVisibility(View.GONE);
					 }
					if (!(TextUtils.isEmpty(e.hourOrCost)) && TextUtils.equals("none", e.hourOrCost)) {
						tvBuy.setVisibility(View.GONE);
						vHorLine.setVisibility(View.GONE);
					}
					llSchool.setVisibility(View.VISIBLE);
					llCoach.setVisibility(View.GONE);
					
					tvCharge.setVisibility(View.VISIBLE);
					tvStage2.setText("科目二 " + "已约" + "  " + e.hastime + "  剩余" + e.stage2time );
					tvStage3.setText("科目三 " + "已约" +"  " + e.hastime3 + "  剩余" + e.stage3time );
					// Builds "title  [scope]" from whichever parts are present. Title "A" with
					// scope "B" gives "A  [B]", and an empty title with scope "B" gives "  [B]".
					String title = "";
					if(!TextUtils.isEmpty(e.title)) {
						title = e.title;
					}
					if(!TextUtils.isEmpty(e.teachScopeDec)) {
						title = title + "  [" + e.teachScopeDec +"]";
					}
					tvServiceName.setText(title);
					// An empty balance hides the whole charge line and clears the amount.
					if(!TextUtils.isEmpty(e.costBalance)) {
						llCharge.setVisibility(View.VISIBLE);
						tvCharge.setText("￥" + e.costBalance);
					} else {
						llCharge.setVisibility(View.GONE);
						tvCharge.setText("");
					}
				} else {
					llSchool.setVisibility(View.GONE);
					llCoach.setVisibility(View.VISIBLE);
					tvBuy.setVisibility(View.GONE);
					vHorLine.setVisibility(View.GONE);
					if(!TextUtils.isEmpty(e.teachScopeDec)) {
						tvTeachingType.setText("教学范围:" + e.teachScopeDec);
					} else {
						tvTeachingType.setText("教学范围:");
					}
					tvOrderTimes.setText("已约次数: " + e.orderCount + " 次");
				}
				// Set for both provider types, although only the coach panel is visible for
				// non-school entries.
				tvServiceTitle.setText(e.title);
				tvOrder.setOnClickListener(new ItemButtonClick(1002, position));
			} else {
				// Pending entries clear the order tap and grey its background. The call, more and
				// buy listeners below are still attached, with buy hidden.
				llAuthening.setVisibility(View.VISIBLE);
				llSchool.setVisibility(View.GONE);
				llCoach.setVisibility(View.GONE);
				tvBuy.setVisibility(View.GONE);
				tvOrder.setOnClickListener(null);
				tvOrder.setBackgroundColor(res.getColor(R.color.cl_cccccc));
			}
			btnCall.setOnClickListener(new ItemButtonClick(1004, position));
			btnMore.setOnClickListener(new ItemButtonClick(1003, position));
			tvBuy.setOnClickListener(new ItemButtonClick(1005, position));
			tvName.setText(e.providerName);
			tvAuthenTime.setText("认证时间: " + TimeUtil.getDateCYMDString(e.addTime));
			// Schools use the rectangular logo with school image options and a school default.
			// Other providers use the circular logo with coach options and a default icon from
			// another module's resources.
			if (e.providerType == 1) {
				ivLogo.setVisibility(View.GONE);
				ivSchoolLogo.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(e.providerImg)) {
					ImageLoader.getInstance().displayImage(e.providerImg, ivSchoolLogo, ImageLoaderUtil.getSchoolOptions());
				} else {
					ivSchoolLogo.setImageResource(R.drawable.school_default);
				}
			} else {
				ivSchoolLogo.setVisibility(View.GONE);
				ivLogo.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(e.providerImg)) {
					ImageLoader.getInstance().displayImage(e.providerImg, ivLogo, ImageLoaderUtil.getCoachOptions());
				} else {
					ivLogo.setImageResource(com.sylanix.third.R.drawable.default_icon);
				}
			}
		}
		return view;
	}
	/**
	 * Fixes the code and position at bind time, and reads the listener from the constructor when
	 * clicked, doing nothing if it is null.
	 */
	private class ItemButtonClick implements View.OnClickListener {
		private int type;
		private int position;

		public ItemButtonClick(int type, int position){
			this.type = type;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if(clickListener != null) {
				clickListener.onItemButtonClick(type, position);
			}
		}
	}
}
