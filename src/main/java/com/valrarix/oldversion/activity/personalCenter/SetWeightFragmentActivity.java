/*
 * Shows one scrolling picker of weights and returns the chosen number, without its unit, under
 * "weight" with result code 3. initContent builds the labels and fills the picker, initLogic
 * records each finished scroll in weight, and the confirm button turns that into the result. If
 * the user never scrolls, "80" is returned, which is the same value the picker shows by default.
 */
package com.valrarix.oldversion.activity.personalCenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.view.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择体重
 */
public class SetWeightFragmentActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ScrollerNumberPicker province;
	private TextView tv_title_view_title;
	private Button btn_title_view_right, btn_title_view_left;
	public String weight;
	/**
	 * Filled by initWeightData inside initContent, before it is handed to the picker.
	 */
	ArrayList<String> weight_pop = new ArrayList<String>();

	public SetWeightFragmentActivity() {
		super(R.layout.select_birthday_activitys);
	}

	@Override
	protected void initHead() {
		province = (ScrollerNumberPicker) view.findViewById(R.id.province);
		tv_title_view_title = (TextView) view
				.findViewById(R.id.tv_title_view_title);
		btn_title_view_right = (Button) view
				.findViewById(R.id.btn_title_view_right);
		btn_title_view_left = (Button) view
				.findViewById(R.id.btn_title_view_left);
	}

	@Override
	protected void initContent() {
		initWeightData();
		tv_title_view_title.setText("体重");
		btn_title_view_right.setText("确定");
		province.setData(weight_pop);
		// The list is reversed, so index i holds 130 − i kg; index 50 is therefore "80kg".
		province.setDefault(50);

	}

	private void initWeightData() {
		// 20 through 130 inclusive gives 111 labels such as "20kg".
		for (int i = 20; i <= 130; i++) {
			weight_pop.add(i + "kg");
		}
		// Reversed so the list runs from heaviest to lightest: index 0 is "130kg".
		Collections.reverse(weight_pop);
	}

	@Override
	protected void initLocation() {
		mLayoutUtil.drawViewlLayout(province, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
		mLayoutUtil.drawViewLayout(btn_title_view_left, 0f, 0f, 0.044f, 0f);
	}

	@Override
	protected void initLogic() {
		btn_title_view_left.setOnClickListener(this);
		btn_title_view_right.setOnClickListener(this);
		province.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void selecting(int id, String text) {

			}

			@Override
			public void endSelect(int id, String text) {

				// Set only after the user finishes a scroll; it stays null until then.
				weight = text;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_view_left:
			this.onBackPressed();
			break;
		case R.id.btn_title_view_right:

			Intent data = new Intent();
			if (weight != null) {
				// Drops the two-character "kg" suffix: "75kg" becomes "75".
				data.putExtra("weight",
						weight.substring(0, weight.length() - 2));
			} else {
				data.putExtra("weight", "80");
			}
			setResult(3, data);
			this.finish();
			break;
		}
	}
}
