/*
 * Runs the blood sugar page on top of BloodSugarBaseFragment: it sets up the views in initContent
 * and handles the clicks of the page and popup buttons. The measurement, trend and record buttons
 * each require isLogin; when it fails, the login dialog shows. A manual value is written to
 * ApplicationData.BSData with DeviceState 1 before DeviceMeasureActivity starts, alongside
 * whatever BSType the base class last stored. Pausing while ApplicationData.DeviceType is 0 closes
 * the popup.
 */
package com.valrarix.oldversion.fragment.device.bloodbs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.device.data.DeviceMeasureActivity;
import com.valrarix.oldversion.activity.device.history.bs.DeviceBSHistoryActivity;
import com.valrarix.oldversion.activity.device.trend.TrendActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.context.device.SampleGattAttributes;

public class BloodSugarFragment extends BloodSugarBaseFragment {

	public BloodSugarFragment() {
		super(R.layout.device_bs_fragment);
	}

	@Override
	protected void initHead() {
	}

	@Override
	protected void initContent() {
		// findView comes first, since it fills the button and popup fields that the later calls
		// and the handlers use.
		findView();
		initConnectLocation();
		initHandBSLocation();
		initDialog(getActivity());
	}

	@Override
	protected void initLogic() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("spoort_list", "BloodSugarFragment onCreate");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("spoort_list", "BloodSugarFragment onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("spoort_list", "BloodSugarFragment onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("spoort_list", "BloodSugarFragment onPause");
		// The popup is closed on pause only when DeviceType is 0, and the pressure page does the
		// same for 1; the null check skips the close while popupWindow has not been made yet.
		if (ApplicationData.DeviceType == 0) {
			if (popupWindow != null) {
				closePopData(true);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i("spoort_list", "BloodSugarFragment onStop");
	}

	@Override
	public void onDestroy() {
		Log.i("spoort_list", "BloodSugarFragment onDestroy");
		super.onDestroy();
		clear();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent_measure = new Intent(getActivity(), DeviceMeasureActivity.class);
		switch (v.getId()) {
		case R.id.btn_bs_start:
			if (isLogin()) {
				initPop();
				// 测量血糖
				SampleGattAttributes.mDeviceObj = 2;
				animationDrawable.start();
				animationDrawable.stop();
			} else {
				login_dialog.show();
			}

			break;
		case R.id.btn_bs_trend:
			// 趋势图
			if (isLogin()) {
				Intent intent_trend = new Intent(getActivity(), TrendActivity.class);
				startActivity(intent_trend);
			} else {
				login_dialog.show();
			}
			break;

		case R.id.btn_bs_record:
			// 血糖记录
			if (isLogin()) {
				Intent intent_his = new Intent(getActivity(), DeviceBSHistoryActivity.class);
				startActivity(intent_his);
			} else {
				login_dialog.show();
			}
			break;

		// 血糖
		case R.id.btn_hand_pop_cancel:
			// Both cancel and submit clear the meal-time buttons, so each opening starts with
			// neither checked, while BSType keeps its last value.
			rb_hand_bs_time_cq.setChecked(false);
			rb_hand_bs_time_ch.setChecked(false);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		// Only emptiness is checked here: any non-empty text goes to BSData exactly as typed, with
		// no 40 to 180 check as on the pressure page. On empty input the popup stays open and a
		// toast asks for a value.
		case R.id.btn_hand_pop_submit:
			rb_hand_bs_time_cq.setChecked(false);
			rb_hand_bs_time_ch.setChecked(false);
			if (et_hand_pop_input2.length() != 0) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				// DeviceState 1 marks a manual reading, and the input is cleared so the next
				// opening starts empty.
				ApplicationData.DeviceState = 1;
				ApplicationData.BSData = et_hand_pop_input2.getText().toString();
				et_hand_pop_input2.setText("");
				startActivity(intent_measure);

			} else {
				showToast("请输入血糖值");
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
