package com.sylanix.custom.view;

import android.content.Context;

import com.sylanix.view.util.BaseSharedPreferenceHelper;
import com.sylanix.view.util.TimeUtil;

/**
 * 预约日历 (学校预约): the month grid of CoachCalendarCard, but a day is bookable by the school's
 * rule kept in preferences: today only when "can see today" is "1", and no further ahead than the
 * bookable day count.
 */
public class CalendarCard extends CoachCalendarCard {

	public CalendarCard(Context context, OnCellClickListener cellClickListener, int flag) {
		super(context, cellClickListener, flag);
	}

	@Override
	protected int isMoreThanLimitDay(String dateStr) {
		// Preferences are read on every check, so a changed school rule takes effect on the next
		// check without rebuilding the card.
		BaseSharedPreferenceHelper sp = new BaseSharedPreferenceHelper(getContext());
		return TimeUtil.isMoreThanLimitDay(dateStr, sp.getCanSeeToday(), sp.getCanBookDay());
	}

	/**
	 * 单元格点击的回调接口
	 */
	public interface OnCellClickListener extends OnCocahCellClickListener {
	}
}
