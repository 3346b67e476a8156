/*
 * Builds the blood sugar page: it binds the page's three buttons and inflates two popup views, one
 * for a device measurement and one for typing a value by hand, and routes their clicks, meal-time
 * choices and key presses back to this fragment. findView must run before any handler here, since
 * they all use the fields it fills. Meal-time choices are written into the shared ApplicationData
 * fields BSType and DeviceState before DeviceMeasureActivity is started. Click handling is left to
 * the subclass, while onKey closes an open popup through closePopData when the back key is
 * pressed.
 */
package com.valrarix.oldversion.fragment.device.bloodbs;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.device.data.DeviceMeasureActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.fragment.device.DeviceBLEFragment;

public class BloodSugarBaseFragment extends DeviceBLEFragment {

	/** 血糖界面根布局 */
	public RelativeLayout rel_bs_main;
	/** 血糖测量 button */
	public Button btn_bs_start;
	/** 血糖趋势图 button */
	public Button btn_bs_trend;
	/** 血糖记录 button */
	public Button btn_bs_record;

	/**
	 * The subclass passes R.layout.device_bs_fragment as the page layout.
	 */
	public BloodSugarBaseFragment(int resourceId) {
		super(resourceId);
	}

	// 初始化layout 所有控件
	public void findView() {
		// Page controls are looked up through findViewByIds, while the popup controls below are
		// found in their own inflated views, which are not part of the fragment layout.
		rel_bs_main = findViewByIds(R.id.rel_bs_main);

		btn_bs_start = findViewByIds(R.id.btn_bs_start);

		btn_bs_trend = findViewByIds(R.id.btn_bs_trend);
		btn_bs_record = findViewByIds(R.id.btn_bs_record);

		iv_bs_shade_bg = findViewByIds(R.id.iv_bs_shade_bg);

		// All three buttons share this fragment as their listener, and the subclass's onClick
		// tells them apart by id.
		btn_bs_start.setOnClickListener(this);

		btn_bs_trend.setOnClickListener(this);
		btn_bs_record.setOnClickListener(this);

		// 设备测量弹出框
		mDevice_view = View.inflate(getActivity(), R.layout.device_pop, null);

		// The popup view is inflated with no parent, so its controls must be found through
		// mDevice_view and not through findViewByIds.
		rel_dv_pop_main = (RelativeLayout) mDevice_view.findViewById(R.id.rel_dv_pop_main);

		tv_dv_pop_con_title = (TextView) mDevice_view.findViewById(R.id.tv_dv_pop_con_title);
		rel_dv_pop_con = (RelativeLayout) mDevice_view.findViewById(R.id.rel_dv_pop_con);
		iv_dv_pop_con_back = (ImageView) mDevice_view.findViewById(R.id.iv_dv_pop_con_back);
		iv_dv_pop_con_anim = (ImageView) mDevice_view.findViewById(R.id.iv_dv_pop_con_anim);
		rg_dv_pop_sel_time = (RadioGroup) mDevice_view.findViewById(R.id.rg_dv_pop_sel_time);
		rb_dv_bs_time_cq = (RadioButton) mDevice_view.findViewById(R.id.rb_dv_bs_time_cq);
		rb_dv_bs_time_ch = (RadioButton) mDevice_view.findViewById(R.id.rb_dv_bs_time_ch);

		rel_dv_pop_con_time = (RelativeLayout) mDevice_view.findViewById(R.id.rel_dv_pop_con_time);
		tv_dv_pop_con_time = (TextView) mDevice_view.findViewById(R.id.tv_dv_pop_con_time);
		rel_dv_pop_con_time_hint = (RelativeLayout) mDevice_view.findViewById(R.id.rel_dv_pop_con_time_hint);
		tv_dv_pop_con_time_hint = (TextView) mDevice_view.findViewById(R.id.tv_dv_pop_con_time_hint);
		rel_dv_pop_con_time_close = (RelativeLayout) mDevice_view.findViewById(R.id.rel_dv_pop_con_time_close);
		tv_dv_pop_con_time_close = (TextView) mDevice_view.findViewById(R.id.tv_dv_pop_con_time_close);
		tv_dv_pop_con_time_close_hint = (TextView) mDevice_view.findViewById(R.id.tv_dv_pop_con_time_close_hint);
		// The meal-time group reports to onCheckedChanged below, which starts the measurement as
		// soon as a choice is made.
		rg_dv_pop_sel_time.setOnCheckedChangeListener(this);
		// The cast needs the image in device_pop to hold an AnimationDrawable; any other drawable
		// makes it throw ClassCastException.
		animationDrawable = (AnimationDrawable) iv_dv_pop_con_anim.getDrawable();
		// A detached view gets key events only while it holds focus, and it must be focusable in
		// touch mode to take focus on touch screens; without these two calls onKey would not see
		// the back key.
		mDevice_view.setFocusable(true);
		mDevice_view.setFocusableInTouchMode(true);
		mDevice_view.setOnKeyListener(this);

		// 手动输入血糖测量值弹出框
		mHandBS_view = View.inflate(getActivity(), R.layout.device_hand_pop, null);

		rel_hand_pop_main = (RelativeLayout) mHandBS_view.findViewById(R.id.rel_hand_pop_main);
		tv_hand_pop_title = (TextView) mHandBS_view.findViewById(R.id.tv_hand_pop_title);
		// 血糖
		rel_hand_pop_input_bs = (RelativeLayout) mHandBS_view.findViewById(R.id.rel_hand_pop_input_bs);
		tv_hand_pop_input1 = (TextView) mHandBS_view.findViewById(R.id.tv_hand_pop_input1);
		et_hand_pop_input2 = (EditText) mHandBS_view.findViewById(R.id.et_hand_pop_input2);
		tv_hand_pop_input3 = (TextView) mHandBS_view.findViewById(R.id.tv_hand_pop_input3);
		rg_hand_pop_sel_time = (RadioGroup) mHandBS_view.findViewById(R.id.rg_hand_pop_sel_time);
		rb_hand_bs_time_cq = (RadioButton) mHandBS_view.findViewById(R.id.rb_hand_bs_time_cq);
		rb_hand_bs_time_ch = (RadioButton) mHandBS_view.findViewById(R.id.rb_hand_bs_time_ch);
		rel_hand_pop_btn = (RelativeLayout) mHandBS_view.findViewById(R.id.rel_hand_pop_btn);
		btn_hand_pop_cancel = (Button) mHandBS_view.findViewById(R.id.btn_hand_pop_cancel);
		btn_hand_pop_submit = (Button) mHandBS_view.findViewById(R.id.btn_hand_pop_submit);
		// Both popups feed the same onCheckedChanged, which tells them apart by the button ids.
		rg_hand_pop_sel_time.setOnCheckedChangeListener(this);
		btn_hand_pop_cancel.setOnClickListener(this);
		btn_hand_pop_submit.setOnClickListener(this);

		// Same focus setup as the device popup, so the back key closes this popup too.
		mHandBS_view.setFocusable(true);
		mHandBS_view.setFocusableInTouchMode(true);
		mHandBS_view.setOnKeyListener(this);
	}

