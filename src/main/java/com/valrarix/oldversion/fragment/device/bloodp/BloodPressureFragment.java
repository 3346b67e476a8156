/*
 * Runs the blood pressure page on top of BloodPressureBaseFragment: it sets up the views in
 * initContent and handles the clicks of the page and popup buttons. The measurement, trend and
 * record buttons each require isLogin; when it fails, the login dialog shows. Two manually typed
 * values are range-checked, then written to ApplicationData with DeviceState 1 before
 * DeviceMeasureActivity starts. Pausing while ApplicationData.DeviceType is 1 closes the popup.
 */
package com.valrarix.oldversion.fragment.device.bloodp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.device.data.DeviceMeasureActivity;
import com.valrarix.oldversion.activity.device.history.bp.DeviceBPHistoryActivity;
import com.valrarix.oldversion.activity.device.trend.TrendActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.context.device.SampleGattAttributes;

public class BloodPressureFragment extends BloodPressureBaseFragment {

	public BloodPressureFragment() {
		super(R.layout.device_bp_fragment);
	}

	@Override
	protected void initHead() {
	}

	@Override
	protected void initContent() {
		// findView comes first, filling the fields that the later calls and the handlers use.
		findView();
		initConnectLocation();
		initHandBPLocation();
		initDialog(getActivity());
	}

	@Override
	protected void initLogic() {
	}

	@Override
	public void onClick(View v) {
		Intent intent_measure = new Intent(getActivity(), DeviceMeasureActivity.class);
		switch (v.getId()) {
		case R.id.btn_bp_start:
			if (isLogin()) {
				initPop();
				// 测量血压
				SampleGattAttributes.mDeviceObj = 1;
				animationDrawable.start();
				animationDrawable.stop();
			} else {
				login_dialog.show();
			}

			break;
		case R.id.btn_bp_trend:
			// 趋势图
			if (isLogin()) {
				Intent intent_trend = new Intent(getActivity(), TrendActivity.class);
				startActivity(intent_trend);
			} else {
				login_dialog.show();
			}
			break;

		case R.id.btn_bp_record:
			// 血压记录
			if (isLogin()) {
				Intent intent = new Intent(getActivity(), DeviceBPHistoryActivity.class);
				startActivity(intent);
			} else {
				login_dialog.show();
			}

			break;

		// 血压
		case R.id.btn_hand_pop_cancel:
			// There are no meal-time buttons to clear here, since that group is hidden on this
			// page.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.btn_hand_pop_submit:
			// Both fields must be non-empty, and each parsed value must lie from 40 to 180
			// inclusive. For example, 120 and 80 pass, while 190 and 80 fail the first bound, so a
			// toast shows and the popup stays open with both fields kept.
			if (et_hand_pop_bp_ss_input2.length() != 0 && et_hand_pop_bp_sz_input2.length() != 0) {
				if (Integer.parseInt(et_hand_pop_bp_ss_input2.getText().toString()) > 180
						|| Integer.parseInt(et_hand_pop_bp_ss_input2.getText().toString()) < 40
						|| Integer.parseInt(et_hand_pop_bp_sz_input2.getText().toString()) > 180
						|| Integer.parseInt(et_hand_pop_bp_sz_input2.getText().toString()) < 40) {
					showToast("请输入正确的血压值");
				} else {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					ApplicationData.DeviceState = 1;
					ApplicationData.BPSSData = et_hand_pop_bp_ss_input2.getText().toString();
					ApplicationData.BPSZData = et_hand_pop_bp_sz_input2.getText().toString();
					// The manual popup has only two inputs, so BPXLData is set to "0" alongside
					// the two typed readings.
					ApplicationData.BPXLData = "0";
					// The fields are cleared only after a valid submit, so rejected values stay in
					// place for editing.
					et_hand_pop_bp_ss_input2.setText("");
					et_hand_pop_bp_sz_input2.setText("");
					startActivity(intent_measure);
				}

			} else {
				showToast("请输入正确的血压值");
			}
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("spoort_list", "BloodPressureFragment onCreate");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("spoort_list", "BloodPressureFragment onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("spoort_list", "BloodPressureFragment onResume");
	}

	@Override
	public void onPause() {
		Log.i("spoort_list", "BloodPressureFragment onPause");
		super.onPause();
		// The popup closes on pause only when DeviceType is 1, and only once popupWindow exists.
		if (ApplicationData.DeviceType == 1) {

			if (popupWindow != null) {
				closePopData(true);
			}
		}
	}

	@Override
	public void onStop() {
		Log.i("spoort_list", "BloodPressureFragment onStop");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		Log.i("spoort_list", "BloodPressureFragment onDestroy");
		super.onDestroy();
		clear();
	}

}
