/*
 * Binds purchase history records to rows, each showing hours, amount and order date after a label
 * read from string resources.
 */
package com.sylanix.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.SylanixPurchaseHistoryRsEntity;

import java.util.List;

/**
 * 我的购买记录列表Adapter
 */
public class PurchaseHistoryAdapter extends
		SylanixBaseAdapter<SylanixPurchaseHistoryRsEntity> {

	/**
	 * Fetched once in the constructor so each bind reads the label strings from it directly.
	 */
	private Resources res;
	public PurchaseHistoryAdapter(Context ctx,
			List<SylanixPurchaseHistoryRsEntity> datas) {
		super(ctx, datas);
		res = ctx.getResources();
	}

	@Override
	public int getItemLayoutResource() {
		return R.layout.sylanix_listitem_purchase_history;
	}

	@Override
	public View getItemView(int position, View view,
			ViewHolder holder) {
		// 购买小时
		TextView tvHour = (TextView) holder.getView(R.id.sylanix_tv_purchase_hour);
		// 购买金额
		TextView tvMoney = (TextView) holder.getView(R.id.sylanix_tv_purchase_money);
		// 购买时间和阶段
		TextView tvTimeAndStage = (TextView) holder
				.getView(R.id.sylanix_tv_purchase_time_and_stage);

		SylanixPurchaseHistoryRsEntity e = getItem(position);
		if (e != null) {
			// Each text is the resource label followed directly by the raw field value with no
			// separator; a null item leaves the reused row's previous text in place.
			tvHour.setText(new StringBuilder(res.getString(R.string.purchase_hour_tip)).append(e.Ordertime).toString());
			tvMoney.setText(new StringBuilder(res.getString(R.string.purchase_money_tip)).append(e.OrderMoney).toString());
			tvTimeAndStage.setText(new StringBuilder(res.getString(R.string.order_time)).append(e.StrOrderDate).toString());
		}
		return view;
	}

}
