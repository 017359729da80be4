/*
 * Binds a coach's time slots into a list, one row per SylanixCoachTimesRsEntity. Stage 5 rows show
 * separate start and end lines from be and en; every other stage shows "BeginTime ~ EndTime" on
 * one line and hides the end line. Staues chooses the status label, the text colors and the icon,
 * and isChecked overrides the colors and icon with the selected look.
 */
package com.sylanix.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.SylanixCoachTimesRsEntity;
import com.sylanix.view.util.StringUtil;

import java.util.List;

public class BookTimesAdapter extends SylanixBaseAdapter<SylanixCoachTimesRsEntity> {

	private int stage;
	private Resources res;
	
	public interface OnItemClick{
		void onClick(int position,SylanixCoachTimesRsEntity entity);
	}
	
	public BookTimesAdapter(Context ctx, int stage, List<SylanixCoachTimesRsEntity> datas, OnItemClick click) {
		super(ctx, datas);
		
		this.stage = stage;
		res = ctx.getResources();
	}
	
	/**
	 * A null list keeps the current data, but the list is still redrawn.
	 */
	public void refresh(List<SylanixCoachTimesRsEntity> datas) {
		if (datas != null) {
			this.datas = datas;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemLayoutResource() {
		return R.layout.sylanix_listitem_book_coach_times;
	}

	@Override
	public View getItemView(int position, View view,
			SylanixBaseAdapter<SylanixCoachTimesRsEntity>.ViewHolder holder) {
		
		ImageView ivStatus = (ImageView) holder.getView(R.id.sylanix_iv_status);
		TextView tvStart = (TextView) holder.getView(R.id.sylanix_tv_time_start);
		TextView tvEnd = (TextView) holder.getView(R.id.sylanix_tv_time_end);
		TextView tvName = (TextView) holder.getView(R.id.sylanix_tv_name);
		
		final SylanixCoachTimesRsEntity e = getItem(position);
		if (e != null) {
			// Stage 5 uses the be and en fields; other stages use BeginTime and EndTime, and only
			// when both are non-empty.
			if (stage == 5) {
				if (!TextUtils.isEmpty(e.be)) {
					tvStart.setText("开始: " + e.be);
				}
				if (!TextUtils.isEmpty(e.en)) {
					tvEnd.setText("结束: " + e.en);
				}
			} else {
				tvEnd.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(e.BeginTime) && !TextUtils.isEmpty(e.EndTime)) {
					tvStart.setText(e.BeginTime + "  ~  " + e.EndTime);
				}
			}

			// Staues 0 gets no label. Any other value gets StringUtil.getTimeStatus(1, Staues),
			// except that 3 and 5 show StageName instead when it is present. For example, Staues 3
			// with a StageName shows that name in gray.
			if (e.Staues != 0) {
				String state = StringUtil.getTimeStatus(1, e.Staues);
				if (e.Staues == 3 || e.Staues == 5) {
					if (!TextUtils.isEmpty(e.StageName)) {
						tvName.setText(e.StageName);
					} else {
						tvName.setText(state);
					}
				} else {
					tvName.setText(state);
				}
				tvName.setTextColor(res.getColor(R.color.sylanix_index_gray_color));
			} else {
				tvName.setText("");
			}
			
			// A checked row is drawn in black with the selected icon whatever its Staues,
			// replacing the gray set just above.
			if (e.isChecked) {
				tvStart.setTextColor(res.getColor(R.color.sylanix_text_black_color));
				tvEnd.setTextColor(res.getColor(R.color.sylanix_text_black_color));
				ivStatus.setImageResource(R.drawable.select_sel);
				tvName.setTextColor(res.getColor(R.color.sylanix_text_black_color));
			} else {
				// Unchecked rows: 0 is black with the normal icon, 3 has gray times and the submit
				// icon, 5 has gray times and the normal icon, and any other value is all gray. For
				// 3 and 5, the label keeps the gray set above.
				switch (e.Staues) {
				case 0:
					ivStatus.setImageResource(R.drawable.select_nor);
					tvStart.setTextColor(res.getColor(R.color.sylanix_text_black_color));
					tvEnd.setTextColor(res.getColor(R.color.sylanix_text_black_color));
					tvName.setTextColor(res.getColor(R.color.sylanix_text_black_color));
					break;
				case 3:
					tvStart.setTextColor(res.getColor(R.color.sylanix_index_gray_color));
					tvEnd.setTextColor(res.getColor(R.color.sylanix_index_gray_color));
					ivStatus.setImageResource(R.drawable.select_submit_sel);
					break;
				case 5:
					tvStart.setTextColor(res.getColor(R.color.sylanix_index_gray_color));
					tvEnd.setTextColor(res.getColor(R.color.sylanix_index_gray_color));
					ivStatus.setImageResource(R.drawable.select_nor);
					break;
				default :
					tvStart.setTextColor(res.getColor(R.color.sylanix_index_gray_color));
					tvEnd.setTextColor(res.getColor(R.color.sylanix_index_gray_color));
					ivStatus.setImageResource(R.drawable.select_nor);
					tvName.setTextColor(res.getColor(R.color.sylanix_index_gray_color));
					break;
				}
			}
		}
		
		return view;
	}
}
