package com.valrarix.oldversion.activity.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.PreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.user.LoginActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.util.LayoutUtil;
import com.valrarix.oldversion.util.NetUtils;
import com.valrarix.oldversion.util.TransitionTime;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentActivity 基类：加载布局，初始化标题栏、网络请求、图片加载等公共对象，
 * 然后依次调用 initHead、initContent、initLocation、initLogic
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	private int layoutResId;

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
		if (screenWidth == 0 || screenHeight == 0) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		}
		mLayoutUtil = new LayoutUtil();
		httpUtils = new HttpUtils();
		tranTimes = new TransitionTime(System.currentTimeMillis());

		imageLoader_base = ImageLoader.getInstance();
		options_base = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		options_roundness = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(1000)).build();
		animateFirstListener_base = new AnimateFirstDisplayListener();

		view = View.inflate(this, layoutResId, null);
		setContentView(view);
		ViewUtils.inject(this);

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
		return PreferencesUtils.getBoolean(this, "is_longing_succes", false);
	}

	/**
	 * 未登录提示框：去登录（登录后返回当前界面）或取消
	 */
	public void initDialog(final Context context) {
		login_dialog = new AlertDialog.Builder(context).setTitle(R.string.login_hint_title)
				.setMessage(R.string.login_hint_body)
				.setPositiveButton(R.string.caution, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 5：登录成功后返回调用的界面
						PreferencesUtils.putInt(context, "login_state", 5);
						PreferencesUtils.putBoolean(context, "IsBackPersonalCenterActivity", false);
						context.startActivity(new Intent(context, LoginActivity.class));
					}
				}).setNegativeButton("取消", null).create();
	}

	/**
	 * 图片第一次显示时淡入
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = new ArrayList<String>();

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null && view instanceof ImageView) {
				if (!displayedImages.contains(imageUri)) {
					FadeInBitmapDisplayer.animate(view, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
