/*
 * Shows the about screen. onCreate inflates the layout and looks up its views. It then sets the
 * title text and the back-button listener, and sizes and places each view through LayoutUtil. The
 * only interaction is the title bar's left button, which behaves like the back key.
 */
package com.valrarix.oldversion.activity.personalCenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.util.LayoutUtil;

public class AboutActivity extends Activity implements View.OnClickListener {

	private TextView title_txt;
	private Button btn_title_left;// 标题栏左侧按钮
	private ImageView mengmeng_iv;
	private TextView service_tv;
	private TextView contact_tv;
	private ImageView company_iv;// 用来显示“所属公司”
	private ImageView bg_iv;

	private ImageView mbg_iv;
	private LayoutUtil mLayoutUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		init();
		// findview must run before initcontent and initLocation, because both use the view fields
		// it assigns; if the order changed they would throw a NullPointerException.
		findview();
		initcontent();
		initLocation();
	}

	// 添加布局
	private void initLocation() {
		mLayoutUtil = new LayoutUtil();
		mLayoutUtil.drawViewLayout(mengmeng_iv, 0.312f, 0.264f, 0.343f, 0.161f);
		mLayoutUtil.drawViewLayout(service_tv, 0.0f, 0.037f, 0.218f, 0.493f);
		mLayoutUtil.drawViewLayout(contact_tv, 0.0f, 0.037f, 0.218f, 0.589f);
		mLayoutUtil.drawViewLayout(company_iv, 0.557f, 0.063f, 0.221f, 0.806f);
		// bg_iv and mbg_iv share their first three values and differ only in the last (0.476 vs
		// 0.572). That is the same 0.096 gap that separates service_tv and contact_tv (0.493 vs
		// 0.589).
		mLayoutUtil.drawViewLayout(bg_iv, 0.703f, 0.070f, 0.160f, 0.476f);
		mLayoutUtil.drawViewLayout(mbg_iv, 0.703f, 0.070f, 0.160f, 0.572f);
		mLayoutUtil.drawViewLayout(btn_title_left, 0f, 0f, 0.044f, 0f);

	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initcontent() {
		title_txt.setText("关于");
		btn_title_left.setOnClickListener(this);// 标题栏左侧按钮事件
	}

	private void findview() {
		title_txt = (TextView) findViewById(R.id.tv_title_view_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_view_left);

		mengmeng_iv = (ImageView) findViewById(R.id.mengmeng_iv);
		service_tv = (TextView) findViewById(R.id.service_tv);
		contact_tv = (TextView) findViewById(R.id.contact_tv);
		company_iv = (ImageView) findViewById(R.id.company_iv);
		bg_iv = (ImageView) findViewById(R.id.bg_iv);
		// mbg_iv is bound to the bg_iv2 id, not to bg_iv.
		mbg_iv = (ImageView) findViewById(R.id.bg_iv2);
	}

	private void init() {
	}

	@Override
	public void onClick(View v) {// 标题栏左侧按钮事件
		// Only the title-bar left button is given this listener in initcontent, so any other id
		// falls through to the empty default branch.
		switch (v.getId()) {
		case R.id.btn_title_view_left:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
