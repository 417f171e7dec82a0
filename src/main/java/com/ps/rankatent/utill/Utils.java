package com.ps.rankatent.utill;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date helpers of the calendar screens and the event alarms.
 */
public class Utils {

	// How a picked day is stored with its events and shown, e.g. "05-03-2018"
	public static String dataFormat3 = "dd-MM-yyyy";
	// Day-month-year as the calendar and the server give it, e.g. "5-3-2018"
	public static String dataFormat4 = "d-M-yyyy";
	// Picker date, a space, picker time, e.g. "2018-3-5 14 : 30"
	public static String dataFormat5 = "yyyy-M-d H : m";

	/**
	 * Reads text in the given pattern. Text that does not fit (an event saved without alarm date
	 * and time gives " ") comes back as the current time, so the caller always has a Calendar.
	 */
	public static Calendar setDateStringToCalender(String text, String pattern) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat(pattern).parse(text));
		} catch (ParseException | NullPointerException e) {
			e.printStackTrace();
		}
		return calendar;
	}

	/**
	 * Writes the time in dataFormat5, the form the alarm receiver reads back.
	 */
	public static String setCalenderToString(Calendar calendar) {
		return new SimpleDateFormat(dataFormat5).format(calendar.getTime());
	}

	/**
	 * Milliseconds between the two times, whichever comes first.
	 */
	public static long timeDiffrence(Calendar now, Calendar alarm) {
		return Math.abs(now.getTimeInMillis() - alarm.getTimeInMillis());
	}
}
