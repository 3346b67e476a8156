/*
 * Lets a logged-in user change the password. The confirm button's handler validates both fields,
 * MD5-hashes them and calls ChangePassword. ChangePassword POSTs the hashes, with the stored login
 * data as headers, from a new thread. The callback parses the reply as a ChangeImageBean; on code
 * "200" it posts message 1 to mHandler. mHandler then shows a success toast, opens LoginActivity
 * and finishes this screen so the user signs in again. The progress bar is shown when the request
 * starts and hidden on success or failure.
 */
package com.valrarix.oldversion.activity.personalCenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.activity.user.LoginActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.context.UrlConstant;
import com.valrarix.oldversion.model.ChangeImageBean;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.valrarix.oldversion.util.MD5Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;

/**
 * 功能：修改密码的功能
 */
public class ChangePassWordFragmentActivity extends BaseFragmentActivity
		implements View.OnClickListener {
	private RelativeLayout change_pass_word;// 修改密码
	private EditText inout_jest_et;// 请输入旧密码
	private RelativeLayout change_new_pass_word;// 设置新密码
	private EditText inout_jest_new__et;// 请输入新密码
	private Button make_sure_bt;// 确定按钮
	private HttpUtils httpUtils;// 网络请求
	private ProgressBar prog_bar;// 进度条

	public ChangePassWordFragmentActivity() {
		// mTvTitle and mLayoutUtil, used below, are not declared in this class and come from
		// BaseFragmentActivity.
		super(R.layout.change_password_activity);
	}

	@Override
	protected void initHead() {
		change_pass_word = findViewByIds(R.id.change_pass_word);
		inout_jest_et = findViewByIds(R.id.inout_jest_et);
		change_new_pass_word = findViewByIds(R.id.change_new_pass_word);
		inout_jest_new__et = findViewByIds(R.id.inout_jest_new__et);
		make_sure_bt = findViewByIds(R.id.make_sure_bt);
		prog_bar = findViewByIds(R.id.prog_bar);
		
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("修改密码");
		make_sure_bt.setOnClickListener(this);
	}

	@Override
	protected void initLocation() {
		mLayoutUtil.drawViewLayout(change_pass_word, 0.000f, 0.086f, 0.000f,0.026f);
		mLayoutUtil.drawViewLayout(inout_jest_et, 0.000f, 0.000f, 0.043f, 0.000f);
		mLayoutUtil.drawViewLayout(change_new_pass_word, 0.000f, 0.086f, 0.000f,0.138f);
		mLayoutUtil.drawViewLayout(inout_jest_new__et, 0.000f, 0.000f, 0.043f, 0.000f);
		mLayoutUtil.drawViewLayout(make_sure_bt, 0.625f, 0.068f, 0.000f,0.283f);

	}

	@Override
	protected void initLogic() {
	}

	// 响应控件事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.make_sure_bt:
			String pas = inout_jest_et.getText().toString().trim();
			String pa1 = inout_jest_new__et.getText().toString().trim();
			String p1, p2;
			// The length check runs before the emptiness check, so an empty new password gets the
			// length toast. The "cannot be empty" toast is reached only when the new password has
			// at least six characters and the old one is empty. Length is measured after trim, so
			// "  abcde  " counts as five characters and is rejected.
			if (pa1.length()<6) {
				//长度不对 弹出吐司
				ToastUtils.show(ApplicationData.context, "请输入正确的密码长度！");
				return;
			}
			if (!StringUtils.isEmpty(pas) && !StringUtils.isEmpty(pa1)) {
				p1 = MD5Utils.md5(pa1);
				p2 = MD5Utils.md5(pas);

				// The new hash goes first and the old one second, matching ChangePassword(newpsw,
				// oldpsw); swapping p1 and p2 would put each hash in the wrong body field.
				ChangePassword(p1, p2);
			} else {
				ToastUtils.show(ApplicationData.context, "密码不能为空！");
				return;
			}
			break;
		default:
			break;
		}
	}

	// 修改密码
	public void ChangePassword(final String newpsw, final String oldpsw) {
		String url = UrlConstant.CHANGE_PASSWORD;
		httpUtils = new HttpUtils();
		final RequestParams params = new RequestParams();
		params.addBodyParameter("oldpsw", oldpsw);// 老密码
		params.addBodyParameter("newpsw", newpsw);// 新密码

		// The request carries the saved login map as headers. Concatenating with "" turns a
		// missing key into the literal string "null" instead of failing.
		final HashMap map = PreferenceEntity.getLoginData();
		params.addHeader("id", map.get("id") + "");
		params.addHeader("user", map.get("user") + "");
		params.addHeader("psw", map.get("psw") + "");
		params.addHeader("type", map.get("type") + "");
		params.addHeader("imei", map.get("imei") + "");

		// The send is started on a new thread, so ChangePassword returns as soon as the thread is
		// launched.
		new Thread() {

			@Override
			public void run() {
				uploadMethod(params, url);
			}

			private void uploadMethod(RequestParams params, String url) {
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
						new RequestCallBack<String>() {
							// 访问过程中执行一部分
							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							// 访问开始执行的方法
							@Override
							public void onStart() {
								prog_bar.setVisibility(View.VISIBLE);
							};

							// 网络访问成功
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								prog_bar.setVisibility(View.GONE);
								Gson gson = new Gson();
								try {
									ChangeImageBean json = gson.fromJson(
											responseInfo.result,
											ChangeImageBean.class);
									if (json != null) {
										// Only codes "200" and "300" produce feedback; any other
										// code leaves the screen as it is with no message. A null
										// code throws inside the try and is only logged.
										if (json.code.equals("200")) {// 修改成功
											Message message = Message.obtain();
											message.what = 1;
											// On success the code does not act here but sends a
											// message, so the toast and navigation run in
											// mHandler.handleMessage on the handler's thread.
											mHandler.sendMessage(message);
										} else if (json.code.equals("300")) {
											Toast.makeText(
													ApplicationData.context,
													json.msg, Toast.LENGTH_SHORT)
													.show();
										}
									}

								} catch (Exception e) {
									LogUtils.i("服务器返回数据格式错误！");
								}
							}

							@Override
							public void onFailure(HttpException error,String msg) {
								prog_bar.setVisibility(View.GONE);
								Toast.makeText(ApplicationData.context, "网络不给力",Toast.LENGTH_SHORT).show();
							}

						});

			}
		}.start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, and
	 * handleMessage runs there. Only what == 1 is handled; other messages are ignored.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(ApplicationData.context, "恭喜你修改成功！",
						Toast.LENGTH_SHORT).show();
				// 重新登陆
				Intent intent = new Intent(ChangePassWordFragmentActivity.this,
						LoginActivity.class);
				startActivity(intent);
				// finish() closes this screen after LoginActivity is started, so it does not
				// remain behind the login page.
				finish();
				break;

			}

		}
	};

}
