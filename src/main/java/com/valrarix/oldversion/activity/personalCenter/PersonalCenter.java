/*
 * Personal center screen. It lays out a profile header and a menu of rows, switches the header
 * between logged-in and logged-out states, and routes each tap to another screen, to login, to an
 * in-place settings fragment or to logout. Through the base class hooks, initHead looks up every
 * view, initContent sets the title and hides the right button and settings container, initLocation
 * sizes the views, and initLogic makes this class the single click listener. onResume calls
 * showHead each time the screen returns. Logout posts to the server and, on code 200, clears the
 * stored login flag and refreshes the header.
 */
package com.valrarix.oldversion.activity.personalCenter;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.activity.home.HomeFragmentActivity;
import com.valrarix.oldversion.activity.user.LoginActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.context.UrlConstant;
import com.valrarix.oldversion.fragment.personalcenter.MyFaverFragment;
import com.valrarix.oldversion.fragment.personalcenter.SettingFragment;
import com.valrarix.oldversion.model.ChangeImageBean;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;

/**
 * 个人中心：头像昵称、我的收藏、我的咨询、站内信、修改密码、设置、登录与退出登录
 */
public class PersonalCenter extends BaseFragmentActivity implements View.OnClickListener {

	private RelativeLayout personal_data_rt;// 头部
	private ImageView person_message_iv;// 头像
	private TextView person_message_tv;// 昵称
	private TextView person_change_tv;// 修改资料
	private ImageView longin_iv;// 登录（未登录时显示）

	private LinearLayout lin_more_top;
	private RelativeLayout my_favorite_rl;
	private ImageView my_favorite_iv;
	private TextView my_favorite_tv;
	private ImageView my_favorite_iv2;
	private RelativeLayout my_counselor_rl;
	private ImageView my_counselor_iv;
	private TextView my_counselor_tv;
	private ImageView my_counselore_iv2;
	private RelativeLayout my_message_rl;
	private ImageView my_message_iv;
	private TextView my_message_tv;
	private ImageView my_message_iv2;

	private LinearLayout lin_more_bottom;
	private RelativeLayout change_password_rl;
	private ImageView change_password_iv;
	private TextView change_password_tv;
	private ImageView change_password_iv2;
	private RelativeLayout my_setting_rl;
	private ImageView my_setting_iv;
	private TextView my_setting_tv;
	private ImageView my_setting_iv2;

	private ImageView my_exit;// 退出登录
	/**
	 * Hidden in initContent until the settings row is tapped; SettingFragment is then placed in
	 * it.
	 */
	private FrameLayout fl;// 设置界面的容器

	/**
	 * Reused by onClick and startNext for every navigation; it only holds the last Intent built.
	 */
	private Intent intent;

	public PersonalCenter() {
		super(R.layout.more_fragment);
	}

	@Override
	protected void initHead() {
		personal_data_rt = findViewByIds(R.id.personal_data_rt);
		person_message_iv = findViewByIds(R.id.person_message_iv);
		person_message_tv = findViewByIds(R.id.person_message_tv);
		person_change_tv = findViewByIds(R.id.person_change_tv);
		longin_iv = findViewByIds(R.id.longin_iv);

		lin_more_top = findViewByIds(R.id.lin_more_top);
		my_favorite_rl = findViewByIds(R.id.my_favorite_rl);
		my_favorite_iv = findViewByIds(R.id.my_favorite_iv);
		my_favorite_tv = findViewByIds(R.id.my_favorite_tv);
		my_favorite_iv2 = findViewByIds(R.id.my_favorite_iv2);
		my_counselor_rl = findViewByIds(R.id.my_counselor_rl);
		my_counselor_iv = findViewByIds(R.id.my_counselor_iv);
		my_counselor_tv = findViewByIds(R.id.my_counselor_tv);
		my_counselore_iv2 = findViewByIds(R.id.my_counselore_iv2);
		my_message_rl = findViewByIds(R.id.my_message_rl);
		my_message_iv = findViewByIds(R.id.my_message_iv);
		my_message_tv = findViewByIds(R.id.my_message_tv);
		my_message_iv2 = findViewByIds(R.id.my_message_iv2);

		lin_more_bottom = findViewByIds(R.id.lin_more_bottom);
		change_password_rl = findViewByIds(R.id.change_password_rl);
		change_password_iv = findViewByIds(R.id.change_password_iv);
		change_password_tv = findViewByIds(R.id.change_password_tv);
		change_password_iv2 = findViewByIds(R.id.change_password_iv2);
		my_setting_rl = findViewByIds(R.id.my_setting_rl);
		my_setting_iv = findViewByIds(R.id.my_setting_iv);
		my_setting_tv = findViewByIds(R.id.my_setting_tv);
		my_setting_iv2 = findViewByIds(R.id.my_setting_iv2);

		my_exit = findViewByIds(R.id.my_exit);
		fl = findViewByIds(R.id.fl);
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("个人中心");
		// The layout may lack a right title button, so it is hidden only when found.
		if (mBtnRight != null) {
			mBtnRight.setVisibility(View.GONE);
		}
		fl.setVisibility(View.GONE);
	}

