// Stand-in for trinea android-common's TimeUtils: formats a time in ms, or the current time.
package cn.trinea.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
		return dateFormat.format(new Date(timeInMillis));
	}

	/** The current time as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentTimeInString() {
		return getTime(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
	}
}
