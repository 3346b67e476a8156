/*
 * Runs a fixed startup sequence on a FragmentActivity, so subclasses can host support fragments.
 * onCreate fills the screen width and height, creates shared helpers and image options, inflates
 * and injects the layout and wires the title bar. It then runs initHead, initContent, initLocation
 * and initLogic once each, in that order. It also exposes the root view and title views publicly,
 * a login check based on a stored flag, and a helper that builds the login prompt dialog.
 */
package com.valrarix.oldversion.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.PreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.util.ImageOptions;
import com.valrarix.oldversion.util.LayoutUtil;
import com.valrarix.oldversion.util.LoginDialog;
import com.valrarix.oldversion.util.NetUtils;
import com.valrarix.oldversion.util.TransitionTime;

/**
 * FragmentActivity 基类：加载布局，初始化标题栏、网络请求、图片加载等公共对象，
 * 然后依次调用 initHead、initContent、initLocation、initLogic
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	private int layoutResId;

	/**
	 * Root of the inflated layout, public so subclasses can reach it directly.
	 */
	public View view;// 布局根视图
	public LayoutUtil mLayoutUtil;

	// 标题栏
	public Button mBtnLeft;
	public TextView mTvTitle;
	public Button mBtnRight;

	public HttpUtils httpUtils;
	public TransitionTime tranTimes;

	public int screenWidth;
	public int screenHeight;

	// 图片加载
	public ImageLoader imageLoader_base;
	public DisplayImageOptions options_base;
	public DisplayImageOptions options_roundness;// 圆形头像
	public ImageLoadingListener animateFirstListener_base;

	// 未登录提示框
	public Dialog login_dialog;

	public BaseFragmentActivity(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = ApplicationData.screenWidth;
		screenHeight = ApplicationData.screenHeight;
		// If either global is still zero, both dimensions are replaced together from display
		// metrics, so the width and height always come from the same source.
		if (screenWidth == 0 || screenHeight == 0) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		}
		mLayoutUtil = new LayoutUtil();
		httpUtils = new HttpUtils();
		tranTimes = new TransitionTime(System.currentTimeMillis());

		imageLoader_base = ImageLoader.getInstance();
		options_base = ImageOptions.base;
		options_roundness = ImageOptions.roundness;
		animateFirstListener_base = ImageOptions.animateFirstListener;

		view = View.inflate(this, layoutResId, null);
		setContentView(view);
		ViewUtils.inject(this);

		// These lookups return null when a layout has no title bar. mBtnRight and mTvTitle are
		// null then as well, so callers that use them should check, as PersonalCenter does for
		// mBtnRight.
		mBtnLeft = (Button) findViewById(R.id.btn_title_view_left);
		mTvTitle = (TextView) findViewById(R.id.tv_title_view_title);
		mBtnRight = (Button) findViewById(R.id.btn_title_view_right);
		// 标题栏左侧按钮默认返回，子类设置自己的监听后替换
		if (mBtnLeft != null) {
			mBtnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}

		// The hooks run after every shared field above is set. A listener that a subclass sets on
		// mBtnLeft in initLogic replaces the default back action.
		initHead();
		initContent();
		initLocation();
		initLogic();
	}

	protected abstract void initHead();

	protected abstract void initContent();

	protected abstract void initLocation();

	protected abstract void initLogic();

	@SuppressWarnings("unchecked")
	public <T extends View> T findViewByIds(int id) {
		return (T) findViewById(id);
	}

	public void setTittle(String title) {
		mTvTitle.setText(title);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 有网络返回 true
	 */
	public boolean checkNetState() {
		return NetUtils.getAPNType(this) != -1;
	}

	public boolean isLogin() {
		// Login state is only this stored boolean. It reads false when it was never written, and
		// the personal center's logout sets it back to false.
		return PreferencesUtils.getBoolean(this, "is_longing_succes", false);
	}

	/**
	 * 未登录提示框：去登录（登录后返回当前界面）或取消
	 */
	public void initDialog(Context context) {
		// Stores the dialog that LoginDialog.create returns in login_dialog; nothing here shows
		// it.
		login_dialog = LoginDialog.create(context);
	}
}
