/*
 * Base for list adapters. The constructor keeps the context and sets up a LayoutUtil and the
 * shared image loader with its plain, round and rounded-corner display options and first-show
 * listener, so subclasses only add their item logic.
 */
package com.valrarix.oldversion.adapter;

import android.app.Dialog;
import android.content.Context;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valrarix.oldversion.util.ImageOptions;
import com.valrarix.oldversion.util.LayoutUtil;
import com.valrarix.oldversion.util.LoginDialog;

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
	public Dialog login_dialog;

	/**
	 * Every field is set here once; the image options and listener are taken from ImageOptions as
	 * they are at construction time.
	 */
	public MyBaseAdapter(Context context) {
		mContext = context;
		mLayoutUtil = new LayoutUtil();

		imageLoader_base = ImageLoader.getInstance();
		options_base = ImageOptions.base;
		options_roundness = ImageOptions.roundness;
		options_roundness_30 = ImageOptions.roundness_30;
		animateFirstListener_base = ImageOptions.animateFirstListener;
	}

	/**
	 * 未登录提示框：去登录（登录后返回当前界面）或取消
	 */
	public void initDialog(Context context) {
		// Builds the login prompt with the given context, which may differ from mContext. The
		// dialog is stored in login_dialog and not shown here.
		login_dialog = LoginDialog.create(context);
	}
}
