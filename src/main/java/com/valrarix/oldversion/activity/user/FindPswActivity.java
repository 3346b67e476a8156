/*
 * Drives a password-reset screen: the user enters a phone number, requests an SMS verification
 * code, then submits that code with a new password. Both requests check the phone field first and
 * post form parameters through a shared static HttpUtils from a background thread. Each reply is
 * parsed from JSON into UserEntity, and its result code is forwarded to the handler, which updates
 * the UI on the thread that created the activity. A code reply of 200 starts a 60-second countdown
 * that locks the code button. A reset reply of 200 saves the credentials, clears the login state
 * and returns to LoginActivity, as the title button and back key also do.
 */
package com.valrarix.oldversion.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.lidroid.xutils.util.LogUtils;

public class FindPswActivity extends Activity implements View.OnClickListener {

	private Button btn_title_left;
	private TextView mTitle_txt;
	private ImageView mIv_finpsw_back;
	private ImageView iv_finpsw_line_phone_top; // 手机号码顶部横线
	private EditText mEt_phone_num_finpsw; // 请输入手机号码
	private ImageView iv_finpsw_line_phone_bottom; // 手机号码底部横线
	private EditText mEt_verfication_finpsw; // 请输入短信验证码
	private Button mBtnvalidcode_finpsw; // 获取验证码按钮
	private ImageView iv_finpsw_line_verfication; // 短信验证码底部横线
	private EditText mEt_psw_finpsw; // 设置新密码
	private ImageView iv_finpsw_line_psw; // 设置新密码底部横线
	private Button mBtn_finpsw; // 完成按钮
	private TimeCount mTimeCount; // 验证码倒计时
	private ProgressBar mPb;// 进度条
	private int screenWidth; // 屏幕的宽度
	private int screenHeight; // 屏幕的高度
	/**
	 * Created on the first request by either getValidcode or findPsw, then reused; being static,
	 * it is shared by every instance of this activity.
	 */
	private static HttpUtils httpUtils;

