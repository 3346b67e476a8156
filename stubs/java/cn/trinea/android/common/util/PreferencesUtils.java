// Stand-in for trinea android-common's PreferencesUtils: typed values in the SharedPreferences file
// "TrineaAndroidCommon" (MODE_PRIVATE); puts return the result of commit().
package cn.trinea.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

	private static final String PREFERENCE_NAME = "TrineaAndroidCommon";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean putString(Context context, String key, String value) {
		return prefs(context).edit().putString(key, value).commit();
	}

	/** @return the value, or null when the key is absent */
	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return prefs(context).getString(key, defaultValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		return prefs(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return prefs(context).getInt(key, defaultValue);
	}

	public static boolean putLong(Context context, String key, long value) {
		return prefs(context).edit().putLong(key, value).commit();
	}

	/** @return the value, or -1 when the key is absent */
	public static long getLong(Context context, String key) {
		return getLong(context, key, -1);
	}

	public static long getLong(Context context, String key, long defaultValue) {
		return prefs(context).getLong(key, defaultValue);
	}

	public static boolean putFloat(Context context, String key, float value) {
		return prefs(context).edit().putFloat(key, value).commit();
	}

	/** @return the value, or -1 when the key is absent */
	public static float getFloat(Context context, String key) {
		return prefs(context).getFloat(key, -1);
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return prefs(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return prefs(context).getBoolean(key, defaultValue);
	}
}
