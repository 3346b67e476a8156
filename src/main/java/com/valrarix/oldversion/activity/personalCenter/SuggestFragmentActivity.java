/*
 * Feedback screen: the soft keyboard is forced open on entry, and the send button posts non-empty
 * text to the server's feedback endpoint. The stored login data from PreferenceEntity goes along
 * as request headers. A progress bar shows while the request runs, and a toast reports the
 * outcome. The reply is parsed as ChangeImageBean: code "200" shows a success toast, and code
 * "300" shows the server's msg. Other codes give no feedback.
 */
package com.valrarix.oldversion.activity.personalCenter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.model.ChangeImageBean;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;

/**
 * 建议或意见反馈
 */
public class SuggestFragmentActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private EditText inout_jest_et;
	private ProgressBar pr;
	private InputMethodManager imm;
	private String comment;
	private HttpUtils httpUtils;

	public SuggestFragmentActivity() {
		super(R.layout.feedback_activity);

	}

	@Override
	protected void initHead() {
		inout_jest_et = findViewByIds(R.id.inout_jest_et);
		// Forces the keyboard up as soon as the screen opens; both the back and send paths in
		// onClick hide it again.
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); // 软键盘弹出
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		pr = (ProgressBar) findViewById(R.id.pr);

	}

	@Override
	protected void initContent() {
		mTvTitle.setText("意见反馈");
		mBtnRight.setText("发送");
		mBtnRight.setOnClickListener(this);
		mBtnLeft.setOnClickListener(this);
	}

	@Override
	protected void initLogic() {

	}

	@Override
	protected void initLocation() {

		mLayoutUtil.drawViewLayout(inout_jest_et, 0.0f, 0.0f, 0.056f, 0.029f);

	}

	/**
	 * A new HttpUtils is made on each call and kept in the field so that the thread's inner method
	 * can reach it.
	 */
	public void SendSuggest(String content) {
		httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("content", content);
		// Each header is built by string concatenation, so a key missing from the map is sent as
		// the text "null".
		HashMap map = PreferenceEntity.getLoginData();
		params.addHeader("id", map.get("id") + "");
		params.addHeader("user", map.get("user") + "");
		params.addHeader("psw", map.get("psw") + "");
		params.addHeader("type", map.get("type") + "");
		params.addHeader("imei", map.get("imei") + "");

		// The send call is issued from a newly started thread rather than from the click handler
		// itself.
		new Thread() {
			public void run() {
				uploadMethod(params, "http://203.0.113.10:9995/customer/postfeedback.do");
			};

			private void uploadMethod(RequestParams params, String url) {
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
						new RequestCallBack<String>() {

							public void onStart() {
								// The bar shown here is hidden again in both onSuccess and
								// onFailure.
								pr.setVisibility(View.VISIBLE);
							}

							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								pr.setVisibility(View.GONE);
								Gson gson = new Gson();
								ChangeImageBean json = null;
								try {
									json = gson.fromJson(responseInfo.result,
											ChangeImageBean.class);
									if (json != null) {
										// If the reply has no code, equals throws, and the catch
										// below only logs; no toast appears.
										if (json.code.equals("200")) {
											Toast.makeText(
													SuggestFragmentActivity.this,
													"提交成功！",
													Toast.LENGTH_SHORT).show();
										} else if (json.code.equals("300")) {
											Toast.makeText(
													SuggestFragmentActivity.this,
													json.msg,
													Toast.LENGTH_SHORT).show();
										}
									}
								} catch (Exception e) {
									// A reply that cannot be parsed is only logged; the user sees
									// nothing beyond the progress bar disappearing.
									LogUtils.i("服务器返回数据格式错误！");
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								pr.setVisibility(View.GONE);
								Toast.makeText(SuggestFragmentActivity.this,
										"网络不给力！", Toast.LENGTH_SHORT).show();
							}
						});
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_view_left:
			this.onBackPressed();
			// The keyboard is hidden after leaving, using the left button's window token.
			imm.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			imm.hideSoftInputFromWindow(mBtnLeft.getWindowToken(), 0); // 强制隐藏键盘
			break;
		case R.id.btn_title_view_right:
			comment = inout_jest_et.getText().toString();
			// Only the exact empty string is refused; text is not trimmed, so whitespace-only
			// input is still sent.
			if (!comment.equals("")) {
				SendSuggest(comment);
				// The field is cleared as soon as the request starts, before any reply arrives, so
				// a failed send loses the typed text.
				inout_jest_et.setText("");
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(mBtnLeft.getWindowToken(), 0); // 强制隐藏键盘
			} else {
				ToastUtils.show(this, "内容不能为空！");
			}
			break;

		}
	}
}
