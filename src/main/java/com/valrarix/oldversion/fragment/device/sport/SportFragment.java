/*
 * Sport screen: initContent runs findView and the layout and dialog setup, and taps open the trend
 * or history screens or start the popup flow. A manually typed value reaches DeviceMeasureActivity
 * through static ApplicationData fields rather than intent extras. Every button action first
 * checks isLogin() and shows login_dialog otherwise. onResume calls startHand, and onPause calls
 * sportClose and closehand.
 */
package com.valrarix.oldversion.fragment.device.sport;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.device.data.DeviceMeasureActivity;
import com.valrarix.oldversion.activity.device.history.sp.DeviceSPHistoryActivity;
import com.valrarix.oldversion.activity.device.trend.TrendActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.context.device.SampleGattAttributes;
import com.valrarix.oldversion.service.device.sport.WalkingService;

public class SportFragment extends SportBaseFragment {

	public SportFragment() {
		super(R.layout.device_sp_fragment);
	}

	@Override
	protected void initHead() {
		
		// Only builds the intent for WalkingService; nothing in this class starts the service.
		intent_service = new Intent(getActivity(), WalkingService.class);
		
	}

	@Override
	protected void initContent() {
		findView();
		initConnectLocation();
		initHandBSLocation();
		initDialog(getActivity());
	}

	@Override
	protected void initLogic() {
	}

	@Override
	public void onClick(View v) {
		// The base onClick is empty, so all handling is in the switch below.
		super.onClick(v);
		// 实例化成功传递数据intent
		Intent intent_measure = new Intent(getActivity(),
				DeviceMeasureActivity.class);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_sp_start:
			if (isLogin()) {
				// true--设备完全关闭 false--进行蓝牙连接或测量
				if (!ApplicationData.DeviceClose) {
					return;
				}
				initPop();
				// spoort 3
				SampleGattAttributes.mDeviceObj = 3;
				animationDrawable.start();
				animationDrawable.stop();
			} else {
				login_dialog.show();
			}

			break;
		case R.id.btn_sp_trend:
			if (isLogin()) {
				intent = new Intent(getActivity(),TrendActivity.class);
				startActivity(intent);
			} else {
				login_dialog.show();
			}
			break;
		case R.id.btn_sp_record:
			if (isLogin()) {
				intent = new Intent(getActivity(), DeviceSPHistoryActivity.class);
				startActivity(intent);
			} else {
				login_dialog.show();
			}
			break;
		case R.id.btn_hand_pop_cancel:
			// Clearing both radio buttons leaves no time preselected the next time the popup
			// opens.
			rb_hand_bs_time_cq.setChecked(false);
			rb_hand_bs_time_ch.setChecked(false);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.btn_hand_pop_submit:
			rb_hand_bs_time_cq.setChecked(false);
			rb_hand_bs_time_ch.setChecked(false);
			// On empty input the toast shows and the break leaves the popup open for another try.
			// The radio buttons are already cleared at this point.
			if (et_hand_pop_input2.length() == 0) {
				showToast("请输入血糖值");
				break;
			}
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}

			// The value is stored before the field is cleared and the activity starts. For
			// example, typed "5.6" leaves BSData "5.6" and DeviceState 1 for DeviceMeasureActivity
			// to read.
			ApplicationData.DeviceState = 1;
			ApplicationData.BSData = et_hand_pop_input2.getText().toString();
			et_hand_pop_input2.setText("");
			startActivity(intent_measure);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("spoort_list", "SportFragment onCreate");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("spoort_list", "SportFragment onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		startHand();
		Log.i("spoort_list", "SportFragment onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("spoort_list", "SportFragment onPause");
		// The popup is closed only when DeviceType is 2, while sportClose and closehand run on
		// every pause.
		if (ApplicationData.DeviceType == 2 && popupWindow != null) {
			// 关闭popupWindow
			closePopData(true);
		}
		sportClose();
		closehand();
		System.gc();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.i("spoort_list", "SportFragment onStop");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("spoort_list", "SportFragment onDestroy");
		clear();
		if (view != null) {
			view = null;
		}
	}
}
