/*
 * Binds notice entities to list rows inflated from sylanix_listitem_notice. For each row,
 * getItemView looks up the content and time views through the base adapter's ViewHolder and fills
 * them from the item's noticeContent and noticeTime.
 */
package com.sylanix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.SylanixNoticeRsEntity;

import java.util.List;

public class MyNoticeAdapter extends SylanixBaseAdapter<SylanixNoticeRsEntity> {

	public MyNoticeAdapter(Context ctx, List<SylanixNoticeRsEntity> datas) {
		super(ctx, datas);
	}

	@Override
	public int getItemLayoutResource() {
		return R.layout.sylanix_listitem_notice;
	}

	@Override
	public View getItemView(int position, View convertView,
			ViewHolder holder) {
		TextView tvContent = (TextView) holder
				.getView(R.id.sylanix_tv_notice_content);
		TextView tvTime = (TextView) holder.getView(R.id.sylanix_tv_notice_time);

		SylanixNoticeRsEntity e = getItem(position);
		// A null item leaves both text views with whatever text they already had.
		if (e != null) {
			tvContent.setText(e.noticeContent);
			tvTime.setText(e.noticeTime);
		}

		return convertView;
	}

}
