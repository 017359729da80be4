/*
 * Backs the filter drop-down lists with a String array, drawing each entry in a reused TextView
 * row and coloring only the row at mSelectItem. setSelectItem and refresh both change state and
 * then call notifyDataSetChanged, so the visible rows are redrawn.
 */
package com.sylanix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 筛选下拉列表 (地区、条件、排序): one text row per item, the selected row highlighted. The row layout
 * is a single TextView.
 */
public class SearchSchoolAndCocahAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mItems;
	private int mLayoutId;
	private int mSelectItem = -1; // 选中的位置, -1 表示没有

	public SearchSchoolAndCocahAdapter(Context context, String[] items, int layoutId) {
		mContext = context;
		mItems = items;
		mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null array gives an empty list rather than an exception.
		return mItems == null ? 0 : mItems.length;
	}

	@Override
	public String getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
		}
		// This cast requires the layout id passed in to have a TextView as its root.
		TextView tv = (TextView) convertView;
		tv.setText(mItems[position]);
		if (position == mSelectItem) {
			tv.setTextColor(Color.parseColor("#2caaee"));
			tv.setBackgroundColor(Color.parseColor("#f2f2f3"));
		} else {
			// Both colors are reset here because a recycled row may still carry the highlight.
			tv.setTextColor(Color.parseColor("#333333"));
			tv.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}

	public void setSelectItem(int position) {
		mSelectItem = position;
		notifyDataSetChanged();
	}

	/**
	 * 更新列表内容
	 */
	public void refresh(String[] items) {
		// mSelectItem is kept, so after new items arrive the same position stays highlighted.
		mItems = items;
		notifyDataSetChanged();
	}
}
