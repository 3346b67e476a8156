/*
 * Activity screen that lets the user pick a height from a scrolling picker and returns it to its
 * caller. initHead finds the views, and initContent, which needs those views, fills the picker
 * with 140cm to 220cm and preselects a row. initLogic wires the title buttons and stores the
 * picker's final text in height, and onClick turns that text into a number string for the result
 * Intent.
 */
package com.valrarix.oldversion.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.view.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择身高
 */
public class SetHeightFragment extends BaseFragmentActivity implements
		View.OnClickListener {

	private Button btn_title_view_left;
	private Button btn_title_view_right;
	private TextView tv_title_view_title;

	private ScrollerNumberPicker province;
	private LinearLayout ll;
	/**
	 * Last text reported by the picker, such as "175cm"; null until the user finishes a scroll.
	 */
	public String height;
	ArrayList<String> height_pop = new ArrayList<String>();

	@Override
	protected void initHead() {
		province = (ScrollerNumberPicker) view.findViewById(R.id.province);
		tv_title_view_title = (TextView) view
				.findViewById(R.id.tv_title_view_title);
		btn_title_view_right = (Button) view
				.findViewById(R.id.btn_title_view_right);
		btn_title_view_left = (Button) view
				.findViewById(R.id.btn_title_view_left);
		ll = (LinearLayout) view.findViewById(R.id.ll);

	}

	@Override
	protected void initContent() {
		initHeightData();

		tv_title_view_title.setText("身高");
		btn_title_view_right.setText("确定");

		province.setData(height_pop);
		// The list is in descending order, so index 50 is 220 - 50 = 170cm, matching the fallback
		// value sent when height was never set.
		province.setDefault(50);
	}

	//适配身高选择器所要的数据
	private void initHeightData() {
		// Appends 81 entries, 140cm to 220cm, then reverses them so index 0 is 220cm; each call
		// appends another 81.
		for (int i = 140; i <= 220; i++) {
			height_pop.add(i + "cm");
		}
		Collections.reverse(height_pop);
	}

	@Override
	protected void initLocation() {

		mLayoutUtil.drawViewlLayout(province, 0f, 0f, 0f, 0f, 0f);
		mLayoutUtil.drawViewLayout(btn_title_view_left, 0f, 0f, 0.044f, 0f);
	}

	@Override
	protected void initLogic() {

		btn_title_view_left.setOnClickListener(this);
		btn_title_view_right.setOnClickListener(this);
		province.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				height = text;
			}

			@Override
			public void selecting(int id, String text) {
			}
		});

	}

	public SetHeightFragment() {
		super(R.layout.select_birthday_activitys);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_view_left://返回
			onBackPressed();
			break;
		case R.id.btn_title_view_right://确定
			Intent data = new Intent();
			if (height!=null) {
				// Drops the two-character "cm" suffix, so "175cm" becomes "175".
				data.putExtra("height", height.substring(0, height.length()-2));
			}else {
				data.putExtra("height", "170");
			}
			setResult(1, data);
			finish();
			break;
		}
	}
}
