/*
 * Binds message entities to list rows inflated from sylanix_listitem_msg. For each row, the base
 * adapter supplies the ViewHolder, and getItemView fills its content view with messageStateName
 * and its time view with addTime.
 */
package com.sylanix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.SylanixMessageRsEntity;

import java.util.List;

public class MyMsgAdapter extends SylanixBaseAdapter<SylanixMessageRsEntity> {

	public MyMsgAdapter(Context ctx, List<SylanixMessageRsEntity> datas) {
		super(ctx, datas);
	}

	@Override
	public int getItemLayoutResource() {
		return R.layout.sylanix_listitem_msg;
	}

	@Override
	public View getItemView(int position, View convertView,
			ViewHolder holder) {
		TextView tvContent = (TextView) holder.getView(R.id.sylanix_tv_notice_content);
		TextView tvTime = (TextView) holder.getView(R.id.sylanix_tv_notice_time);
		
		SylanixMessageRsEntity e = getItem(position);
		// A null item leaves the row's two text views unchanged.
		if(e!=null){
			tvContent.setText(e.messageStateName);
			tvTime.setText(e.addTime);
		}
		
		return convertView;
	}

}
