// Stand-in for trinea android-common's StringUtils: only isEmpty is used.
package cn.trinea.android.common.util;

public class StringUtils {

	/** True for null or a zero-length text. */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}
}
