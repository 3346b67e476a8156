/*
 * Gives every screen built on it one shared startup. onCreate fills the screen height and title
 * ratio from ApplicationData, creates the HTTP client, input method manager, timer and image
 * loading objects, inflates the layout given to the constructor, injects views and wires the title
 * bar. Only then does it call initHead, initContent, initLocation and initLogic, once each and in
 * that order. Subclasses can therefore use every public field and title view inside those hooks,
 * and a listener they set on the left button replaces the default back action.
 */
package com.valrarix.oldversion.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.util.ImageOptions;
import com.valrarix.oldversion.util.LayoutUtil;
import com.valrarix.oldversion.util.NetUtils;
import com.valrarix.oldversion.util.TransitionTime;

/**
 * Activity 基类：加载布局，初始化标题栏、网络请求、图片加载等公共对象，
 * 然后依次调用 initHead、initContent、initLocation、initLogic
 */
public abstract class BaseActivity extends Activity {

	private int layoutResId;

	public LayoutUtil mLayoutUtil;

	// 标题栏
	private TextView mTvTitle;
	public Button mBtnRight;

	public HttpUtils httpUtils;
	public InputMethodManager imm;
	public TransitionTime tranTimes;

	public int screenHeight;
	public float ScreenTitle;// 状态栏加标题栏占屏幕高度的比例

	// 图片加载
	public ImageLoader imageLoader_base;
	public DisplayImageOptions options_base;
	public ImageLoadingListener animateFirstListener_base;

	/**
	 * Subclasses pass their layout resource here; onCreate inflates it, so it must be a valid
	 * layout id.
	 */
	public BaseActivity(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenHeight = ApplicationData.screenHeight;
		// ApplicationData fills the screen height in its own onCreate; while it is still zero, the
		// height is read from this activity's display metrics instead.
		if (screenHeight == 0) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			screenHeight = dm.heightPixels;
		}
		ScreenTitle = ApplicationData.ScreenTitle;
		mLayoutUtil = new LayoutUtil();
		httpUtils = new HttpUtils();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		tranTimes = new TransitionTime(System.currentTimeMillis());

		imageLoader_base = ImageLoader.getInstance();
		options_base = ImageOptions.base;
		animateFirstListener_base = ImageOptions.animateFirstListener;

		// The view must be set as content before ViewUtils.inject and the findViewById calls
		// below, because both search the content view.
		View view = View.inflate(this, layoutResId, null);
		setContentView(view);
		ViewUtils.inject(this);

		Button mBtnLeft = (Button) findViewById(R.id.btn_title_view_left);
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

		// The hooks run only after every shared field above is set, so any of them may use
		// httpUtils, the image loader or the title views.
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
		// NetUtils.getAPNType returns -1 for no connection; any other value counts as online.
		return NetUtils.getAPNType(this) != -1;
	}
}
