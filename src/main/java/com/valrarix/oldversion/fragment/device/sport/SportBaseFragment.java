/*
 * Binds the sport screen's own views and two popup layouts: a device popup with an animation and a
 * time radio group, and a manual-entry popup with an input field and cancel and submit buttons.
 * The fragment registers itself as the click, checked-change and key listener on all of them.
 * initLocation then sizes four views by fractions, and onKey closes the open popup when back is
 * pressed. The init hooks are empty here, so a subclass decides when findView runs. SportFragment
 * calls it first in initContent, ahead of any code that reads these fields.
 */
package com.valrarix.oldversion.fragment.device.sport;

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
import com.valrarix.oldversion.fragment.device.DeviceBLEFragment;

public class SportBaseFragment extends DeviceBLEFragment {
	public RelativeLayout rel_sp_main;
	public Button btn_sp_trend;
	public Button btn_sp_record;

	public SportBaseFragment(int layoutID) {
		super(layoutID);
	}

	@Override
	protected void initHead() {
	}

	@Override
	protected void initContent() {
	}

	/**
	 * Must run before initLocation and before any tap or key can arrive, because those read the
	 * fields assigned here. Both popup layouts are inflated with a null parent, so they stay
	 * detached from the fragment's layout until something places them.
	 */
	public void findView() {
		rel_sp_main = findViewByIds(R.id.rel_sp_main);
		btn_sp_start = findViewByIds(R.id.btn_sp_start);
		tv_sp_step_num = findViewByIds(R.id.tv_sp_step_num);
		btn_sp_trend = findViewByIds(R.id.btn_sp_trend);
		btn_sp_record = findViewByIds(R.id.btn_sp_record);

		// The shade image is looked up by its sport id but stored in the inherited iv_bs_shade_bg
		// field.
		iv_bs_shade_bg = findViewByIds(R.id.iv_sp_shade_bg);

		btn_sp_start.setOnClickListener(this);
		btn_sp_trend.setOnClickListener(this);
		btn_sp_record.setOnClickListener(this);

		mDevice_view = View.inflate(getActivity(), R.layout.device_pop, null);

		rel_dv_pop_main = (RelativeLayout) mDevice_view
				.findViewById(R.id.rel_dv_pop_main);

		tv_dv_pop_con_title = (TextView) mDevice_view
				.findViewById(R.id.tv_dv_pop_con_title);
		rel_dv_pop_con = (RelativeLayout) mDevice_view
				.findViewById(R.id.rel_dv_pop_con);
		iv_dv_pop_con_back = (ImageView) mDevice_view
				.findViewById(R.id.iv_dv_pop_con_back);
		iv_dv_pop_con_anim = (ImageView) mDevice_view
				.findViewById(R.id.iv_dv_pop_con_anim);
		rg_dv_pop_sel_time = (RadioGroup) mDevice_view
				.findViewById(R.id.rg_dv_pop_sel_time);
		rb_dv_bs_time_cq = (RadioButton) mDevice_view
				.findViewById(R.id.rb_dv_bs_time_cq);
		rb_dv_bs_time_ch = (RadioButton) mDevice_view
				.findViewById(R.id.rb_dv_bs_time_ch);
		rel_dv_pop_con_time = (RelativeLayout) mDevice_view
				.findViewById(R.id.rel_dv_pop_con_time);
		tv_dv_pop_con_time = (TextView) mDevice_view
				.findViewById(R.id.tv_dv_pop_con_time);
		rel_dv_pop_con_time_hint = (RelativeLayout) mDevice_view
				.findViewById(R.id.rel_dv_pop_con_time_hint);
		tv_dv_pop_con_time_hint = (TextView) mDevice_view
				.findViewById(R.id.tv_dv_pop_con_time_hint);
		rel_dv_pop_con_time_close = (RelativeLayout) mDevice_view
				.findViewById(R.id.rel_dv_pop_con_time_close);
		tv_dv_pop_con_time_close = (TextView) mDevice_view
				.findViewById(R.id.tv_dv_pop_con_time_close);
		tv_dv_pop_con_time_close_hint = (TextView) mDevice_view
				.findViewById(R.id.tv_dv_pop_con_time_close_hint);

		rg_dv_pop_sel_time.setOnCheckedChangeListener(this);

		// The cast requires the drawable set on the anim image in device_pop to be an
		// AnimationDrawable; any other drawable type throws ClassCastException here.
		animationDrawable = (AnimationDrawable) iv_dv_pop_con_anim
				.getDrawable();

		// Making the detached view focusable, including in touch mode, lets it take focus and so
		// deliver key events to onKey below.
		mDevice_view.setFocusable(true); // 这个很重要
		mDevice_view.setFocusableInTouchMode(true);
		mDevice_view.setOnKeyListener(this);

		// 手动测量血糖
				mHandBS_view = View.inflate(getActivity(),
						R.layout.device_hand_pop, null);

				rel_hand_pop_main = (RelativeLayout) mHandBS_view
						.findViewById(R.id.rel_hand_pop_main);

				tv_hand_pop_title = (TextView) mHandBS_view
						.findViewById(R.id.tv_hand_pop_title);
				rel_hand_pop_input_bs = (RelativeLayout) mHandBS_view
						.findViewById(R.id.rel_hand_pop_input_bs);
				tv_hand_pop_input1 = (TextView) mHandBS_view
						.findViewById(R.id.tv_hand_pop_input1);
				et_hand_pop_input2 = (EditText) mHandBS_view
						.findViewById(R.id.et_hand_pop_input2);
				tv_hand_pop_input3 = (TextView) mHandBS_view
						.findViewById(R.id.tv_hand_pop_input3);
				rg_hand_pop_sel_time = (RadioGroup) mHandBS_view
						.findViewById(R.id.rg_hand_pop_sel_time);
				rb_hand_bs_time_cq = (RadioButton) mHandBS_view
						.findViewById(R.id.rb_hand_bs_time_cq);
				rb_hand_bs_time_ch = (RadioButton) mHandBS_view
						.findViewById(R.id.rb_hand_bs_time_ch);
				rel_hand_pop_btn = (RelativeLayout) mHandBS_view
						.findViewById(R.id.rel_hand_pop_btn);
				btn_hand_pop_cancel = (Button) mHandBS_view
						.findViewById(R.id.btn_hand_pop_cancel);
				btn_hand_pop_submit = (Button) mHandBS_view
						.findViewById(R.id.btn_hand_pop_submit);

				rg_hand_pop_sel_time.setOnCheckedChangeListener(this);
				btn_hand_pop_cancel.setOnClickListener(this);
				btn_hand_pop_submit.setOnClickListener(this);

				// Same focus setup as the device popup, so the back key also reaches onKey while
				// the manual-entry view is shown.
				mHandBS_view.setFocusable(true); // 这个很重要
				mHandBS_view.setFocusableInTouchMode(true);
				mHandBS_view.setOnKeyListener(this);
	}

