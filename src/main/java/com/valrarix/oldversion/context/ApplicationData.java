/*
 * Holds app-wide state in static fields that screens read and write directly. On process start it
 * records the context, screen size and device identifier, initialises the image loader and creates
 * the local database handle. Because the fields are static, each value lasts only as long as the
 * process.
 */
package com.valrarix.oldversion.context;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全局数据：应用上下文、屏幕尺寸、设备标识、登录方式，以及各界面之间传递的数据
 */
public class ApplicationData extends Application {

	/**
	 * Set to the Application instance itself, not an activity, so it stays valid for the whole
	 * process.
	 */
	public static Context context;

	// 屏幕宽高（像素）
	public static int screenWidth;
	public static int screenHeight;

	// 设备标识，登录和请求头使用
	public static String imei;

	// 登录方式：-1 未登录，0 手机号密码，1 新浪，2 腾讯，3 微信
	public static int loginType = -1;

	// 状态栏高度、标题栏占屏幕高度的比例（WelcomeActivity 中计算）
	public static int StatusBar;
	public static float ScreenTitle;
	public static float ScreenTitle_title;

	// 设备：0 血糖，1 血压，2 运动
	public static int DeviceType;
	// 0 设备测量，1 手动输入
	public static int DeviceState;
	// 0 餐前，1 餐后
	public static int BSType;
	public static int isShowPhone;
	public static boolean DeviceClose = true;

	// 测量数据：血糖、收缩压、舒张压、心率
	public static String BSData = "0";
	public static String BPSSData = "0";
	public static String BPSZData = "0";
	public static String BPXLData = "0";

	// 生日选择的默认值
	public static String dcBirthYear = "1990";
	public static String dcBirthMonth = "1";
	public static String dcBirthDay = "1";

	// 搜索
	public static String drugName;
	public static String id;
	public static String type;
	public static String types;

	// 视频
	public static String VideoId;
	public static String Title;
	public static String VideoUrl;
	public static String ImageUrl;
	public static String ids;

	// 咨询聊天
	public static String myChat_id;
	public static String myChat_header = "";
	public static String dcChat_header = "";
	public static String myChatFriend_id;
	public static String myChatFriend_name;
	public static String myChatFriend_headerAddress;

	/**
	 * Only reachable through getDbUtils.
	 */
	private static DbUtils dbUtils;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// When ANDROID_ID is missing or empty, a fixed fifteen-character fallback is used, so imei
		// is non-empty after onCreate.
		if (imei == null || imei.length() == 0) {
			imei = "000000000000000";
		}

		// ImageLoader must be initialised once before images are displayed. Doing it here covers
		// every screen and adapter that uses the shared instance.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		// Created once per process with default settings; getDbUtils returns null if it is called
		// before onCreate.
		dbUtils = DbUtils.create(this);
	}

	/**
	 * 本地数据库（未登录时保存的收藏）
	 */
	public static DbUtils getDbUtils() {
		return dbUtils;
	}
}
