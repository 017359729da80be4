package com.sylanix.view.util;

/**
 * 日历里的一天. Two dates are equal when year, month and day are; week (the grid column, 0 for
 * Sunday) is not compared.
 */
public class CustomDate {
	public int year;
	public int month; // 1-12
	public int day;
	/**
	 * Not set by the constructor; it is 0 until assigned.
	 */
	public int week;

	public CustomDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CustomDate)) {
			return false;
		}
		CustomDate other = (CustomDate) o;
		return year == other.year && month == other.month && day == other.day;
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal dates hash alike: the value is year * 10000 +
		// month * 100 + day.
		return (year * 100 + month) * 100 + day;
	}

	@Override
	public String toString() {
		return year + "-" + month + "-" + day;
	}
}
