/*
 * Offers two buttons and returns "男" or "女" under the extra "sex" with result code 2, closing the
 * screen at once. Layout loading comes from BaseFragmentActivity through the constructor, and this
 * class fills in its hooks: initHead binds the views, and initContent, initLogic and initLocation
 * use those views, so they rely on initHead having run first.
 */
package com.valrarix.oldversion.activity.personalCenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;

/**
 * 选择性别
 */
public class SetSexFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TextView tv_title_view_title;
	private Button btn_title_view_right, btn_title_view_left;
	private RelativeLayout rl_sex;
	private Intent data;
	private Button select_woman_bt;
	private Button select_man_bt;
	public String sex;

	/**
	 * 在构造函数中添加布局
	 */
	public SetSexFragmentActivity() {
		super(R.layout.select_sex_activitys);
	}

	/**
	 * 找控件
	 */
	@Override
	protected void initHead() {
		// Title widgets are found through the base class's view field; the sex buttons and
		// container go through findViewByIds.
		tv_title_view_title = (TextView) view.findViewById(R.id.tv_title_view_title);
		btn_title_view_right = (Button) view.findViewById(R.id.btn_title_view_right);
		btn_title_view_left = (Button) view.findViewById(R.id.btn_title_view_left);

		select_woman_bt = findViewByIds(R.id.select_woman_bt);
		select_man_bt = findViewByIds(R.id.select_man_bt);
		rl_sex = findViewByIds(R.id.rl_sex);
	}
	/**
	 * 加载标题
	 */
	@Override
	protected void initContent() {
		tv_title_view_title.setText("性别");
	}
/**
 * 添加点击监听
 */
	@Override
	protected void initLogic() {

		btn_title_view_left.setOnClickListener(this);
		btn_title_view_right.setOnClickListener(this);
		select_woman_bt.setOnClickListener(this);
		select_man_bt.setOnClickListener(this);
	}

	/**
	 * 实现监听
	 * 选择性别后将结果返回并关闭界面。
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_view_left: // 返回
			this.onBackPressed();
			break;
		case R.id.select_man_bt: // 返回“男”

			// A new Intent for each pick; both choices share result code 2 and differ only in the
			// "sex" value.
			data = new Intent();
			data.putExtra("sex", "男");
			setResult(2, data);
			this.finish();
			break;
		case R.id.select_woman_bt:
			data = new Intent();
			data.putExtra("sex", "女");
			setResult(2, data);
			this.finish();
			break;

		}

	}

	/**
	 * 设置控件的比例 屏幕适配
	 */
	@Override
	protected void initLocation() {
		mLayoutUtil.drawViewLayout(rl_sex, 0.0f, 0.0f, 0.0f, 0.5f);
		// Both buttons get the same proportions so they render at matching sizes.
		mLayoutUtil.drawViewLayout(select_woman_bt, 1f, 0.194f, 0f, 0f);
		mLayoutUtil.drawViewLayout(select_man_bt, 1f, 0.194f, 0f, 0f);
		mLayoutUtil.drawViewLayout(btn_title_view_left, 0f, 0f, 0.044f, 0f);
	}
}
