/*
 * Shows each refund reason string as one row, with the reason text in tvReason beside a radio
 * button from the layout.
 */
package com.sylanix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;

import java.util.List;

/**
 * 退款原因列表
 */
public class RefundReasonAdapter extends SylanixBaseAdapter<String> {

    public RefundReasonAdapter(Context ctx, List<String> datas) {
        super(ctx, datas);
    }

    @Override
    public int getItemLayoutResource() {
        return R.layout.sylanix_listitem_refund_reason;
    }

    @Override
    public View getItemView(int position, View view,
            ViewHolder holder) {
        TextView tvReason = (TextView) holder.getView(R.id.tvReason);
        // getItem returns the String itself, so it goes straight to setText.
        tvReason.setText(getItem(position));
        
        RadioButton rbReason = (RadioButton) holder.getView(R.id.rbReason);
        
        return view;
    }

}
