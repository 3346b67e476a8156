/*
 * Holds the app's SharedPreferences key names and two static helpers around them. setUserEntity
 * writes the fields of a login reply into preferences. getLoginData reads them back, together with
 * ApplicationData.imei and ApplicationData.loginType, into the map that request code sends as
 * headers. The two helpers share data only through the preference store and ApplicationData, and
 * the static fields below are refilled on every getLoginData call.
 */
package com.valrarix.oldversion.model;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.util.MD5Utils;

import java.util.HashMap;

public class PreferenceEntity {
	/**
	 * These are keys into the store that PreferencesUtils uses. Renaming one leaves any value
	 * already saved under the old name unread.
	 */
	public static final String KEY_WEATHER_DATA = "weather_data";
	public static final String KEY_SP_STEPNUM = "sp_stepnum";

	public static final String KEY_SP_HAND_STEPNUM = "sp_handstepnum";

	public static final String KEY_SP_STEPTIME = "sp_steptime";
	public static final String KEY_SP_STEPXL = "sp_stepxinlv";
	public static final String KEY_USER_AGE = "user_age";
	public static final String KEY_USER_SEX = "user_sex";

	// 用户数据
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_USER_HEIGHT = "user_height";
	public static final String KEY_USER_WEIGHT = "user_weight";
	public static final String KEY_USER_NICK = "user_nick";
	public static final String KEY_USER_HEADER = "user_header";

	public static final String KEY_USER_PSW = "user_psw";
	public static final String KEY_USER_PHONE = "user_phone";
	public static final String KEY_IMG_URI = "picture_uri";
	public static final String KEY_IMG_DELE = "picture_dele";
	public static final String KEY_LOGIN_STATE = "login_state";
	// 城市
	public static final String KEY_CITY = "city";

	// 是否第一次打开app
	public static final String KEY_IS_FIRST_OPEN = "is_first_openAPP";
	// 缓存路径
	public static final String KEY_CACHE_PATH = "mnt/sdcard/valrarix_old";

	public static final String KEY_OTHER_USER_ID = "other_user_id";
	public static final String KEY_OTHER_USER_TOKEN = "other_user_token";
	public static final String KEY_OTHER_USER_EXPIRED = "other_user_expired";
	public static final String KEY_OTHER_USER_NICK = "other_user_nick";

	public static final String KEY_DOCTOR_ID = "key_doctor_id";
	public static final String KEY_DOCTOR_KS_ID = "key_doctor_ks_id";
	public static final String KEY_DOCTOR_KS_NAME = "key_doctor_ks_name";

	public static final String IS_LONGING_SUCEESFULL = "is_longing_succes";

	public static final String KEY_CHAT_PHOTOS_PATH = "chat_photos_path";
	public static final String KEY_CHAT_PHONE_PATH = "chat_phone_path";

	/**
	 ** 缓存用户登录的信息
	 */
	public static void setUserEntity(UserEntity userEntity) {
		// Nothing is written when data is null. Each numeric field is parsed, so a null or
		// non-numeric id, height, weight, age or gender throws before the remaining writes.
		// Long.parseLong and Integer.parseInt throw NumberFormatException, and Float.parseFloat of
		// null throws NullPointerException. The preferences are then left partly updated.
		if (userEntity.data != null) {
			PreferencesUtils
					.putLong(ApplicationData.context, KEY_USER_ID, Long.parseLong(userEntity.data.id));
			PreferencesUtils.putString(ApplicationData.context, KEY_USER_NICK,
					userEntity.data.nick);
			PreferencesUtils.putString(ApplicationData.context, KEY_USER_HEADER,
					userEntity.data.header);

			PreferencesUtils.putFloat(ApplicationData.context, KEY_USER_HEIGHT,
					Float.parseFloat(userEntity.data.height));
			PreferencesUtils.putFloat(ApplicationData.context, KEY_USER_WEIGHT,
					Float.parseFloat(userEntity.data.weight));
			PreferencesUtils
					.putString(ApplicationData.context, KEY_CITY, userEntity.data.nativePlace);
			// activityLevel and birthday use literal keys rather than constants, so any reader has
			// to use the same strings.
			PreferencesUtils.putString(ApplicationData.context, "activityLevel", userEntity.data.activityLevel);

			PreferencesUtils.putInt(ApplicationData.context, KEY_USER_AGE,
					Integer.parseInt(userEntity.data.age));
			PreferencesUtils.putInt(ApplicationData.context, KEY_USER_SEX,
					Integer.parseInt(userEntity.data.gender));
			PreferencesUtils.putString(ApplicationData.context, "birthday", userEntity.data.birthday);

			PreferencesUtils.putString(ApplicationData.context, KEY_USER_PHONE,
					userEntity.data.phonenum);
		
		}
	}

	/*****
	 * 请求口(共同参数)
	 */
	private static long user_id;
	/**
	 * A new map is assigned on every getLoginData call, so a map returned earlier is not changed
	 * by later calls.
	 */
	private static HashMap ha;
	private static String imei;

	private static String uid;
	private static String token;

	/**
	 * id, stored as a Long, and imei are always put. user, type and psw are added only for
	 * loginType 0 to 3, so for -1 or any other value the map has just two entries.
	 */
	public static HashMap getLoginData() {
		ha = new HashMap();

		user_id = PreferencesUtils.getLong(ApplicationData.context, PreferenceEntity.KEY_USER_ID);
		uid = PreferencesUtils
				.getString(ApplicationData.context, PreferenceEntity.KEY_OTHER_USER_ID);
		token = PreferencesUtils.getString(ApplicationData.context,
				PreferenceEntity.KEY_OTHER_USER_TOKEN);

		imei = ApplicationData.imei;
		ha.put("id", user_id);
		ha.put("imei", imei);

		// 0 手机号密码
		// 1新浪
		// 2腾讯
		// 3微信
		if (ApplicationData.loginType != -1) {
			// A loginType outside 0 to 3 matches no case, and the map keeps only id and imei.
			switch (ApplicationData.loginType) {
			case 0:
				String password = PreferencesUtils.getString(ApplicationData.context,
						PreferenceEntity.KEY_USER_PSW);
				// The password is hashed twice: psw = md5(md5(password) + imei), so the same
				// password yields a different psw on another device. The stored phone number is
				// sent as user.
				String pas1 = MD5Utils.md5(password);
				String pas2 = MD5Utils.md5(pas1 + ApplicationData.imei);
				String user = PreferencesUtils.getString(ApplicationData.context,
						PreferenceEntity.KEY_USER_PHONE);
				ha.put("user", user);
				ha.put("type", "0");
				ha.put("psw", pas2);
				break;
			case 1:
				// Cases 1 to 3 differ only in type. Each sends the stored third-party uid as user
				// and the token as psw.
				ha.put("user", uid);
				ha.put("type", "1");
				ha.put("psw", token);
				break;
			case 2:
				ha.put("user", uid);
				ha.put("type", "2");
				ha.put("psw", token);
				break;
			case 3:
				ha.put("user", uid);
				ha.put("type", "3");
				ha.put("psw", token);
				break;

			}
		}
		return ha;
	}
}
