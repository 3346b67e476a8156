/*
 * Turns millisecond timestamps given as strings into text, either with a date pattern or as a
 * Chinese "time ago" label measured against the end time fixed in the constructor. Both methods
 * overwrite the public timeMills field with the last value they parse.
 */
package com.valrarix.oldversion.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TransitionTime {
	private Date endDate;
	public long timeMills = 0;

	public TransitionTime(long timeMilliss) {
		this.endDate = new Date(timeMilliss);
	}

	public String convert(String timeCurrentTimeMillis, String format) {
		// Parsing sits outside the try, so a non-numeric string throws; only an invalid pattern is
		// caught, and that case returns "".
		timeMills = Long.parseLong(timeCurrentTimeMillis);
		Date date = new Date(timeMills);
		String strs = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			strs = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strs;
	}

	public String twoDateDistance(String startDateMills) {
		String strs = "";
		String temp = "";
		// Empty input returns "" before parsing.
		if (startDateMills.equals("")) {
			return strs;
		}
		timeMills = Long.parseLong(startDateMills);
		Date startDate = new Date(timeMills);
		if (startDate == null || endDate == null) {
			return null;
		}
		// Example: a gap of 90,000 ms falls into the minute bucket, and 90000/1000/60 gives 1, so
		// the label is "1分钟前"; every bucket truncates.
		long timeLong = endDate.getTime() - startDate.getTime();
		// A start at or after the end time reads as "刚刚".
		if (timeLong <= 0) {
			strs = "刚刚";
		} else if (timeLong < 1000 * 60) {
			temp = (timeLong / 1000) + "";
			strs = temp + "秒前";
		} else if (timeLong < 1000 * 60 * 60) {
			timeLong = timeLong / 1000 / 60;
			temp = timeLong + "";
			strs = temp + "分钟前";
		} else if (timeLong < 1000 * 60 * 60 * 24) {
			timeLong = timeLong / 60 / 60 / 1000;
			temp = timeLong + "";
			strs = temp + "小时前";
		} else if (timeLong < 1000 * 60 * 60 * 24 * 7) {
			timeLong = timeLong / 1000 / 60 / 60 / 24;
			temp = timeLong + "";
			strs = temp + "天前";
		} else if (timeLong < 1000L * 60 * 60 * 24 * 7 * 4) {
			timeLong = timeLong / 1000 / 60 / 60 / 24 / 7;
			temp = timeLong + "";
			strs = temp + "周前";
		} else {
			// Gaps past four weeks go back to whole days, so 30 days gives "30天前".
			timeLong = timeLong / 1000 / 60 / 60 / 24;
			temp = timeLong + "";
			strs = temp + "天前";
		}
		return strs;
	}

}
