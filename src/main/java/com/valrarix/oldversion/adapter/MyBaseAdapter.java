package com.valrarix.oldversion.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.user.LoginActivity;
import com.valrarix.oldversion.util.LayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：上下文、按屏幕比例布局、图片加载
 */
public abstract class MyBaseAdapter extends BaseAdapter {

	public Context mContext;
	public LayoutUtil mLayoutUtil;

	// 图片加载
	public ImageLoader imageLoader_base;
	public DisplayImageOptions options_base;
	public DisplayImageOptions options_roundness;// 圆形头像
	public DisplayImageOptions options_roundness_30;// 圆角 30px
	public ImageLoadingListener animateFirstListener_base;

	// 未登录提示框
	private Dialog login_dialog;

	public MyBaseAdapter(Context context) {
		mContext = context;
		mLayoutUtil = new LayoutUtil();

		imageLoader_base = ImageLoader.getInstance();
		options_base = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		options_roundness = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(1000)).build();
		options_roundness_30 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(30)).build();
		animateFirstListener_base = new AnimateFirstDisplayListener();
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
