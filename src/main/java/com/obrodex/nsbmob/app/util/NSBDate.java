package com.obrodex.nsbmob.app.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's date and time in the device's zone. Unlike java.util.Date, months count from 1 and
 * getDay is the day of the month. Setters are lenient: day 0 is the last day of the month before,
 * minute 60 the next hour.
 */
public class NSBDate extends Date {

	private static final long serialVersionUID = 1L;

	public NSBDate() {
		super();
	}

	public NSBDate(Date date) {
		super(date.getTime());
	}

	/** Parses text in the given SimpleDateFormat pattern. */
	public NSBDate(String text, String pattern) throws ParseException {
		this(new SimpleDateFormat(pattern, Locale.US).parse(text));
	}

	public NSBDate(int year, int month, int day, int hour, int minute) {
		this(year, month, day, hour, minute, 0);
	}

	public NSBDate(int year, int month, int day, int hour, int minute, int second) {
		super(0);
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		setTime(c.getTimeInMillis());
	}

	/** The current time. */
	public static NSBDate getInstance() {
		return new NSBDate();
	}

	/** Today at 00:00. */
	public static NSBDate getDateInstance() {
		NSBDate today = new NSBDate();
		today.setTime(0, 0, 0);
		return today;
	}

	/** first minus second, in milliseconds. */
	public static long calculateDifference(NSBDate first, NSBDate second) {
		return first.getTime() - second.getTime();
	}

	public static String formatDayForGui(NSBDate date, Context context) {
		return date.formatDayForGui(context);
	}

	/** The weekday and date in the device's language, e.g. "Mon, Jun 3". */
	public String formatDayForGui(Context context) {
		return DateUtils.formatDateTime(context, getTime(),
				DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	}

	private Calendar calendar() {
		Calendar c = Calendar.getInstance();
		c.setTime(this);
		return c;
	}

	private void set(int field, int value) {
		Calendar c = calendar();
		c.set(field, value);
		setTime(c.getTimeInMillis());
	}

	@Override
	public int getYear() {
		return calendar().get(Calendar.YEAR);
	}

	/** The month, 1 to 12. */
	@Override
	public int getMonth() {
		return calendar().get(Calendar.MONTH) + 1;
	}

	/** The day of the month. */
	@Override
	public int getDay() {
		return calendar().get(Calendar.DAY_OF_MONTH);
	}

	public int getHour() {
		return calendar().get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return calendar().get(Calendar.MINUTE);
	}

	public long getTimeInMillis() {
		return getTime();
	}

	/** Keeps the time of day; the month counts from 1. */
	public void setDate(int year, int month, int day) {
		Calendar c = calendar();
		c.set(year, month - 1, day);
		setTime(c.getTimeInMillis());
	}

	/** Keeps the date and sets seconds and milliseconds to 0. */
	public void setTime(int hour, int minute) {
		setTime(hour, minute, 0);
	}

	public void setTime(int hour, int minute, int second) {
		Calendar c = calendar();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);
		c.set(Calendar.MILLISECOND, 0);
		setTime(c.getTimeInMillis());
	}

	public void setHour(int hour) {
		set(Calendar.HOUR_OF_DAY, hour);
	}

	public void setMinute(int minute) {
		set(Calendar.MINUTE, minute);
	}

	private String format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(this);
	}

	/** yyyyMMdd'T'HHmm, as the backend takes it in query parameters. */
	public String getBackendFormatedDateTime() {
		return new SimpleDateFormat("yyyyMMdd'T'HHmm", Locale.US).format(this);
	}

	public String getBackendFormatedDate() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(this);
	}

	public String get_ddMMMyyyy_HHMM_FormatedDate() {
		return format("dd MMM yyyy HH:mm");
	}

	public String getGermanDateFormatedString() {
		return format("dd.MM.yyyy");
	}

	public String getPrettyTime() {
		return format("HH:mm");
	}

	public String getBackendFormatedLocalTime() {
		return format("HH:mm");
	}

	public String getDayAndLongMonthFormatedDateString() {
		return format("d. MMMM");
	}

	public String getDayAndMonthAndTimeFormatedDateString() {
		return format("d. MMM HH:mm");
	}

	public String getLongDayOfWeekAndMonthAndYearFormatedDateTime() {
		return format("EEEE d. MMMM yyyy HH:mm");
	}

	public String getMMyyFormat() {
		return format("MM/yy");
	}
}
