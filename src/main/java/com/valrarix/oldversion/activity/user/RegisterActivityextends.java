/*
 * Runs the sign-up screen: it checks the phone number, verification code, password and repeated
 * password, then POSTs them with the device IMEI, and separately POSTs a request for a
 * verification code. Both requests go through one shared HttpUtils client; each reply is parsed by
 * Gson into a UserEntity, and a worker thread turns its numeric code into a Message for the field
 * handler, which updates the UI. A successful code request starts a 60 second TimeCount that locks
 * the code button. Views are looked up in onCreate and laid out in onResume, and TimeCount needs
 * the LayoutUtil that onResume creates.
 */
package com.valrarix.oldversion.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.personalCenter.StatementFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.model.UserEntity;
import com.valrarix.oldversion.util.LayoutUtil;
import com.valrarix.oldversion.util.NetUtils;
import com.valrarix.oldversion.util.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Acts as the click listener for every button it wires, and also implements the dialog click
 * callback, which has an empty body.
 */
public class RegisterActivityextends extends Activity implements
		DialogInterface.OnClickListener, View.OnClickListener {
	/**
	 * Static, so one client is shared by all instances; register and getValidcode each create it
	 * lazily on first use.
	 */
	private static HttpUtils httpUtils;
	private ImageView mIv_register_back;// 背景
	private ImageView iv_register_line_phone_top;// 顶部线
	private EditText mEt_phone_num_register;// 手机
	private ImageView iv_register_line_phone_bottom;// 手机线
	private EditText mEt_verfication_register;// 验证码
	private Button mBtnvalidcode_register;// 获取验证码按钮
	private ImageView iv_register_line_verfication;// 验证码线
	private EditText mEt_psw_register;// 密码
	private ImageView iv_register_line_psw;// 密码线
	private EditText mEt_psw_affrim_register;// 确认密码
	private ImageView iv_register_line_psw_affrim;// 确认密码线
	private Button mRegist_agreement_check_btn;// 是否同意
	private CheckBox mRegist_agreement_check;
	private Button mRegist_agreement_btn;
	private Button mBtn_regist;// 注册按钮
	/**
	 * Copied from ApplicationData in initLocation; only the width is used, to compute the text
	 * fields' left padding.
	 */
	private int screenWidth;// 屏幕宽
	private int screenHeight;// 屏幕高
	/**
	 * Left null until initLocation runs in onResume; TimeCount's callbacks call it, so the
	 * countdown depends on onResume having run first.
	 */
	LayoutUtil mLayoutUtil;

	/**
	 * Started only by the handler's case 200, after the server accepts a verification code
	 * request.
	 */
	private TimeCount mTimeCount;
	private ProgressBar mPb;// 进度条

private Button btn_title_left;// 头部左侧按钮
	private TextView mTitle_txt;// 头部标题



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		findview();
	}

	@Override
	protected void onResume() {
		super.onResume(); 
		initLocation();  
	}

	// 寻找控件
	public void findview() {
		btn_title_left= (Button) findViewById(R.id.btn_title_view_left);
		mTitle_txt= (TextView) findViewById(R.id.tv_title_view_title);
		mTitle_txt.setText("注册");
		mPb = (ProgressBar) findViewById(R.id.register_pb);
		mIv_register_back = (ImageView) findViewById(R.id.iv_register_back);
		iv_register_line_phone_top = (ImageView) findViewById(R.id.iv_register_line_phone_top);
		mEt_phone_num_register = (EditText) findViewById(R.id.et_phone_num_register);
		iv_register_line_phone_bottom = (ImageView) findViewById(R.id.iv_register_line_phone_bottom);
		mEt_verfication_register = (EditText) findViewById(R.id.et_verfication_register);
		mBtnvalidcode_register = (Button) findViewById(R.id.btnvalidcode_register);
		iv_register_line_verfication = (ImageView) findViewById(R.id.iv_register_line_verfication);
		mEt_psw_register = (EditText) findViewById(R.id.et_psw_register);
		iv_register_line_psw = (ImageView) findViewById(R.id.iv_register_line_psw);
		mEt_psw_affrim_register = (EditText) findViewById(R.id.et_psw_affrim_register);
		iv_register_line_psw_affrim = (ImageView) findViewById(R.id.iv_register_line_psw_affrim);
		// 是否同意协议
		mRegist_agreement_check = (CheckBox) findViewById(R.id.regist_agreement_check);
		mRegist_agreement_check_btn = (Button) findViewById(R.id.regist_agreement_check_btn);
		mRegist_agreement_btn = (Button) findViewById(R.id.regist_agreement_btn);

		mBtn_regist = (Button) findViewById(R.id.btn_regist);
		// 60000 ms total with 1000 ms steps, so onTick fires about once a second for one minute
		// before onFinish.
		mTimeCount = new TimeCount(60000, 1000);

		// 设置点击事件
		btn_title_left.setOnClickListener(this);
		mBtnvalidcode_register.setOnClickListener(this);
		mBtn_regist.setOnClickListener(this);
		// 一开始就同意
		mRegist_agreement_check.setChecked(true);
		// The box is ticked before onBindListener attaches its change listener, so this initial
		// state never reaches that listener and the code button keeps its default clickability.
		mRegist_agreement_check_btn.setOnClickListener(this);
		mRegist_agreement_btn.setOnClickListener(this);
		// Must run after the lookups above, because the listener it adds reads
		// mBtnvalidcode_register.
		onBindListener();
	}

	// 设置点击事件
	public void onBindListener() { 
		// Ticking or unticking sets whether the code button can be clicked. TimeCount.onFinish
		// later sets it clickable again whatever the box state.
		mRegist_agreement_check
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mBtnvalidcode_register.setClickable(true);
						} else {
							mBtnvalidcode_register.setClickable(false);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_agreement_check_btn:
			// 是否同意协议
			registerAgreementCheck();
			break;
		case R.id.regist_agreement_btn:
			// 点击协议则跳转到协议页面
			registerAgreement();
			break;
		// Opens LoginActivity explicitly and finishes, rather than relying on the back stack.
		case R.id.btn_title_view_left:// 返回
			Intent intent = new Intent(RegisterActivityextends.this,
					LoginActivity.class);
			startActivity(intent);
			finish(); 
			break;
		// NetUtils.getAPNType returning -1 is treated as no network; in that case no request is
		// made and only a toast appears.
		case R.id.btn_regist:// 注册
			// 如果有网络
			if (NetUtils.getAPNType(ApplicationData.context) != -1) {
				// 注册
				register();
			} else {
				// 没有网络
				Toast.makeText(ApplicationData.context, R.string.netstate_error, Toast.LENGTH_SHORT).show();
			
			}
			break;
		// The same network check is done before asking for a verification code.
		case R.id.btnvalidcode_register:
			if (NetUtils.getAPNType(ApplicationData.context) != -1) {
				// 获取验证码
				getValidcode();
			} else {
				// 没有网络
				Toast.makeText(ApplicationData.context, R.string.netstate_error, Toast.LENGTH_SHORT).show();

			}
			break;
		default:
			break;
		}
	}

	// 跳转到注册条约界面
	public void registerAgreement() {
		Intent intent = new Intent(RegisterActivityextends.this,
				StatementFragmentActivity.class);
		startActivity(intent);
	}

	// 是否同意注册条约
	public void registerAgreementCheck() {
		// Flips the box, which also triggers the listener from onBindListener and so changes the
		// code button's clickability.
		if (mRegist_agreement_check.isChecked()) {
			mRegist_agreement_check.setChecked(false);
		} else {
			mRegist_agreement_check.setChecked(true);
		}
	}

	// 注册
	public void register() {
		// 没有同意注册条约
		if (!mRegist_agreement_check.isChecked()) {
			// Checks run in a fixed order: agreement, empty phone, phone format, empty code, empty
			// password, empty confirmation, then equal passwords. The first failure shows one
			// toast and returns, so no request is sent.
			ToastUtils.show(this, "请先查看协议");
			return;
		} else {
			// 手机号
			final String phone = mEt_phone_num_register.getText().toString();
			// 手机号为空
			if (TextUtils.isEmpty(phone)) {
				ToastUtils.show(this, "请输入手机号");
				return;
			}
			// 判断手机号合法
			if (!StringUtils.isMobileNO(phone)) {
				ToastUtils.show(this, "请输入合法的手机号");
				return;
			}
			// 验证码
			String validcode = mEt_verfication_register.getText().toString();
			if (TextUtils.isEmpty(validcode)) {
				ToastUtils.show(this, "请输入验证码");
				return;
			}
			// 密码
			final String psw = mEt_psw_register.getText().toString();
			// 密码为空
			if (TextUtils.isEmpty(psw)) {
				ToastUtils.show(this, "请输入密码");
				return;
			}

			// 确认密码
			String affrim_psw = mEt_psw_affrim_register.getText().toString();
			// 确认密码为空
			if (TextUtils.isEmpty(affrim_psw)) {
				ToastUtils.show(this, "请输入确认密码");
				return;
			}
			// 判断两次输入的密码是否一致
			if (!psw.equals(affrim_psw)) {
				ToastUtils.show(this, "两次输入的密码不一致");
				return;
			}

			// 注册
			StringBuilder json = new StringBuilder();
			// Lazy creation without locking; both callers run from click handlers.
			if (httpUtils == null) {
				httpUtils = new HttpUtils();
			}

			// The body fields are user, psw, nick (always an empty string), vd (the typed code)
			// and imei.
			final RequestParams params = new RequestParams();
			// 参数
			params.addBodyParameter("user", phone);
			params.addBodyParameter("psw", psw);
			params.addBodyParameter("nick", "");
			params.addBodyParameter("vd", validcode);
			params.addBodyParameter("imei", ApplicationData.imei);
			// Hidden again in the parse-failure branch, in onFailure, and by handler cases 300 and
			// 2001. A numeric code other than 200 or 300 sends no message, so the bar stays
			// visible.
			mPb.setVisibility(View.VISIBLE);
			// The request is sent from a new thread. The callbacks capture the final phone and psw
			// locals so the success branch can save them.
			new Thread() {

				public void run() {
					String url = "http://203.0.113.10:9995/customer/regist.do";
					register(params, url);
				}

				private void register(final RequestParams params, final String url) {
					httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
							new RequestCallBack<String>() {
								// Holds the parsed reply so the worker thread started in onSuccess
								// can read its code and msg after onSuccess returns.
								private UserEntity user_Entity;

								@Override
								public void onStart() {
								}

								@Override
								public void onLoading(long total, long current,
										boolean isUploading) {

								}

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									Gson gson = new Gson();
									System.out.println(responseInfo.result);

									Log.i("TTGS", responseInfo.result.toString());
									// The parseInt result is thrown away, because this call only
									// checks the code. The worker thread below parses it again,
									// knowing it will succeed.
									try {
										user_Entity = gson.fromJson(responseInfo.result,
												UserEntity.class);
										// An empty reply or one without a numeric code fails here too.
										Integer.parseInt(user_Entity.code);
									} catch (Exception e) {
										Toast.makeText(RegisterActivityextends.this,
												"注册失败", Toast.LENGTH_SHORT)
												.show();
										mPb.setVisibility(View.GONE);
										return;
									}

									// The switch runs on a worker thread, and all UI work is
									// handed to handler through a pooled Message from
									// Message.obtain.
									new Thread() {
										@Override
										public void run() {
											Message message = Message.obtain();
											String code = user_Entity.code;
											switch (Integer.parseInt(code)) {
											// On success the phone and password go into
											// preferences under user_phone and user_psw. The
											// message uses what 2001, not 200, because handler
											// case 200 is the verification-code path that starts
											// the countdown.
											case 200:
												// 保存用户信息
												PreferencesUtils.putString(ApplicationData.context,
														"user_phone", phone);
												PreferencesUtils.putString(ApplicationData.context,
														"user_psw", psw);
												message.what = 2001;
												message.obj = "注册成功";
												handler.sendMessage(message);

												break;
											// The server's top-level msg is passed to the handler
											// as the toast text.
											case 300:
												message.what = 300;
												message.obj = user_Entity.msg;
												handler.sendMessage(message);

												break;
											default:
												break;
											}

										}
									}.start();
								}

								@Override
								public void onFailure(HttpException ex,
										String msg) {

									// The network is checked again here to choose the message:
									// 获取失败 if a connection exists, the netstate_error string if
									// not.
									mPb.setVisibility(View.GONE);
									// 如果有网络
									if (NetUtils.getAPNType(ApplicationData.context) != -1) {
										ToastUtils.show(ApplicationData.context,
												"获取失败");
									} else {
										// 没有网络
										Toast.makeText(ApplicationData.context,
												R.string.netstate_error,
												Toast.LENGTH_SHORT).show();
									
									}
								}
							});
				}
			}.start();
		}
	}

	// 获取验证码
	public void getValidcode() {
		// 手机号
		final String phone = mEt_phone_num_register.getText().toString();
		// 手机号为空
		if (TextUtils.isEmpty(phone)) {
			// Uses the same phone checks as register but not the agreement check. The agreement
			// only affects whether the code button is clickable.
			ToastUtils.show(this, "请输入手机号");
			return;
		}
		// 判断手机号合法
		if (!StringUtils.isMobileNO(phone)) {
			ToastUtils.show(this, "请输入合法的手机号");
			return;
		}
		StringBuilder json = new StringBuilder();
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		// Only phone and imei are sent; the typed code and passwords are not needed yet.
		final RequestParams params = new RequestParams();
		// 参数
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("imei", ApplicationData.imei);
		mPb.setVisibility(View.VISIBLE);
		new Thread() {

			public void run() {
				String url = "http://203.0.113.10:9995/sys/validcode.do";
				uploadMethod(params, url);
			}

			private void uploadMethod(final RequestParams params, final String url) {
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
						new RequestCallBack<String>() {
							private UserEntity user_Entity;

							@Override
							public void onStart() {
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {

							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								Gson gson = new Gson();

								Log.i("TTGS", responseInfo.result);
								try {
									user_Entity = gson.fromJson(responseInfo.result,
											UserEntity.class);
									// An empty reply or one without a numeric code fails here too.
									Integer.parseInt(user_Entity.code);
								} catch (Exception e) {
									Toast.makeText(RegisterActivityextends.this,
											"获取失败", Toast.LENGTH_SHORT).show();
									mPb.setVisibility(View.GONE);
									return;
								}

								new Thread() {
									@Override
									public void run() {
										Message message = Message.obtain();
										String code = user_Entity.code;
										// On success the text comes from the nested data.msg. On
										// 300 it comes from the top-level msg, as in register.
										switch (Integer.parseInt(code)) {
										case 200:
											message.what = 200;
											message.obj = user_Entity.data.msg;
											handler.sendMessage(message);

											break;
										case 300:
											message.what = 300;
											message.obj = user_Entity.msg;
											handler.sendMessage(message);

											break;
										default:
											break;
										}

									}
								}.start();
							}

							@Override
							public void onFailure(HttpException ex, String msg) {

								mPb.setVisibility(View.GONE);
								// 如果有网络
								if (NetUtils.getAPNType(ApplicationData.context) != -1) {
									ToastUtils.show(ApplicationData.context,
											"获取失败");
								} else {
									// 没有网络
									Toast.makeText(ApplicationData.context,
											R.string.netstate_error,
											Toast.LENGTH_SHORT).show();
									
								}
							}

						});
			}
		}.start();

	}

	/**
	 * Built as a field while the activity is constructed, so it is bound to the constructing
	 * thread's looper, which is the main thread for an Activity. Message handling therefore runs
	 * where views can be touched.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// The only place the countdown starts; a code request that fails parsing or returns
			// 300 leaves the button usable.
			case 200:
				ToastUtils.show(ApplicationData.context,(String) msg.obj);
				mPb.setVisibility(View.GONE);
				mTimeCount.start();

				break;
			case 300:
				ToastUtils.show(ApplicationData.context,(String) msg.obj);
				mPb.setVisibility(View.GONE);
				break;
			// Registration success: sets login_state to 0, then opens LoginActivity and finishes
			// this screen.
			case 2001: 
				ToastUtils.show(ApplicationData.context, (String) msg.obj);
				mPb.setVisibility(View.GONE);
				// 将登录状态修改为未登录状态
				PreferencesUtils.putInt(ApplicationData.context,
						"login_state", 0);
				Intent intent = new Intent(RegisterActivityextends.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Inner, not static, so it can reach mBtnvalidcode_register and mLayoutUtil.
	 */
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Re-applies the same layout values initLocation gives the button, clears the
			// countdown text and restores its normal background before making it clickable.
			mLayoutUtil.drawViewLayout(mBtnvalidcode_register, 0.281f, 0.038f,
					0.703f, 0.138f);
			mBtnvalidcode_register.setText("");
			mBtnvalidcode_register
					.setBackgroundResource(R.drawable.binding_phoneget_verification_btn_back_too);
			mBtnvalidcode_register.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mLayoutUtil.drawViewLayout(mBtnvalidcode_register, 0.281f, 0.038f,
					0.703f, 0.138f);
			mBtnvalidcode_register.setClickable(false);
			mBtnvalidcode_register
					.setBackgroundResource(R.drawable.get_verification_again_btn_back);
			mBtnvalidcode_register.setText("剩余"
					+ millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Empty body required by DialogInterface.OnClickListener; no dialog in this file registers it.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	// 初始化界面
	public void initLocation() {
		// Runs on every onResume, so each return to the foreground creates a new LayoutUtil and
		// lays out all the views again.
		screenWidth = ApplicationData.screenWidth;
		screenHeight = ApplicationData.screenHeight;
		mLayoutUtil = new LayoutUtil();
		mLayoutUtil.drawViewLayout(mIv_register_back, 0.000f, 0.321f, 0.000f,
				0.034999996f);
		mLayoutUtil.drawViewLayout(iv_register_line_phone_top, 1.0f, 0.000f,
				0.000f, 0.034999996f);
		mLayoutUtil.drawViewLayout(mEt_phone_num_register, 0.937f, 0.086f,
				0.031f, 0.034999996f);
		mLayoutUtil.drawViewLayout(iv_register_line_phone_bottom, 0.937f, 0.000f,
				0.031f, 0.11399999f);
		mLayoutUtil.drawViewLayout(mEt_verfication_register, 0.937f, 0.086f,
				0.021f, 0.116f);
		mLayoutUtil.drawViewLayout(mBtnvalidcode_register, 0.281f, 0.038f,
				0.703f, 0.138f);
		mLayoutUtil.drawViewLayout(iv_register_line_verfication, 0.937f, 0.000f,
				0.031f, 0.193f);
		mLayoutUtil.drawViewLayout(mEt_psw_register, 0.937f, 0.086f, 0.031f,
				0.196f);
		mLayoutUtil.drawViewLayout(iv_register_line_psw, 0.937f, 0.000f,
				0.031f, 0.272f);
		mLayoutUtil.drawViewLayout(mEt_psw_affrim_register, 0.937f, 0.086f,
				0.031f, 0.27600002f);
		mLayoutUtil.drawViewLayout(iv_register_line_psw_affrim, 1.0f, 0.000f,
				0.000f, 0.356f);
		// Left padding is 3.4% of the screen width, truncated; for example, a width of 1080 gives
		// (int) 36.72 = 36 px.
		mEt_phone_num_register.setPadding((int) (screenWidth * 0.034), 0, 0, 0);
		mEt_verfication_register.setPadding((int) (screenWidth * 0.034), 0, 0,
				0);
		mEt_psw_register.setPadding((int) (screenWidth * 0.034), 0, 0, 0);
		mEt_psw_affrim_register.setPadding((int) (screenWidth * 0.034), 0, 0, 0);
		mLayoutUtil.drawViewLayout(mRegist_agreement_check, 0.080f, 0.045f,
				0.212f, 0.38099998f);
		mLayoutUtil.drawViewLayout(mRegist_agreement_check_btn, 0.260f, 0.020f,
				0.000f, 0.39600003f);
		mLayoutUtil.drawViewLayout(mRegist_agreement_btn, 0.260f, 0.020f, 0.005f,
				0.000f);
		mLayoutUtil.drawViewLayout(mBtn_regist, 0.625f, 0.068f, 0.196f, 0.436f);
		mLayoutUtil.drawViewLayout(btn_title_left, 0.000f, 0.000f, 0.044f, 0.000f);
	}
}