	@Override
	protected void initLocation() {
		// Each view is sized through LayoutUtil with fixed fractions. The five menu rows reuse the
		// same argument values for the row, icon, text and arrow, so they line up identically, and
		// a change to one row's numbers should be repeated in the others.
		mLayoutUtil.drawViewLayout(mBtnLeft, 0, 0, 0.044f, 0);
		// 头部
		mLayoutUtil.drawViewLinearLayout(personal_data_rt, 0, 0.156f, 0, 0);
		mLayoutUtil.drawViewLayout(person_message_iv, 0.215f, 0.121f, 0.043f, 0.017f);
		mLayoutUtil.drawViewLayout(person_message_tv, 0, 0.045f, 0.3f, 0.03f);
		mLayoutUtil.drawViewLayout(person_change_tv, 0, 0.045f, 0.3f, 0.08f);
		mLayoutUtil.drawViewLayout(longin_iv, 0.3f, 0.07f, 0.35f, 0.043f);
		// 我的收藏、我的咨询、站内信
		mLayoutUtil.drawViewLayout(lin_more_top, 0, 0, 0, 0.026f);
		mLayoutUtil.drawViewLinearLayout(my_favorite_rl, 0, 0.096f, 0, 0);
		mLayoutUtil.drawViewLayout(my_favorite_iv, 0.087f, 0.049f, 0.043f, 0);
		mLayoutUtil.drawViewLayout(my_favorite_tv, 0, 0, 0.171f, 0);
		mLayoutUtil.drawViewlLayout(my_favorite_iv2, 0.04f, 0.04f, 0, 0.043f, 0);
		mLayoutUtil.drawViewLinearLayout(my_counselor_rl, 0, 0.096f, 0, 0);
		mLayoutUtil.drawViewLayout(my_counselor_iv, 0.087f, 0.049f, 0.043f, 0);
		mLayoutUtil.drawViewLayout(my_counselor_tv, 0, 0, 0.171f, 0);
		mLayoutUtil.drawViewlLayout(my_counselore_iv2, 0.04f, 0.04f, 0, 0.043f, 0);
		mLayoutUtil.drawViewLinearLayout(my_message_rl, 0, 0.096f, 0, 0);
		mLayoutUtil.drawViewLayout(my_message_iv, 0.087f, 0.049f, 0.043f, 0);
		mLayoutUtil.drawViewLayout(my_message_tv, 0, 0, 0.171f, 0);
		mLayoutUtil.drawViewlLayout(my_message_iv2, 0.04f, 0.04f, 0, 0.043f, 0);
		// 修改密码、设置
		mLayoutUtil.drawViewLayout(lin_more_bottom, 0, 0, 0, 0.026f);
		mLayoutUtil.drawViewLinearLayout(change_password_rl, 0, 0.096f, 0, 0);
		mLayoutUtil.drawViewLayout(change_password_iv, 0.087f, 0.049f, 0.043f, 0);
		mLayoutUtil.drawViewLayout(change_password_tv, 0, 0, 0.171f, 0);
		mLayoutUtil.drawViewlLayout(change_password_iv2, 0.04f, 0.04f, 0, 0.043f, 0);
		mLayoutUtil.drawViewLinearLayout(my_setting_rl, 0, 0.096f, 0, 0);
		mLayoutUtil.drawViewLayout(my_setting_iv, 0.087f, 0.049f, 0.043f, 0);
		mLayoutUtil.drawViewLayout(my_setting_tv, 0, 0, 0.171f, 0);
		mLayoutUtil.drawViewlLayout(my_setting_iv2, 0.04f, 0.04f, 0, 0.043f, 0);
		// 退出登录
		mLayoutUtil.drawViewLayout(my_exit, 0.914f, 0.07f, 0.043f, 0.04f);
	}

	@Override
	protected void initLogic() {
		// This runs after the base class set the back action on mBtnLeft, so this listener
		// replaces it and the left button goes to the home screen instead.
		mBtnLeft.setOnClickListener(this);
		personal_data_rt.setOnClickListener(this);
		person_change_tv.setOnClickListener(this);
		longin_iv.setOnClickListener(this);
		my_favorite_rl.setOnClickListener(this);
		my_counselor_rl.setOnClickListener(this);
		my_message_rl.setOnClickListener(this);
		change_password_rl.setOnClickListener(this);
		my_setting_rl.setOnClickListener(this);
		my_exit.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// onResume runs after onCreate and on every return, for example after editing the profile
		// or logging in, so the header always follows the stored login flag and the user_header
		// and user_nick preferences.
		super.onResume();
		// 从修改资料等界面返回时刷新头部
		showHead();
	}

