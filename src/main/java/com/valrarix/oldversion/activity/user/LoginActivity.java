/*
 * Runs the login screen. It prefills the phone and password from saved preferences, sizes the
 * views to the screen, and on the login button checks the input. It then MD5-hashes the password
 * and posts user, psw and imei to the login endpoint from a background thread. Gson turns the
 * reply into a UserEntity, and a worker thread maps its code 300 or 200 to handler messages 300 or
 * 2001. The handler runs on the main thread, where it updates the UI and the is_longing_succes
 * preference. onCreate must call findView before initLocation, because initLocation works on the
 * views that findView assigns.
 */
package com.valrarix.oldversion.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.personalCenter.PersonalCenter;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.valrarix.oldversion.model.UserEntity;
import com.valrarix.oldversion.util.LayoutUtil;
import com.valrarix.oldversion.util.MD5Utils;
import com.valrarix.oldversion.util.NetUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

/**
 * Serves as the click listener for all six clickable views that findView registers.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	// 用户名
	private EditText tvPhone;
	// 密码
	private EditText tvPsw;
	// title--返回
	private Button btn_title_left;
	// 分割线
	private ImageView ivLoginLine;
	// 返回
	private ImageView ivLogin_back;
	// 找回密码
	private TextView tvFindPsw;
	// 注册
	private TextView tvRegist;
	// 登陆
	private Button btnLogin;
	// 第三方登陆线
	private ImageView ivLogin_sanfang_Line;
	// QQ登陆
	private Button btnLoginQQ;
	// 新浪登陆
	private Button btnLoginSina;

	/**
	 * Static, so it is shared across instances; each login attempt replaces it with a new client
	 * that has a 5000 ms timeout.
	 */
	private static HttpUtils httpUtils;

	// 判断登陆的状态
	private int login_state;
	/**
	 * Shown when a request starts and hidden on a server rejection, a transport failure, or a
	 * success that opens PersonalCenter.
	 */
	private ProgressBar mPb;
	private TextView mTitle_txt;
	private long exitTime = 0;
	// --------分类标志------------------
	private boolean xinlang_login = false;

	// imi标志
	private String imi;

	private TelephonyManager tm;
	private String weight;
	private String height;
	private String sex;
	private String age;
	LayoutUtil mLayoutUtil;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Created as a field initializer when the activity is built, so it is bound to the main
	 * looper; worker threads post here so that views are only touched on the UI thread.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The server rejected the login, and its own msg text is shown to the user.
			case 300:

				mPb.setVisibility(View.GONE);

				UserEntity us = (UserEntity) msg.obj;
				ToastUtils.show(ApplicationData.context, us.msg);

				// 设置登陆失败状态
				PreferencesUtils.putBoolean(LoginActivity.this,
						"is_longing_succes", false);

				break;
			// 2001 is the local code the worker sends when the server answers 200.
			case 2001:
				// 判断需要返回哪个页面
				if (login_state == 5) {
					ToastUtils.show(ApplicationData.context, "登录成功");

					// 设置登陆成功状态
					PreferencesUtils.putBoolean(LoginActivity.this,
							"is_longing_succes", true);
					finish();
				} else {
					ToastUtils.show(ApplicationData.context, "登录成功");

					mPb.setVisibility(View.GONE);

					// 设置登陆成功状态
					PreferencesUtils.putBoolean(LoginActivity.this,
							"is_longing_succes", true);
					// 跳转到个人中心
					Intent intent = new Intent(LoginActivity.this,
							PersonalCenter.class);

					startActivity(intent);

					// 设置动画
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
					finish();
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		findView();

		initLocation();
	}

	// 从布局文件中找到各个控件
	public void findView() {
		btn_title_left = (Button) findViewById(R.id.btn_title_view_left);
		mTitle_txt = (TextView) findViewById(R.id.tv_title_view_title);
		mTitle_txt.setText("登录");

		mPb = (ProgressBar) findViewById(R.id.login_pb);

		tvPhone = (EditText) findViewById(R.id.et_user_name);
		tvPsw = (EditText) findViewById(R.id.et_psw);
		ivLoginLine = (ImageView) findViewById(R.id.iv_login_line);
		ivLogin_back = (ImageView) findViewById(R.id.iv_login_back);
		tvFindPsw = (TextView) findViewById(R.id.tv_findpsw);
		tvRegist = (TextView) findViewById(R.id.tv_regist);
		btnLogin = (Button) findViewById(R.id.btn_login);
		ivLogin_sanfang_Line = (ImageView) findViewById(R.id.iv_login_sanfang_line);
		btnLoginQQ = (Button) findViewById(R.id.btn_qq_login);
		btnLoginSina = (Button) findViewById(R.id.btn_sina_login);

		// 提取登陆需要的信息

		tvPhone.setText(PreferencesUtils.getString(LoginActivity.this,
				"user_phone"));

		tvPsw.setText(PreferencesUtils.getString(LoginActivity.this,
				"user_psw"));
		// 获取当前的登陆状态
		login_state = PreferencesUtils.getInt(ApplicationData.context,
				"login_state", -1);

		tvRegist.setOnClickListener(this);
		tvFindPsw.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		btn_title_left.setOnClickListener(this);
		btnLoginQQ.setOnClickListener(this);
		btnLoginSina.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 登陆
		case R.id.btn_login:
			// 判断网络状态
			if (NetUtils.getAPNType(ApplicationData.context) == -1) {
				Toast.makeText(ApplicationData.context,
						R.string.netstate_error, Toast.LENGTH_SHORT).show();
			} else {
				localityLongin();
			}

			break;
		// 找回密码拿短信验证码
		case R.id.tv_findpsw:
			Intent intent_finPsw = new Intent(LoginActivity.this,
					FindPswActivity.class);
			startActivity(intent_finPsw);
			// Finishing here means Back from the next screen will not return to this login page.
			finish();
			break;
		// 注册
		case R.id.tv_regist:
			Intent intent_regist = new Intent(LoginActivity.this,
					RegisterActivityextends.class);
			startActivity(intent_regist);
			finish();
			break;
		// 新浪登录
		case R.id.btn_sina_login:

			if (NetUtils.getAPNType(ApplicationData.context) == -1) {
				Toast.makeText(ApplicationData.context,
						R.string.netstate_error, Toast.LENGTH_SHORT).show();
			}

			break;
		// qq登录
		case R.id.btn_qq_login:
			if (NetUtils.getAPNType(ApplicationData.context) == -1) {
				Toast.makeText(ApplicationData.context,
						R.string.netstate_error, Toast.LENGTH_SHORT).show();
			} else {
				Log.i("spoort_list", "LoginActivity :" + "本地缓存数据" + weight
						+ height + age + sex);
			}
			break;
		// 返回上一个activity
		case R.id.btn_title_view_left:

			// The flag is set elsewhere and is cleared in both branches, so it affects only a
			// single back press.
			boolean mIsback = PreferencesUtils.getBoolean(LoginActivity.this,
					"IsBackPersonalCenterActivity", false);
			if (mIsback) {
				Intent intent = new Intent(LoginActivity.this,
						PersonalCenter.class);
				startActivity(intent);
				PreferencesUtils.putBoolean(LoginActivity.this,
						"IsBackPersonalCenterActivity", false);

				finish();
			} else {
				PreferencesUtils.putBoolean(LoginActivity.this,
						"IsBackPersonalCenterActivity", false);
				onBackPressed();
			}
			break;
		default:
			break;
		}

	}

	// 网络登录
	private void localityLongin() {
		// 获取用户名
		final String phone = tvPhone.getText().toString();
		// Both fields are checked before anything is saved or sent, so an empty field leaves the
		// preferences untouched.
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(LoginActivity.this, "请输入用户名");
			return;
		}

		String psw = tvPsw.getText().toString();
		if (TextUtils.isEmpty(psw)) {
			ToastUtils.show(LoginActivity.this, "请输入密码");
			return;
		}
		// 显示进度条
		mPb.setVisibility(View.VISIBLE);
		// The raw, unhashed values are stored, which is what findView reads back to prefill the
		// form next time.
		PreferencesUtils.putString(ApplicationData.context,
				"user_phone", phone);
		PreferencesUtils.putString(ApplicationData.context,
				"user_psw", psw);

		StringBuilder contentbuilder = new StringBuilder();

		// md5加密
		psw = MD5Utils.md5(psw);
		// A fresh client per attempt means the static field always holds the client of the latest
		// request.
		httpUtils = new HttpUtils(5000);
		final RequestParams params = new RequestParams();
		params.addBodyParameter("user", phone);
		params.addBodyParameter("psw", psw);
		params.addBodyParameter("imei", ApplicationData.imei);
		LogUtils.i("imeiuser" + phone + "imei" + ApplicationData.imei);
		new Thread() {
			public void run() {
				uploadMethod(params, "http://203.0.113.1:9995/customer/login.do");
			}

			// 提交登录请求
			private void uploadMethod(RequestParams params, String url) {
				HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
				httpUtils.send(httpMethod, url, params,
						new RequestCallBack<String>() {

							private UserEntity user_Entity;

							@Override
							public void onStart() {
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							// Parsing and the code check happen here, so the worker thread below
							// can parse the same code without failing.
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// 打印返回的json值
								Log.i("spoort_list", "登录返回的结果值："
										+ responseInfo.result.toString());

								// 解析json数据
								Gson gson = new Gson();

								try {
									user_Entity = gson.fromJson(
											responseInfo.result,
											UserEntity.class);
									// An empty reply or one without a numeric code fails here too.
									Integer.parseInt(user_Entity.code);

								} catch (Exception e) {
									// Covers malformed JSON, a null entity and a non-numeric code;
									// returning here means no handler message is sent for these
									// cases.
									Toast.makeText(LoginActivity.this, "登录失败",
											Toast.LENGTH_SHORT).show();
									return;
								}
								// A second thread builds the Message and hands it to the handler
								// instead of updating views directly.
								new Thread() {
									public void run() {
										Message message = Message.obtain();
										
										// 解析返回的code值
										String code = user_Entity.code;
										// Only 300 and 200 produce a message; any other number,
										// such as 500, falls through to default and posts nothing.
										switch (Integer.parseInt(code)) {
										// 登陆失败
										case 300:
											message.what = 300;
											message.obj = user_Entity;
											handler.sendMessage(message);

											break;
										// 登陆成功
										case 200:

											// 存储登陆信息

											ApplicationData.loginType = 0;

											// 记录登陆成功的值
											PreferencesUtils
													.putInt(ApplicationData.context,
															"login_state",
															0);

											// An exception while storing the user is only printed,
											// so success is still reported through message 2001.
											try {
												// 把用户信息封装起来
												PreferenceEntity
														.setUserEntity(user_Entity);
											
											} catch (Exception e) {
												e.printStackTrace();
											}
											
											message.what = 2001;
											message.obj = user_Entity;
											handler.sendMessage(message);			
											break;
										default:
											break;
										}
									}

								}.start();

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// Reached on a transport or HTTP error; the outcome matches a
								// server 300 except that the toast text is fixed.
								ToastUtils.show(ApplicationData.context, "登陆失败");
								mPb.setVisibility(View.GONE);

								// 设置登陆失败状态
								PreferencesUtils.putBoolean(LoginActivity.this,
										"is_longing_succes",
										false);
							}
						});

			}
		}.start();
	}

	/**
	 * Positions the views as fractions of the screen size taken from ApplicationData, so the
	 * layout scales with the device rather than using fixed pixels.
	 */
	public void initLocation() {
		// 屏幕的宽和高
		screenWidth = ApplicationData.screenWidth;
		screenHeight = ApplicationData.screenHeight;

		// 布局工具
		mLayoutUtil = new LayoutUtil();
		// 返回
		mLayoutUtil.drawViewLayout(ivLogin_back, 0.0f, 0.161f,
				0.0f, 0.035f);
		// 手机号 布局
		mLayoutUtil.drawViewLayout(tvPhone, 0.937f, 0.086f, 0.031f,
				0.035f);

		// 密码布局
		mLayoutUtil.drawViewLayout(tvPsw, 0.937f, 0.086f, 0.031f,
				0.116f);

		// 内边距
		tvPhone.setPadding((int) (screenWidth * 0.034), 0, 0, 0);
		// Left padding is 3.4% of the width; for example, a 720 px wide screen gives (int) 24.48 =
		// 24 px.
		tvPsw.setPadding((int) (screenWidth * 0.034), 0, 0, 0);

		// 分割线
		mLayoutUtil.drawViewLayout(ivLoginLine, 0.937f, 0.0f, 0.031f,
				0.114f);
		// 找回密码
		mLayoutUtil.drawViewlLayout(tvFindPsw, 0.0f, 0.031f, 0.0f, 0.031f,
				0.209f);
		// 注册
		mLayoutUtil.drawViewLayout(tvRegist, 0.0f, 0.031f, 0.031f,
				0.209f);
		// 登陆
		mLayoutUtil.drawViewLayout(btnLogin, 0.625f, 0.068f,
				0.196f, 0.276f);

		// 第三方登陆线
		mLayoutUtil.drawViewLayout(ivLogin_sanfang_Line, 0.0f, 0.031f,
				0.031f, 0.417f);
		// qq登陆
		mLayoutUtil.drawViewLayout(btnLoginQQ, 0.3125f, 0.176f,
				0.132f, 0.473f);
		// 微博登陆

		mLayoutUtil.drawViewLayout(btnLoginSina, 0.3125f, 0.176f,
				0.554f, 0.473f);

		// 标题栏返回按钮
		mLayoutUtil.drawViewLayout(btn_title_left, 0.0f, 0.0f, 0.044f, 0.0f);

	}

}
