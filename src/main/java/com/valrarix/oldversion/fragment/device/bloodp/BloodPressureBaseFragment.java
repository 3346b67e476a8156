/*
 * Builds the blood pressure page: it binds the page's three buttons and inflates the same two
 * popup layouts as the sugar page, one for a device measurement and one for typing values by hand.
 * The manual popup reuses the sugar layout with its sugar row and meal-time group hidden, leaving
 * two pressure inputs. Click handling is left to the subclass, since onClick here does nothing,
 * while onKey closes an open popup when the back key is pressed. findView must run before any
 * handler, since they all use the fields it fills.
 */
package com.valrarix.oldversion.fragment.device.bloodp;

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
import com.valrarix.oldversion.fragment.device.DeviceBLEFragment;

public class BloodPressureBaseFragment extends DeviceBLEFragment {

	/** 血压界面根布局 */
	public RelativeLayout rel_bp_main;
	/** 血压测量 布局控件 */
	public Button btn_bp_start;
	/** 血压趋势图 布局控件 */
	public Button btn_bp_trend;
	/** 血压记录 布局控件 */
	public Button btn_bp_record;

	/**
	 * The subclass passes R.layout.device_bp_fragment as the page layout.
	 */
	public BloodPressureBaseFragment(int resourceId) {
		super(resourceId);
	}

	// 初始化layout 所有控件
	public void findView() {
		// Page controls are looked up through findViewByIds, while the popup controls below are
		// found in their own inflated views, which are not part of the fragment layout.
		rel_bp_main = findViewByIds(R.id.rel_bp_main);

		btn_bp_start = findViewByIds(R.id.btn_bp_start);

		btn_bp_trend = findViewByIds(R.id.btn_bp_trend);
		btn_bp_record = findViewByIds(R.id.btn_bp_record);

		// Uses the same id as the sugar page, so the pressure layout must hold an ImageView under
		// R.id.iv_bs_shade_bg for this assignment.
		iv_bs_shade_bg = findViewByIds(R.id.iv_bs_shade_bg);

		btn_bp_start.setOnClickListener(this);

		btn_bp_trend.setOnClickListener(this);
		btn_bp_record.setOnClickListener(this);

		// 设备测量弹出框
		mDevice_view = View.inflate(getActivity(), R.layout.device_pop, null);

		// The device popup is set up just as on the sugar page, meal-time buttons included, and
		// the image in device_pop must hold an AnimationDrawable for the cast below.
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
		rg_dv_pop_sel_time.setOnCheckedChangeListener(this);
		animationDrawable = (AnimationDrawable) iv_dv_pop_con_anim.getDrawable();
		// Focus in touch mode lets the detached view take key events, so onKey can catch the back
		// key.
		mDevice_view.setFocusable(true);
		mDevice_view.setFocusableInTouchMode(true);
		mDevice_view.setOnKeyListener(this);

		// 手动输入血压测量值弹出框
		mHandBS_view = View.inflate(getActivity(), R.layout.device_hand_pop, null);

		rel_hand_pop_main = (RelativeLayout) mHandBS_view.findViewById(R.id.rel_hand_pop_main);
		tv_hand_pop_title = (TextView) mHandBS_view.findViewById(R.id.tv_hand_pop_title);
		// 血压
		rel_hand_pop_input_bp_ss = (RelativeLayout) mHandBS_view.findViewById(R.id.rel_hand_pop_input_bp_ss);
		// The sugar row is looked up only so that it can be hidden below.
		rel_hand_pop_input_bs = (RelativeLayout) mHandBS_view.findViewById(R.id.rel_hand_pop_input_bs);
		rg_hand_pop_sel_time = (RadioGroup) mHandBS_view.findViewById(R.id.rg_hand_pop_sel_time);
		tv_hand_pop_bp_ss_input1 = (TextView) mHandBS_view.findViewById(R.id.tv_hand_pop_bp_ss_input1);
		et_hand_pop_bp_ss_input2 = (EditText) mHandBS_view.findViewById(R.id.et_hand_pop_bp_ss_input2);
		tv_hand_pop_bp_ss_input3 = (TextView) mHandBS_view.findViewById(R.id.tv_hand_pop_bp_ss_input3);
		rel_hand_pop_input_bp_sz = (RelativeLayout) mHandBS_view.findViewById(R.id.rel_hand_pop_input_bp_sz);
		tv_hand_pop_bp_sz_input1 = (TextView) mHandBS_view.findViewById(R.id.tv_hand_pop_bp_sz_input1);
		et_hand_pop_bp_sz_input2 = (EditText) mHandBS_view.findViewById(R.id.et_hand_pop_bp_sz_input2);
		tv_hand_pop_bp_sz_input3 = (TextView) mHandBS_view.findViewById(R.id.tv_hand_pop_bp_sz_input3);
		rel_hand_pop_btn = (RelativeLayout) mHandBS_view.findViewById(R.id.rel_hand_pop_btn);
		btn_hand_pop_cancel = (Button) mHandBS_view.findViewById(R.id.btn_hand_pop_cancel);
		btn_hand_pop_submit = (Button) mHandBS_view.findViewById(R.id.btn_hand_pop_submit);
		// GONE removes the sugar row and the meal-time group from the layout, so the shared popup
		// shows only the two pressure inputs and the buttons; no meal-time listener is set for the
		// hidden group.
		rel_hand_pop_input_bs.setVisibility(View.GONE);
		rg_hand_pop_sel_time.setVisibility(View.GONE);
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

		// Same values as on the sugar page, so both pages place their three buttons alike.
		mLayoutUtil.drawViewLayout(btn_bp_start, 0.698f, 0.400f, 0, 0.064f);

		mLayoutUtil.drawViewLayout(btn_bp_trend, 0.197f, 0.175f, 0.134f, 0.525f);
		mLayoutUtil.drawViewLayout(btn_bp_record, 0.211f, 0.180f, 0.685f, 0.525f);
	}

	@Override
	protected void initLogic() {
	}

	/**
	 * Left empty; BloodPressureFragment overrides it and does not call this one.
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
				// True consumes the press while a popup is showing; otherwise false lets the back
				// key reach the activity.
				if (popupWindow.isShowing()) {
					closePopData(true);
					return true;
				}
				return false;
			}
		}
		return false;
	}

}