	/**
	 * 已登录显示头像、昵称和退出按钮，未登录只显示登录按钮
	 */
	private void showHead() {
		// Both branches set the visibility of all five header views, so repeated calls after login
		// or logout never leave a mix of states.
		if (isLogin()) {
			imageLoader_base.displayImage(PreferencesUtils.getString(this, "user_header"),
					person_message_iv, options_roundness, animateFirstListener_base);
			person_message_tv.setText(PreferencesUtils.getString(this, "user_nick"));
			person_message_iv.setVisibility(View.VISIBLE);
			person_message_tv.setVisibility(View.VISIBLE);
			person_change_tv.setVisibility(View.VISIBLE);
			my_exit.setVisibility(View.VISIBLE);
			longin_iv.setVisibility(View.GONE);
		} else {
			person_message_iv.setVisibility(View.GONE);
			person_message_tv.setVisibility(View.GONE);
			person_change_tv.setVisibility(View.GONE);
			my_exit.setVisibility(View.GONE);
			longin_iv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_view_left:// 返回首页
			intent = new Intent(PersonalCenter.this, HomeFragmentActivity.class);
			// CLEAR_TOP brings an existing home activity to the front and closes the activities
			// above it; finish also removes this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
			break;
		case R.id.personal_data_rt:// 未登录时点击头部去登录
			// Tapping the header opens profile editing when logged in and login otherwise. The
			// separate edit label is only visible when logged in, so it goes straight to editing.
			if (isLogin()) {
				startNext(ChangeDataFragmentActivity.class);
			} else {
				toLogin();
			}
			break;
		case R.id.person_change_tv:// 修改资料
			startNext(ChangeDataFragmentActivity.class);
			break;
		case R.id.longin_iv:// 登录
			toLogin();
			break;
		case R.id.my_favorite_rl:// 我的收藏
			startNext(MyFaverFragment.class);
			break;
		case R.id.my_counselor_rl:// 我的咨询
			startNext(ConsultFragmentActivity.class);
			break;
		case R.id.my_message_rl:// 站内信
			startNext(MessageFragmentActivity.class);
			break;
		case R.id.change_password_rl:// 修改密码
			startNext(ChangePassWordFragmentActivity.class);
			break;
		case R.id.my_setting_rl:// 设置
			// The container is shown and the settings fragment replaces whatever it held, so
			// repeated taps keep a single fragment in it.
			fl.setVisibility(View.VISIBLE);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fl, new SettingFragment()).commit();
			break;
		case R.id.my_exit:// 退出登录
			exitLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * Every forward navigation uses the same fade transition, and this screen stays on the back
	 * stack.
	 */
	private void startNext(Class<?> cls) {
		intent = new Intent(PersonalCenter.this, cls);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * 去登录：登录界面的返回键和登录成功后都回到个人中心
	 */
	private void toLogin() {
		// Stores a flag to come back here and a login_state of 0 for the login flow. finish then
		// closes this screen, and startNext still launches LoginActivity, because an activity can
		// start another while finishing.
		PreferencesUtils.putBoolean(PersonalCenter.this, "IsBackPersonalCenterActivity", true);
		PreferencesUtils.putInt(PersonalCenter.this, "login_state", 0);
		finish();
		startNext(LoginActivity.class);
	}

	/**
	 * 退出登录
	 */
	private void exitLogin() {
		final RequestParams params = new RequestParams();
		// Credentials from the stored login are sent as request headers, each turned into text by
		// concatenating with an empty string.
		HashMap map = PreferenceEntity.getLoginData();// 获得登录信息
		params.addHeader("id", "" + map.get("id"));
		params.addHeader("user", "" + map.get("user"));
		params.addHeader("psw", "" + map.get("psw"));
		params.addHeader("type", "" + map.get("type"));
		params.addHeader("imei", "" + map.get("imei"));
		// The new thread only starts the send; the server's answer arrives in the RequestCallBack
		// methods.
		new Thread() {
			public void run() {
				uploadMethod(UrlConstant.EXITE_LONGIN);
			};

			private void uploadMethod(String post_url) {
				httpUtils.send(HttpRequest.HttpMethod.POST, post_url, params,
						new RequestCallBack<String>() {

							@Override
							public void onStart() {
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// json stays null when the body is not valid JSON, and Gson also
								// returns null for an empty body; that case is reported as a
								// failed logout.
								ChangeImageBean json = null;
								try {
									json = new Gson().fromJson(responseInfo.result,
											ChangeImageBean.class);
								} catch (Exception e) {
									LogUtils.i("服务器返回数据格式错误！");
								}
								if (json == null) {
									showToast("退出失败！");
								} else if ("200".equals(json.code)) {
									PreferencesUtils.putBoolean(PersonalCenter.this,
											"is_longing_succes", false);
									ApplicationData.loginType = -1;
									showToast("已退出登录");
									showHead();
								} else {
									showToast(json.msg);
								}
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								// Network or HTTP errors leave the login state untouched.
								showToast("请检查您的网络！");
							}
						});
			};
		}.start();
	}
}