	/**
	 * Receives results posted from worker threads: what 2001 comes only from findPsw, 200 only
	 * from getValidcode, and 300 from either. Every case hides the progress bar and toasts
	 * msg.obj, which each sender sets to a String.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String code = (String) msg.obj;
			switch (msg.what) {
			case 2001: // 修改密码成功的时候
				ToastUtils.show(ApplicationData.context, code);
				mPb.setVisibility(View.GONE);
				// 将登录状态改变为0
				PreferencesUtils.putInt(ApplicationData.context, "login_state", 0);
				// Starting the login screen and finishing this one keeps the reset screen off the
				// back stack.
				Intent intent = new Intent(FindPswActivity.this,
						LoginActivity.class);
				startActivity(intent);
				FindPswActivity.this.finish();
				break;
			case 200:
				// 验证码发送成功
				ToastUtils.show(ApplicationData.context, code);
				mPb.setVisibility(View.GONE);
				// The countdown starts only after a confirmed send, so a failed request leaves the
				// button clickable for another try.
				mTimeCount.start(); // 启动验证码定时功能
				break;
			case 300: // 服务器返回失败
				ToastUtils.show(ApplicationData.context, code);
				mPb.setVisibility(View.GONE);
				break;
			}

		}

	};
	LayoutUtil mLayoutUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpsw);

		findview();
	}

	/**
	 * 引入布局
	 */
	public void findview() {
		btn_title_left = (Button) findViewById(R.id.btn_title_view_left);
		mTitle_txt = (TextView) findViewById(R.id.tv_title_view_title);
		mTitle_txt.setText("找回密码");
		mPb = (ProgressBar) findViewById(R.id.findpsw_pb);
		mIv_finpsw_back = (ImageView) findViewById(R.id.iv_finpsw_back);
		iv_finpsw_line_phone_top = (ImageView) findViewById(R.id.iv_finpsw_line_phone_top);
		mEt_phone_num_finpsw = (EditText) findViewById(R.id.et_phone_num_finpsw);
		iv_finpsw_line_phone_bottom = (ImageView) findViewById(R.id.iv_finpsw_line_phone_bottom);
		mEt_verfication_finpsw = (EditText) findViewById(R.id.et_verfication_finpsw);
		mBtnvalidcode_finpsw = (Button) findViewById(R.id.btnvalidcode_finpsw);
		iv_finpsw_line_verfication = (ImageView) findViewById(R.id.iv_finpsw_line_verfication);
		mEt_psw_finpsw = (EditText) findViewById(R.id.et_psw_finpsw);
		iv_finpsw_line_psw = (ImageView) findViewById(R.id.iv_finpsw_line_psw);
		mBtn_finpsw = (Button) findViewById(R.id.btn_finpsw);
		// 60000 ms in total with 1000 ms ticks gives a once-per-second label update for one
		// minute.
		mTimeCount = new TimeCount(60000, 1000);
		

		btn_title_left.setOnClickListener(this);
		mBtnvalidcode_finpsw.setOnClickListener(this);
		mBtn_finpsw.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Layout sizing runs on every resume rather than once in onCreate, so each return to the
		// screen builds a new LayoutUtil and reapplies sizes from ApplicationData.
		initLocation();
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_view_left:
			Intent bacintent = new Intent(FindPswActivity.this,LoginActivity.class);
			startActivity(bacintent);
			finish();
			break;
		case R.id.btnvalidcode_finpsw:// 点击获取验证码代发送验证码
			// An APN type of -1 is treated as no network, and the request is then not attempted.
			if (NetUtils.getAPNType(ApplicationData.context) == -1) {
				Toast.makeText(ApplicationData.context, R.string.netstate_error, Toast.LENGTH_SHORT).show();
			} else {
				getValidcode();
			}
			break;
		case R.id.btn_finpsw:// 点击完成验证验证码并修改密码
			if (NetUtils.getAPNType(ApplicationData.context) == -1) {
				Toast.makeText(ApplicationData.context, R.string.netstate_error, Toast.LENGTH_SHORT).show();
			} else {
				findPsw();
			}

			break;
		}
	}

	/**
	 * 验证完成修改密码
	 */
	public void findPsw() {
		// Checks run in this order: phone empty, phone format, code empty, password empty. The
		// first one that fails shows a toast, and nothing is sent.
		final String phone = mEt_phone_num_finpsw.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(FindPswActivity.this, "请输入手机号");
		} else if (!StringUtils.isMobileNO(phone)) {
			ToastUtils.show(FindPswActivity.this, "请输入合法的手机号");
		} else {
			String validcode = mEt_verfication_finpsw.getText().toString();
			if (TextUtils.isEmpty(validcode)) {
				ToastUtils.show(FindPswActivity.this, "请输入验证码");
			} else {
				String psw = mEt_psw_finpsw.getText().toString();
				if (TextUtils.isEmpty(psw)) {
					ToastUtils.show(FindPswActivity.this, "请输入密码");
				} else {
					StringBuilder sb = new StringBuilder();
					if (httpUtils == null) {
						httpUtils = new HttpUtils();
					}
					final RequestParams params = new RequestParams();
					// These are the form field names posted to the reset endpoint: vd carries the
					// SMS code and psw the new password exactly as typed.
					params.addBodyParameter("phone", phone);
					params.addBodyParameter("imei", ApplicationData.imei);
					params.addBodyParameter("vd", validcode);
					params.addBodyParameter("psw", psw);
					mPb.setVisibility(View.VISIBLE);// 显示进度条
					// The send is started from a new thread, and results come back through the
					// RequestCallBack below.
					new Thread() {
						public void run() {
							String register_url = "http://203.0.113.10:9995/customer/findpsw2.do";
							register(params, register_url);
						}

						/**
						 * Post提交方式提交服务器请求正文的方法
						 */
						private void register(
								RequestParams params,
								String upload_url) {
							httpUtils.send(HttpRequest.HttpMethod.POST, upload_url, params,
									new RequestCallBack<String>() {

										// Held as a field so the inner thread can still read the
										// parsed reply after onSuccess has returned.
										private UserEntity user_Entity;

										@Override
										public void onStart() {
										}

										@Override
										public void onLoading(long total,
												long current,
												boolean isUploading) {

										}

										@Override
										public void onSuccess(
												ResponseInfo<String> responseInfo) {
											// 利用gson解析数据
											Gson gson = new Gson();
											user_Entity = gson.fromJson(
													responseInfo.result,
													UserEntity.class);
											LogUtils.i("找回密码返回的数据"
													+ responseInfo.result
															.toString());
											// The result code is switched on in another thread and
											// delivered through handler, so UI changes happen on
											// the handler's thread. Codes other than 200 and 300
											// send no message, which leaves the progress bar
											// showing; a non-numeric code makes parseInt throw
											// inside this thread.
											new Thread() {
												public void run() {
													Message message = Message
															.obtain();
													String code = user_Entity.code;
													switch (Integer
															.parseInt(code)) {
													case 200: // 在200的情况下
														// 将手机号放置在preference中
														PreferencesUtils.putString(ApplicationData.context,"user_phone", phone);
														// 将密码放置在preference中
														PreferencesUtils.putString(ApplicationData.context,"user_psw", psw);
														// Success shows a fixed text rather than the
														// server's msg; phone and password are already
														// stored under user_phone and user_psw by this
														// point.
														message.what = 2001;
														message.obj = "修改密码成功";
														handler.sendMessage(message);
														break;
													case 300: // 修改密码失败
														message.what = 300;
														message.obj = user_Entity.msg;
														handler.sendMessage(message);
														break;
													}
												};
											}.start();

										}

										@Override
										public void onFailure(
												HttpException error, String msg) {
											// Hides the progress bar, then checks the network
											// again so that a lost connection gets the
											// netstate_error text and any other failure gets the
											// generic one.
											mPb.setVisibility(View.GONE);
											if (NetUtils.getAPNType(ApplicationData.context) == -1) {
												Toast.makeText(
														ApplicationData.context,
														R.string.netstate_error,
														Toast.LENGTH_SHORT)
														.show();
											} else {
												ToastUtils.show(
														ApplicationData.context,
														"获取失败");
											}
										}

									});
						}
					}.start();
				}
			}
		}
	}

	public void getValidcode() {
		String phone = mEt_phone_num_finpsw.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(FindPswActivity.this, "请输入手机号");
		} else if (!StringUtils.isMobileNO(phone)) {
			ToastUtils.show(FindPswActivity.this, "请输入合法的手机号");
		} else {
			StringBuilder sb = new StringBuilder();
			if (httpUtils == null) {
				httpUtils = new HttpUtils();
			}
			final RequestParams params = new RequestParams();
			params.addBodyParameter("phone", phone);
			// Only phone and imei are sent here; the code the user later types is sent by findPsw
			// as vd.
			params.addBodyParameter("imei", ApplicationData.imei);
			mPb.setVisibility(View.VISIBLE);// 显示进度条
			new Thread() {
				public void run() {
					String upload_url = "http://203.0.113.10:9995/customer/findpsw1.do";
					uploadMethod(params, upload_url);
				}

				/**
				 * Post提交方式提交服务器请求正文的方法
				 */
				private void uploadMethod(
						RequestParams params,
						String upload_url) {
					httpUtils.send(HttpRequest.HttpMethod.POST, upload_url, params,
							new RequestCallBack<String>() {

								private UserEntity user_Entity;

								@Override
								public void onStart() {
								}

								@Override
								public void onLoading(long total,
										long current, boolean isUploading) {

								}

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									// 利用gson解析数据
									Gson gson = new Gson();
									user_Entity = gson.fromJson(
											responseInfo.result,
											UserEntity.class);
									new Thread() {
										public String code; // 请求码
										public void run() {
											Message message = Message.obtain();
											code = user_Entity.code;
											switch (Integer.parseInt(code)) {
											case 200: // 在200的情况下
												message.what = 200;
												// On success the displayed text comes from the
												// nested data.msg, while failure text comes from the
												// top-level msg.
												message.obj = user_Entity.data.msg;
												handler.sendMessage(message);
												break;
											case 300: // 获取验证码失败
												message.what = 300;
												message.obj = user_Entity.msg;
												handler.sendMessage(message);
												break;
											}
										};
									}.start();
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									mPb.setVisibility(View.GONE);
									if (NetUtils.getAPNType(ApplicationData.context) == -1) {
										Toast.makeText(
												ApplicationData.context,
												R.string.netstate_error,
												Toast.LENGTH_SHORT).show();
									} else {
										ToastUtils.show(
												ApplicationData.context,
												"获取失败");
									}
								}

							});
				}
			}.start();
		}
	}

	// 定时
	public class TimeCount extends CountDownTimer {
		/**
		 * Takes the total duration and the tick interval in milliseconds; findview passes 60000
		 * and 1000.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the label is cleared and the button gets its clickable
			// background back for another request.
			mBtnvalidcode_finpsw.setText("");
			mBtnvalidcode_finpsw
					.setBackgroundResource(R.drawable.binding_phoneget_verification_btn_back_too);
			mBtnvalidcode_finpsw.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick keeps the button disabled and shows the whole seconds left; for example,
			// 45000 ms remaining gives 45000 / 1000 = 45, shown as 剩余45秒.
			mBtnvalidcode_finpsw.setClickable(false);
			mBtnvalidcode_finpsw.setBackgroundResource(R.drawable.get_verification_again_btn_back);
			mBtnvalidcode_finpsw.setText("剩余" + millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * 改写监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// On key down, the back key returns to LoginActivity like the title button does; the event
		// is still passed to super afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent(FindPswActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(event.getKeyCode(), event);
	}
	public void initLocation() {
		screenWidth = ApplicationData.screenWidth;
		screenHeight = ApplicationData.screenHeight;
		// drawViewLayout初始化
		mLayoutUtil = new LayoutUtil();
		// Each view is sized and placed by LayoutUtil from four fractions; the three input fields
		// share 0.937f and 0.086f as their first two values.
		mLayoutUtil.drawViewLayout(mIv_finpsw_back, 0f, 0.241f, 0, 0.034999996f);
		mLayoutUtil.drawViewLayout(iv_finpsw_line_phone_top, 1f, 0f, 0, 0.034999996f);
		mLayoutUtil.drawViewLayout(mEt_phone_num_finpsw, 0.937f, 0.086f, 0.031f,
				0.034999996f);
		mLayoutUtil.drawViewLayout(iv_finpsw_line_phone_bottom, 0.937f, 0f, 0.031f,
				0.11399999f);
		mLayoutUtil.drawViewLayout(mEt_verfication_finpsw, 0.937f, 0.086f,
				0.021f, 0.116f);
		mLayoutUtil.drawViewLayout(mBtnvalidcode_finpsw, 0.265f, 0.038f, 0.703f,
				0.138f);
		mLayoutUtil.drawViewLayout(iv_finpsw_line_verfication, 0.937f, 0f,
				0.031f, 0.193f);
		mLayoutUtil.drawViewLayout(mEt_psw_finpsw, 0.937f, 0.086f, 0.031f,
				0.196f);
		mLayoutUtil.drawViewLayout(iv_finpsw_line_psw, 1f, 0f, 0, 0.27600002f);
		// Left padding is 3.4% of the screen width, truncated to int; on a 1080 px wide screen,
		// 1080 * 0.034 = 36.72 gives 36 px.
		mEt_phone_num_finpsw.setPadding((int) (screenWidth * 0.034), 0, 0, 0);
		mEt_verfication_finpsw
				.setPadding((int) (screenWidth * 0.034), 0, 0, 0);
		mEt_psw_finpsw.setPadding((int) (screenWidth * 0.034), 0, 0, 0);
		mLayoutUtil.drawViewLayout(mBtn_finpsw, 0.625f, 0.068f, 0.196f,
				0.329f);
		mLayoutUtil
		.drawViewLayout(btn_title_left, 0.f, 0.f, 0.044f, 0f);
}

}
