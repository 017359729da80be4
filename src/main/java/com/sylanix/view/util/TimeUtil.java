/*
 * Converts date-time text between a few fixed SimpleDateFormat patterns and does day-level date
 * arithmetic relative to the device clock. Most string methods parse their input with the full
 * "yyyy-MM-dd HH:mm:ss" pattern and reformat it with a narrower one, returning "" for empty input
 * and null when parsing fails. The range checks turn Calendar offsets from today into "yyyy-MM-dd"
 * text and parse it back, so every Date they compare sits at local midnight and equal getTime
 * values mean the same day. No state is shared, because each method builds its own formatters.
 */
package com.sylanix.view.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * Description:时间工具
 * </p>
 * 
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtil
{

	/**
	 * Each call returns a new instance, and the two factories below do the same, so callers never
	 * share one SimpleDateFormat, a class that is not synchronized.
	 */
	public static SimpleDateFormat getNomalStandardFormat()
	{
		SimpleDateFormat sf = null;
		final String standardFormatStr = "yyyy-MM-dd HH:mm:ss";
		sf = new SimpleDateFormat(standardFormatStr);
		return sf;
	}

	public static SimpleDateFormat getNomalYMDHMFormat()
	{
		SimpleDateFormat sf = null;
		final String standardFormatStr = "yyyy-MM-dd HH:mm";
		sf = new SimpleDateFormat(standardFormatStr);
		return sf;
	}

	public static SimpleDateFormat getNomalYMDFormat()
	{
		SimpleDateFormat sf = null;
		final String standardFormatStr = "yyyy-MM-dd";
		sf = new SimpleDateFormat(standardFormatStr);
		return sf;
	}

	/**
	 * Parses source with sf, or with the full date-time pattern when sf is null, and keeps only
	 * hours and minutes, so a source ending in 08:05:30 gives "08:05". A null or empty source
	 * gives "", and a parse failure leaves result null.
	 */
	public static String getNormalTimeString(SimpleDateFormat sf, String source)
	{
		String result = null;
		if (TextUtils.isEmpty(source))
		{
			result = "";
		} else
		{
			try
			{
				if (sf == null)
				{
					sf = getNomalStandardFormat();
				}
				Date date = sf.parse(source);
				final String tempDateStr = "HH:mm";
				SimpleDateFormat sdf = new SimpleDateFormat(tempDateStr);
				result = sdf.format(date);
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
    /**
     *
     * <p>Title: getDateYMDString</p>
     * <p>Description: 获取年月日的格式</p>
     * @param sf
     * @param source
     * @return
     */
	public static String getDateYMDString(SimpleDateFormat sf, String source)
	{
		String result = null;
		if (TextUtils.isEmpty(source))
		{
			result = "";
		} else
		{
			try
			{
				if (sf == null)
				{
					sf = getNomalStandardFormat();
				}
				// Follows the same flow as getNormalTimeString but outputs yyyy-MM-dd, and
				// getDaysBetweenToday relies on this to reduce both sides of its comparison to
				// plain date text.
				Date date = sf.parse(source);
				SimpleDateFormat sdf = getNomalYMDFormat();
				result = sdf.format(date);
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The source must be in the full date-time pattern. The output pattern below separates year,
	 * month and day with the literal characters in the string. Empty input gives "" and
	 * unparseable input gives null.
	 */
	public static String getDateCYMDString(String source)
	{
		String result = null;
		if (TextUtils.isEmpty(source))
		{
			result = "";
		} else
		{
			try
			{
				SimpleDateFormat sf = getNomalStandardFormat();

				Date date = sf.parse(source);

				final String tempDateStr = "yyyy\u5e74MM\u6708dd\u65e5";
				
				SimpleDateFormat sdf = new SimpleDateFormat(tempDateStr);

				result = sdf.format(date);

			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Works like getDateCYMDString but drops the year and keeps hours and minutes.
	 */
	public static String getDateCMDHMString(String source)
	{
		String result = null;
		if (TextUtils.isEmpty(source))
		{
			result = "";
		} else
		{
			try
			{
				SimpleDateFormat sf = getNomalStandardFormat();

				Date date = sf.parse(source);

				final String tempDateStr = "MM\u6708dd\u65e5 HH:mm";
				
				SimpleDateFormat sdf = new SimpleDateFormat(tempDateStr);

				result = sdf.format(date);

			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Works like getDateCYMDString without the year.
	 */
	public static String getDateCMDString(String source)
	{
		String result = null;
		if (TextUtils.isEmpty(source))
		{
			result = "";
		} else
		{
			try
			{
				SimpleDateFormat sf = getNomalStandardFormat();

				Date date = sf.parse(source);

				final String tempDateStr = "MM\u6708dd\u65e5";
				
				SimpleDateFormat sdf = new SimpleDateFormat(tempDateStr);

				result = sdf.format(date);

			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Drops the seconds by truncating them, not rounding, so a source ending in 14:30:59 gives
	 * text ending in 14:30.
	 */
	public static String getDateAndTimeString(String source)
	{
		String result = null;
		if (TextUtils.isEmpty(source))
		{
			result = "";
		} else
		{
			try
			{
				SimpleDateFormat sf = getNomalStandardFormat();

				Date date = sf.parse(source);

				final String tempDateStr = "yyyy-MM-dd HH:mm";
				
				SimpleDateFormat sdf = new SimpleDateFormat(tempDateStr);

				result = sdf.format(date);

			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	public static String getDateFormatString(String source)
	{
		String result = null;
		if (TextUtils.isEmpty(source))
		{
			result = "";
		} else
		{
			try
			{
				SimpleDateFormat sf = getNomalStandardFormat();

				Date date = sf.parse(source);

				final String tempDateStr = "yyyy-MM-dd";
				
				SimpleDateFormat sdf = new SimpleDateFormat(tempDateStr);

				result = sdf.format(date);

			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The source must be in the full date-time pattern, and sdf only controls the output.
	 */
	public static String getDateStr(SimpleDateFormat sdf, String source)
	{
		String result = null;
		if (TextUtils.isEmpty(source))
		{
			result = "";
		} else
		{
			try
			{
				SimpleDateFormat sf = getNomalStandardFormat();
				
				Date date = sf.parse(source);

				result = sdf.format(date);

			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * This is the general form: parse with fsdf and format with tsdf, and neither may be null.
	 */
	public static String getDateStr(SimpleDateFormat fsdf, SimpleDateFormat tsdf, String source)
	{
		String result = null;
		if (TextUtils.isEmpty(source))
		{
			result = "";
		} else
		{
			try
			{
				Date date = fsdf.parse(source);

				result = tsdf.format(date);

			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/***
	 * <p>
	 * Title: getMillDaysAfter
	 * </p>
	 * <p>
	 * Description: 取得给定天数后的日期字符串（yyyy-MM-dd）
	 * </p>
	 * 
	 * @param days
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getMillDaysAfter(int days)
	{
		// Calendar.add carries over month and year boundaries, so 1 on the last day of a month
		// yields the first of the next month. Negative days go back, and 0 gives today.
		Calendar calendar = Calendar.getInstance();

		calendar.add(Calendar.DAY_OF_MONTH, days);

		DateFormat DATE_FORMAT = getNomalYMDFormat();

		return DATE_FORMAT.format(calendar.getTime());
	}

	/**
	 * 
	 * <p>
	 * Title: isMoreThanLimitDay
	 * </p>
	 * <p>
	 * Description:确定source的时间是否在 今天加上limitDay 的时间内
	 * </p>
	 * 返回 -1 表示早于明天（canToday 为 "1" 时今天除外），0 表示超出 limitDay，1 表示在范围内
	 * 
	 * @param sourceDay
	 * @param canToday
	 * @param limitDay
	 * @return
	 */
	public static int isMoreThanLimitDay(String sourceDay, String canToday, int limitDay)
	{
		int result = 1;
		Date sourceDate = null;

		// sourceDay must parse as yyyy-MM-dd, because sourceDate is used below without a null
		// check.
		sourceDate = getDateYMDByString(sourceDay);

		// Formatting today and parsing it back yields today's local midnight, which matches
		// sourceDate's precision.
		String today = getMillDaysAfter(0);
		Date todayDate = getDateYMDByString(today);

		// With a negative limit, any source from today onward is accepted at once, skipping the
		// range check.
		if (limitDay < 0)
		{
			if (sourceDate.getTime() >= todayDate.getTime())
			{
				return result;
			}
		}

		String limitStr = getMillDaysAfter(limitDay);

		Date limitDate = getDateYMDByString(limitStr);

		String tomorrowDateStr = getMillDaysAfter(1);

		Date tomorrowDate = getDateYMDByString(tomorrowDateStr);

		// Today counts as in range only when canToday is "1", and result then stays 1. With
		// limitDay 7: today+3 gives 1, today+7 gives 1, today+8 gives 0 because limitDate <
		// sourceDate, today with any other canToday gives -1, and yesterday gives -1.
		if (!TextUtils.isEmpty(canToday) && "1".equals(canToday) && sourceDate.getTime() == todayDate.getTime())
		{

		} else if (sourceDate.getTime() >= tomorrowDate.getTime() && sourceDate.getTime() != todayDate.getTime())
		{
			if (limitDate.getTime() < sourceDate.getTime())
			{
				result = 0;
			}
		} else
		{
			result = -1;
		}

		return result;
	}

	public static int isInLimitDay(String sourceDay, int limitDay)
	{
		int result = 1;
		String limitStr = getMillDaysAfter(limitDay);

		Date limitDate = getDateYMDByString(limitStr);
		Date sourceDate = getDateYMDByString(sourceDay);

		String tomorrowDateStr = getMillDaysAfter(1);

		Date tomorrowDate = getDateYMDByString(tomorrowDateStr);

		// Unlike isMoreThanLimitDay, tomorrow itself returns -1 and the limit day is exclusive.
		// With limitDay 7, today+7 gives 0 and today+3 gives 1. Today and earlier days also give
		// 1, because only tomorrow and the upper bound are tested.
		if (sourceDate.getTime() == tomorrowDate.getTime())
		{
			result = -1;
		} else if (limitDate.getTime() <= sourceDate.getTime())
		{
			result = 0;
		}
		return result;
	}

	/**
	 * Formats now plus days with sf, or with the full date-time pattern when sf is null, and
	 * unlike getMillDaysAfter it keeps the time of day.
	 */
	public static String getNomalDaysAfter(SimpleDateFormat sf, int days)
	{
		Calendar calendar = Calendar.getInstance();

		calendar.add(Calendar.DAY_OF_MONTH, days);

		if (sf == null)
		{
			sf = getNomalStandardFormat();
		}

		return sf.format(calendar.getTime());
	}

	/**
	 * 
	 * <p>
	 * Title: getDaysBetweenToday
	 * </p>
	 * <p>
	 * Description: 当前天减去source 如果为0 表示当天，-1 表示昨天，1 表示其他
	 * </p>
	 * 
	 * @param sf
	 * @param sourceDay
	 * @return
	 */
	public static int getDaysBetweenToday(SimpleDateFormat sf, String sourceDay)
	{
		// Both today and sourceDay pass through sf and getDateYMDString, so sourceDay must be in
		// sf's pattern, or the full one when sf is null. The comparison is then on yyyy-MM-dd
		// text: 0 for today, -1 for yesterday, and 1 for any other day, future days included.
		int result = 0;

		String today = getNomalDaysAfter(sf, 0);

		String d1Str = TimeUtil.getDateYMDString(sf, sourceDay);
		String d2Str = TimeUtil.getDateYMDString(sf, today);

		if (!d1Str.equals(d2Str))
		{
			String yesterday = getNomalDaysAfter(sf, -1);

			d2Str = TimeUtil.getDateYMDString(sf, yesterday);

			if (d1Str.equals(d2Str))
			{
				return -1;
			}

			result = 1;
		}
		return result;
	}
	
	public static String getWeekOfDate(Date date) {
	    // The array starts on Sunday because Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY
	    // = 7, so subtracting 1 gives indexes 0 to 6.
	    String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);

	    int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
	    if (w < 0)
	    {
	        w = 0;
	    }

	    return weekDays[w];

	}

	/**
	 * Returns null instead of throwing when the text does not match the full date-time pattern.
	 */
	public static Date getDateByString(String source)
	{
		Date date = null;
		try
		{
			SimpleDateFormat sf = getNomalStandardFormat();

			date = sf.parse(source);

		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Behaves the same as getDateYMDByString. DateFormat.parse ignores text after the match, so a
	 * full date-time string also parses to that day's local midnight.
	 */
	public static Date getUnNomalDateByString(String source)
	{
		Date date = null;
		try
		{
			SimpleDateFormat sf = getNomalYMDFormat();
			date = sf.parse(source);

		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return date;
	}

	public static Date getDateYMDByString(String source)
	{
		Date date = null;
		try
		{
			SimpleDateFormat sf = getNomalYMDFormat();
			date = sf.parse(source);

		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Formats the two-digit day and parses it as an int, so "05" gives 5, using the default time
	 * zone like the other formatters.
	 */
	public static int getDay(Date date)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("dd");

		String ctime = formatter.format(date);

		int day = Integer.parseInt(ctime);

		return day;
	}

	/**
	 * Uses the same approach as getDay, giving a month from 1 to 12.
	 */
	public static int getMonth(Date date)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("MM");

		String ctime = formatter.format(date);

		int month = Integer.parseInt(ctime);

		return month;
	}

	public static int getYear(Date date)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");

		String ctime = formatter.format(date);

		int year = Integer.parseInt(ctime);

		return year;
	}

	/**
	 * The ParsePosition overload returns null on failure instead of throwing ParseException. In
	 * getPreDay and getNextDay, the catch-all turns that null into "".
	 */
	public static Date strToDate(String strDate)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		ParsePosition pos = new ParsePosition(0);

		return formatter.parse(strDate, pos);

	}

	/**
	 * Moves nowdate back by delay days in fixed 86400-second steps and formats the result as
	 * yyyy-MM-dd. An unparseable date or delay yields "".
	 */
	public static String getPreDay(String nowdate, String delay)
	{
		String mdate = "";
		try
		{
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

			Date d = strToDate(nowdate);

			// A delay of 2 subtracts 2 * 86400 = 172800 seconds. Dividing by 1000 drops
			// milliseconds, which are zero for a date parsed at midnight.
			long myTime = (d.getTime() / 1000) - Integer.parseInt(delay) * 24 * 60 * 60;
			d.setTime(myTime * 1000);

			mdate = format.format(d);
		} catch (Exception e)
		{
		}

		return mdate;

	}

	/**
	 * Mirrors getPreDay but adds delay days.
	 */
	public static String getNextDay(String nowdate, String delay)
	{
		String mdate = "";
		try
		{
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

			Date d = strToDate(nowdate);

			long myTime = (d.getTime() / 1000) + Integer.parseInt(delay) * 24 * 60 * 60;
			d.setTime(myTime * 1000);

			mdate = format.format(d);
		} catch (Exception e)
		{
		}

		return mdate;

	}

	/***
	 * 
	 * <p>
	 * Title: getDateStr
	 * </p>
	 * <p>
	 * Description: 根据传入的 年月日，返回 正确格式的日期字符串。
	 * </p>
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static String getDateStr(int year, int month, int day)
	{
		// Zero-pads month and day below 10 to two digits, so month 3 becomes "03" and 12 stays
		// "12". The year is appended as is, and no value is range-checked.
		String mStr = "" + month;
		String dStr = "" + day;

		if (month < 10)
		{
			mStr = "0" + month;
		}

		if (day < 10)
		{
			dStr = "0" + day;
		}

		StringBuilder temp = new StringBuilder();

		temp.append(year);

		temp.append("-");

		temp.append(mStr);

		temp.append("-");

		temp.append(dStr);

		return temp.toString();
	}

	/***
	 * <p>
	 * Title: getPreTime
	 * </p>
	 * <p>
	 * Description:获取 给定时间 多少分钟后的时间
	 * </p>
	 * 
	 * @param dateTime
	 * @param minutes
	 * @return
	 */
	public static String getPreTime(String dateTime, String minutes)
	{
		// Adds minutes * 60 seconds to the parsed time, so 30 moves 12:00:00 to 12:30:00. Negative
		// values go back, and any parse or number failure returns "".
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String mydate1 = "";

		try
		{
			Date date1 = format.parse(dateTime);

			long Time = (date1.getTime() / 1000) + Integer.parseInt(minutes) * 60;

			date1.setTime(Time * 1000);

			mydate1 = format.format(date1);
		} catch (Exception e)
		{
		}
		return mydate1;
	}

}
