/*
 * Binds charge history entries into rows with three lines: the cost type, the cost description,
 * and a line joining the formatted operation time with the operator name.
 */
package com.sylanix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.SylanixChargeHistoryRsEntity;
import com.sylanix.view.util.TimeUtil;

import java.util.List;

public class ChargeHistoryAdapter extends SylanixBaseAdapter<SylanixChargeHistoryRsEntity> {

	public ChargeHistoryAdapter(Context ctx, List<SylanixChargeHistoryRsEntity> datas) {
		super(ctx, datas);
	}

	@Override
	public int getItemLayoutResource() {
		return R.layout.sylanix_listitem_charge_history;
	}

	@Override
	public View getItemView(int position, View view,
			SylanixBaseAdapter<SylanixChargeHistoryRsEntity>.ViewHolder holder) {

		TextView tvOperatorType = (TextView) holder.getView(R.id.sylanix_tv_charge_operator_type);
		TextView tvHourAndStage = (TextView) holder.getView(R.id.sylanix_tv_charge_hour_and_stage);
		TextView tvTimeAndOperator = (TextView) holder.getView(R.id.sylanix_tv_charge_time_and_operator);
		
		SylanixChargeHistoryRsEntity e = getItem(position);
		if (e != null) {
			// Empty fields are cleared to "" explicitly, so a recycled row never shows the
			// previous entry's text.
			if (!TextUtils.isEmpty(e.CostType)) {
				tvOperatorType.setText(e.CostType);
			} else {
				tvOperatorType.setText("");
			}
			if (!TextUtils.isEmpty(e.CostStr)) {
				tvHourAndStage.setText(e.CostStr);
			} else {
				tvHourAndStage.setText("");
			}
			
			String time = "";
			if (!TextUtils.isEmpty(e.OperateTime)) {
				time = TimeUtil.getDateAndTimeString(e.OperateTime);
			}
			// The operator falls back to "示例平台" when USER_NAME is empty. With OperateTime present
			// the line reads "<formatted time> |<operator>"; without it, only the operator is
			// shown.
			String operator = "示例平台";
			if (!TextUtils.isEmpty(e.USER_NAME)) {
				operator =  e.USER_NAME;
			}
			if (!TextUtils.isEmpty(time)) {
				time += " |" + operator;
			} else {
				time = operator;
			}
			
			tvTimeAndOperator.setText(time);
		}
		return view;
	}
}
