/*
 * Splash screen that routes the launch. After a 700 ms delay it opens the home activity when the
 * is_first_openAPP preference is true, a flag the guide's entry button sets, and opens the guide
 * otherwise, closing itself in both cases. On each window focus change it also measures the status
 * bar and the content top and stores screen-height ratios in ApplicationData for other screens'
 * layout.
 */
package com.valrarix.oldversion.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.HomeFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;

/**
 * 欢迎界面
 */
@SuppressLint({ "ResourceAsColor", "HandlerLeak" })
public class WelcomeActivity extends Activity {

	View main;
	private ImageView iv_welcome;

	/**
	 * 1、判断是否是首次加载应用；2、采取相应的操作。
	 */
	Handler mHandler = new Handler() {
		// The message contents are ignored and any message triggers the routing check. A missing
		// preference counts as false, so a fresh install sees the guide.
		public void handleMessage(Message msg) {
			boolean isFirstIn = PreferencesUtils.getBoolean(
					WelcomeActivity.this, "is_first_openAPP", false);
			if (isFirstIn) {// 不是第一次启动应用
				Intent intent_home = new Intent(WelcomeActivity.this,
						HomeFragmentActivity.class);
				startActivity(intent_home);
				WelcomeActivity.this.finish();
			} else {// 是第一次启动应用
				Intent intent = new Intent(WelcomeActivity.this,
						GuaideAct.class);
				startActivity(intent);
				WelcomeActivity.this.finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		main = getLayoutInflater().inflate(R.layout.welcome_activity, null);
		main.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		setContentView(main);
		iv_welcome = (ImageView) main.findViewById(R.id.iv_welcome);

		// Routing is delayed so the splash image stays visible for 700 ms. The handler ignores the
		// message code 0.
		mHandler.sendEmptyMessageDelayed(0, 700);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Rect frame = new Rect();

		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

		Resources resources = getResources();
		int virtuallyId = resources.getIdentifier("navigation_bar_height",
				"dimen", "android");
		int statusBarHeight = frame.top;

		View contentViewTemp = getWindow().findViewById(
				Window.ID_ANDROID_CONTENT);

		int contentViewTop = contentViewTemp.getTop();
		int contentViewWidth = contentViewTemp.getWidth();
		int contentViewHeight = contentViewTemp.getHeight();

		int virtuallyBarHeight = resources.getDimensionPixelSize(virtuallyId);

		ApplicationData.StatusBar = statusBarHeight;
		// The float cast forces floating-point division; integer division would give 0 here.
		// Example: a content top of 75 and a screen height of 1920 give (75 + 100) / 1920 ≈ 0.091,
		// and ScreenTitle_title is 100 / 1920 ≈ 0.052. ApplicationData.screenHeight must already
		// be set.
		ApplicationData.ScreenTitle = (float) (contentViewTop + 100)
				/ ApplicationData.screenHeight;
		ApplicationData.ScreenTitle_title = (float) 100
				/ ApplicationData.screenHeight;
		Log.i("spoort_list", "状态栏的高度：" + statusBarHeight + ",标题栏与状态栏的高度:"
				+ contentViewTop + ",标题栏与状态栏的高度占比:"
				+ PreferencesUtils.getFloat(WelcomeActivity.this, "ScreenTitle")
				+ ",视图的宽度:" + contentViewWidth + ",视图的高度:"
				+ contentViewHeight + ",屏幕的宽度:"
				+ ApplicationData.screenWidth + ",屏幕的高度:"
				+ ApplicationData.screenHeight + "虚拟键盘的高度：" + virtuallyBarHeight);
	}

}
