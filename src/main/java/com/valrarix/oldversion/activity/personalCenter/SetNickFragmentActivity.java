/*
 * Edits the user's nickname: the field is prefilled from the "user_nick" preference, and on
 * confirm the trimmed text is checked, saved back under the same key and returned with result code
 * 6. findview must run before initLocation and initHead, since both use the bound views. The check
 * rejects a one-character name, anything over 20 characters, and text that does not wholly match
 * regEx.
 */
package com.valrarix.oldversion.activity.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.util.LayoutUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改昵称
 */
public class SetNickFragmentActivity extends FragmentActivity implements
		View.OnClickListener {
	private TextView tv_title_view_title, tv;
	private Button btn_title_view_right, btn_title_view_left;
	private RelativeLayout rl_set_nick, rl, input_rl;
	private EditText input_nick_et;
	private TextView title_txt;
	private LayoutUtil layoutUtil;
	private String text;
	private Pattern pattern;
	/**
	 * One or more characters from the CJK range U+4E00 to U+9FA5 or \w (letters, digits,
	 * underscore); spaces and punctuation make the match fail.
	 */
	public String regEx = "[\\u4e00-\\u9fa5\\w]+";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.setting_nickname_fragment);
		// Compiled once here and reused for every confirm tap.
		pattern = Pattern.compile(regEx);
		findview();
		initLocation();
		initHead();
	}

	/**
	 * 实现点击时触发
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_view_left: // 返回上一步
			this.onBackPressed();
			break;
		case R.id.btn_title_view_right: // 校验并保存昵称，返回结果
			// Trimmed first, so leading and trailing spaces count neither toward the length nor
			// against the pattern.
			text = input_nick_et.getText().toString().trim();
			Matcher matcher = pattern.matcher(text.toString().trim());

			// Traced: "a" is rejected here; a 21-character name fails the length test below; "a b"
			// fails the pattern because of the space; an empty string also fails the pattern,
			// since it needs at least one character.
			if (text.length() == 1) {
				ToastUtils.show(ApplicationData.context, "请输入正确的昵称长度！");
				break;
			} else {
				if (text.length() <= 20) {
					if (matcher.matches()) {
						if (!StringUtils.isEmpty(text)) {
							// Saving under "user_nick" is what lets initLocation prefill this name
							// the next time the screen opens.
							PreferencesUtils.putString(
									ApplicationData.context, "user_nick", text);
							// Closes the soft keyboard before the screen finishes.
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(0,
									InputMethodManager.HIDE_NOT_ALWAYS);
							Intent data = new Intent();
							data.putExtra("user_nick", text);
							setResult(6, data);
							finish();
						}
					} else {
						if (!matcher.matches()) {
							ToastUtils.show(ApplicationData.context,
									"请输入正确的昵称！");
						}
					}
				} else {
					ToastUtils
							.show(ApplicationData.context, "请输入正确的昵称长度！");
				}
			}

			break;
		}
	}

	/**
	 * 加载标题
	 */
	protected void initHead() {
		tv_title_view_title.setText("修改昵称");
		btn_title_view_right.setText("确定");
		btn_title_view_left.setOnClickListener(this);
		btn_title_view_right.setOnClickListener(this);
	}

	/**
	 * 找控件
	 */
	protected void findview() {
		input_rl = (RelativeLayout) findViewById(R.id.input_rl);
		input_nick_et = (EditText) findViewById(R.id.input_nick_et);
		tv = (TextView) findViewById(R.id.tv);
		tv_title_view_title = (TextView) findViewById(R.id.tv_title_view_title);
		btn_title_view_right = (Button) findViewById(R.id.btn_title_view_right);
		btn_title_view_left = (Button) findViewById(R.id.btn_title_view_left);
		rl = (RelativeLayout) findViewById(R.id.rl_ra);
	}

	/**
	 * 设置控件的比例 屏幕适配
	 */
	protected void initLocation() {
		layoutUtil = new LayoutUtil();

		layoutUtil.drawViewLayout(input_rl, 0.0f, 0.089f, 0.0f, 0.038f);
		layoutUtil.drawViewLayout(input_nick_et, 0, 0, 0.043f, 0f);
		layoutUtil.drawViewLayout(tv, 0, 0, 0.03125f, 0f);
		layoutUtil.drawViewLayout(btn_title_view_left, 0f, 0f, 0.044f, 0f);
		// Prefill only when a nickname is already stored; otherwise the field keeps its layout
		// default.
		if (!PreferencesUtils.getString(this, "user_nick", "").equals("")) {
			input_nick_et.setText(PreferencesUtils.getString(this, "user_nick", ""));
		}
	}

}
