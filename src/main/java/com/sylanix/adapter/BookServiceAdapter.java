/*
 * List adapter for bookable service providers. Each row shows the provider name, service title,
 * avatar, an optional no-order-time tip, and a click target that opens AddBookingCarActivity with
 * the provider's details. The logged-in user is read once in the constructor. While a provider of
 * type 1 row is bound, its limit value is written to preferences when the row's schoolCode matches
 * that user's SchoolCode. Rows are recycled through ViewHolder, so each bind resets the tip and
 * divider before setting them again.
 */
package com.sylanix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylanix.activity.AddBookingCarActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.http.entity.SylanixBookAddMyDriveServiceRsEntity;
import com.sylanix.http.entity.SylanixUserInfoRsEntity;
import com.sylanix.view.util.BaseSharedPreferenceHelper;
import com.sylanix.view.util.ImageLoaderUtil;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class BookServiceAdapter extends BaseAdapter {
	/**
	 * refresh keeps the caller's list itself rather than a copy, and getCount calls size on it, so
	 * it must be non-null.
	 */
	private ArrayList<SylanixBookAddMyDriveServiceRsEntity> list;
	private Context mContext;
	private SylanixUserInfoRsEntity mLoginEntity;
	/**
	 *  头像加载工具
	 */
	private ImageLoaderUtil image_loader_util;
	
	/**
	 * The context must be an Activity, because getView casts it to inflate rows and also uses it
	 * to start the booking screen.
	 */
	public BookServiceAdapter(Context context) {
		this.mContext = context;
		image_loader_util = ImageLoaderUtil.getInstance_2(mContext);
		list = new ArrayList<SylanixBookAddMyDriveServiceRsEntity>();
		
		/* 登录信息 */
		BaseSharedPreferenceHelper helper = new BaseSharedPreferenceHelper(context);
		// The user is read only here, so a later login change is not seen until a new adapter is
		// built.
		mLoginEntity = helper.getLoginDB().getTheLoginedUser("0");
	}

	public void refresh(ArrayList<SylanixBookAddMyDriveServiceRsEntity> list) {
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
		final ViewHolder holder;
		final SylanixBookAddMyDriveServiceRsEntity mEntity = list.get(position);
		if (convertView == null) {
			convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.sylanix_book_service_adpater_item, null);
			holder = new ViewHolder();
			holder.rl_teacher = (RelativeLayout) convertView.findViewById(R.id.rl_teacher);
			holder.service_head_img = (CircleImageView) convertView.findViewById(R.id.service_head_img);
			holder.book_school_name = (TextView) convertView.findViewById(R.id.book_school_name);
			holder.book_service_name = (TextView) convertView.findViewById(R.id.book_service_name);
			holder.llSchoolLimitTip = (LinearLayout) convertView.findViewById(R.id.sylanix_ll_book_school_limit_tip);
			holder.tvLimit = (TextView) convertView.findViewById(R.id.sylanix_tv_book_school_limit_tip);
			holder.llDivider = convertView.findViewById(R.id.llDivider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Recycled rows keep the previous row's tip, so it is cleared first and shown again only
		// for type 1 rows with noOrderTime.
		holder.llSchoolLimitTip.setVisibility(View.GONE);
		holder.tvLimit.setText("");
		
		// The divider is hidden only under the last row. With 3 items, position 2 hides it and
		// positions 0 and 1 show it.
		if (position == list.size() - 1) {
			holder.llDivider.setVisibility(View.GONE);
		} else {
			holder.llDivider.setVisibility(View.VISIBLE);
		}
		
		if (mEntity != null) {
			holder.book_school_name.setText(mEntity.providerName);
			holder.book_service_name.setText(mEntity.title);
			// Type 1 rows get the school placeholder and may show the limit tip. Every other type
			// gets the generic default icon and always hides the tip.
			if (mEntity.providerType == 1) {
				holder.service_head_img.setImageResource(R.drawable.school_default);
				
				// 如果限时信息是登录用户所属驾校，进行限制信息设置
				if (mLoginEntity != null && !TextUtils.isEmpty(mEntity.limit)
						&& TextUtils.equals(mLoginEntity.SchoolCode, mEntity.schoolCode)) {
					// mLoginEntity is this adapter's own copy, so the limit is kept in preferences,
					// where the booking screens read it, as a side effect of binding a row.
					new BaseSharedPreferenceHelper(mContext).setStudentLimit(mEntity.limit);
				}
				// The placeholder is set before displayImage, so a recycled row does not show the
				// previous avatar. When providerImg is null, the placeholder stays.
				if (mEntity.providerImg != null) {
					image_loader_util.displayImage(mEntity.providerImg, holder.service_head_img);
				} else {
					holder.service_head_img.setImageResource(R.drawable.school_default);
				}
				if (!TextUtils.isEmpty(mEntity.noOrderTime)) {
					holder.llSchoolLimitTip.setVisibility(View.VISIBLE);
					holder.tvLimit.setText(mEntity.noOrderTime);
				} else {
					holder.llSchoolLimitTip.setVisibility(View.GONE);
				}
			} else {
				holder.service_head_img.setImageResource(com.sylanix.third.R.drawable.default_icon);
				if (mEntity.providerImg != null) {
					image_loader_util.displayImage(mEntity.providerImg, holder.service_head_img);
				} else {
					holder.service_head_img.setImageResource(com.sylanix.third.R.drawable.default_icon);
				}
				holder.llSchoolLimitTip.setVisibility(View.GONE);
			}

			// A new listener is attached on each bind and captures this position's entity, so a
			// recycled row opens the provider it now shows.
			holder.rl_teacher.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("type",mEntity.providerType);
					intent.putExtra("photoUrl",mEntity.providerImg);
					intent.putExtra("name", mEntity.providerName);
					intent.putExtra("schoolCode", mEntity.schoolCode);
					intent.putExtra("teacherId", mEntity.teacherId);
					intent.setClass(mContext, AddBookingCarActivity.class);
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	/**
	 * Held in each row's tag so that the findViewById lookups run only when a row is first
	 * inflated.
	 */
	public class ViewHolder {
		private RelativeLayout rl_teacher;
		private CircleImageView service_head_img;
		private TextView book_school_name;
		private TextView book_service_name;
		private LinearLayout llSchoolLimitTip;
		private TextView tvLimit;
		private View llDivider;
	}
}