	@Override
	protected void initHead() {
	}

	@Override
	protected void initContent() {
	}

	// 根据屏幕适配 设置控件大小和位置
	@Override
	protected void initLocation() {

		// The pressure page uses these same values for each of its buttons, so both pages place
		// their three buttons alike.
		mLayoutUtil.drawViewLayout(btn_bs_start, 0.698f, 0.400f, 0, 0.064f);

		mLayoutUtil.drawViewLayout(btn_bs_trend, 0.197f, 0.175f, 0.134f, 0.525f);
		mLayoutUtil.drawViewLayout(btn_bs_record, 0.211f, 0.180f, 0.685f, 0.525f);
	}

	@Override
	protected void initLogic() {
	}

	/**
	 * Left empty; BloodSugarFragment overrides it with the real handling and calls this first.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		Log.i("spoort_list", "onkey");

		// Only a back-key press on its way down is handled; its key-up and every other key return
		// false and pass on.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			Log.i("spoort_list", "onkey ACTION_DOWN");
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Log.i("spoort_list", "onkey KEYCODE_BACK");
				// Returning true consumes the press while a popup is showing; when none is
				// showing, false lets the back key reach the activity as usual.
				if (popupWindow.isShowing()) {
					closePopData(true);
					return true;
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * BSType is 0 for the fasting buttons and 1 for the after-meal buttons in both popups. In the
	 * device popup the choice also sets DeviceState 0 and starts DeviceMeasureActivity at once. In
	 * the manual popup it only records the type for the later submit.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Built on every change but started only in the two device cases.
		Intent intent_measure = new Intent(getActivity(), DeviceMeasureActivity.class);

		switch (checkedId) {
		case R.id.rb_dv_bs_time_cq:
			// 空腹
			rb_dv_bs_time_cq.setChecked(false);
			// DeviceState 0 marks a device reading, where the manual submit sets 1; the button
			// above is unchecked so the popup opens clear the next time.
			ApplicationData.BSType = 0;
			ApplicationData.DeviceState = 0;
			startActivity(intent_measure);
			// Closes the popup with the same closePopData(true) call the back key uses, right
			// after the activity is started.
			closePopData(true);
			break;
		case R.id.rb_dv_bs_time_ch:
			// 餐后
			rb_dv_bs_time_ch.setChecked(false);
			ApplicationData.BSType = 1;
			ApplicationData.DeviceState = 0;
			startActivity(intent_measure);
			closePopData(true);
			break;

		// Nothing starts here. The value goes in through the submit button, which keeps whatever
		// BSType was last chosen.
		case R.id.rb_hand_bs_time_cq:
			// 空腹
			ApplicationData.BSType = 0;
			break;

		case R.id.rb_hand_bs_time_ch:
			// 餐后
			ApplicationData.BSType = 1;
			break;

		default:
			break;
		}

	}
}
