package com.sylanix.view.util;

import java.util.Calendar;

/**
 * 日历用到的日期工具
 */
public class DateUtil {

	/** 当前年份 */
	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** 当前月份, 1-12 */
	public static int getMonth() {
		// Calendar.MONTH is 0-based, so 1 is added to give 1-12.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/** 今天是这个月的几号 */
	public static int getCurrentMonthDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Number of days in the month. month 0 means December of the year before and 13 January of
	 * the year after, as the calendar asks for the months around the shown one.
	 */
	public static int getMonthDays(int year, int month) {
		// Only one step either way is handled: 14 becomes January, not February.
		if (month > 12) {
			month = 1;
			year += 1;
		} else if (month < 1) {
			month = 12;
			year -= 1;
		}
		switch (month) {
		case 2:
			// Gregorian leap rule: 2000 is a leap year, 1900 is not.
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				return 29;
			}
			return 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	/**
	 * Weekday of the first day of the month (1-12) as Calendar.DAY_OF_WEEK gives it: 1 Sunday to
	 * 7 Saturday. The calendar grid starts on Sunday and subtracts 1 to get the number of cells
	 * before day 1.
	 */
	public static int getWeekDayFromDate(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// clear drops the current time fields, so only the year, month and day 1 count.
		cal.clear();
		// Calendar months are 0-based, hence month - 1.
		cal.set(year, month - 1, 1);
		return cal.get(Calendar.DAY_OF_WEEK);
	}
}