	@Override
	protected void initLocation() {
		// Each call gives four fractional values for one view. Trend and record share 0.525 as
		// their last value, while 0.134 and 0.685 set them apart on the third.
		mLayoutUtil.drawViewLayout(btn_sp_start, 0.698f, 0.400f, 0, 0.064f);
		mLayoutUtil.drawViewLayout(tv_sp_step_num, 0.290f, 0.069f, 0, 0.190f);
		mLayoutUtil.drawViewLayout(btn_sp_trend, 0.197f, 0.175f, 0.134f, 0.525f);
		mLayoutUtil.drawViewLayout(btn_sp_record, 0.211f, 0.180f, 0.685f, 0.525f);
	}

	@Override
	protected void initLogic() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Only a back key ACTION_DOWN with popupWindow non-null is consumed: closePopData(true) runs
	 * and true stops the press from going further. The matching ACTION_UP, other keys and a back
	 * press with no popup all return false and pass through.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		Log.i("spoort_list", "onkey");
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			Log.i("spoort_list", "onkey ACTION_DOWN");
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Log.i("spoort_list", "onkey KEYCODE_BACK");
				// 关闭popupWindow
				if (popupWindow != null) {
					closePopData(true);
					return true;
				}

			}
		}
		return false;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Intent intent = new Intent(getActivity(), DeviceMeasureActivity.class);
	}
}
