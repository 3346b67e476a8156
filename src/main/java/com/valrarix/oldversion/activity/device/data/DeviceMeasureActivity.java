/*
 * Shows one blood-sugar or blood-pressure reading held in ApplicationData, choosing the title,
 * labels and visible rows by DeviceType and BSType. When checkNetState passes, initHead also
 * starts the upload in the base class, and the server's reply later fills the hint and suggestion
 * rows.
 */
package com.valrarix.oldversion.activity.device.data;

import android.view.View;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.context.ApplicationData;

public class DeviceMeasureActivity extends DeviceMeasureBaseActivity implements View.OnClickListener {

	public DeviceMeasureActivity() {
		super(R.layout.device_measure_activity);
	}

	@Override
	protected void initHead() {
		// 标题：0 血糖，1 血压
		if (ApplicationData.DeviceType == 0) {
			setTittle("血糖测试评估");
		} else if (ApplicationData.DeviceType == 1) {
			setTittle("血压测试评估");
		}

		// Without network nothing is uploaded, so the hint and suggestion rows that findView hides
		// are never shown.
		if (checkNetState()) {
			connectRequestData();
		}
	}

	@Override
	protected void initContent() {
		// 1.获取UI设备
		findView();

		if (ApplicationData.DeviceType == 0) {
			if (ApplicationData.BSType == 0) {
				tv_dv_measure_data101.setText("餐前血糖");
			} else if (ApplicationData.BSType == 1) {
				tv_dv_measure_data101.setText("餐后血糖");
			}

			// 2.展示信息
			tv_dv_measure_data102.setText(ApplicationData.BSData);

			// 3.隐藏相关UI
			rel_dv_measure_data1.setVisibility(View.VISIBLE);
			// Blood sugar uses only row 1; rows 2 to 4 belong to the blood-pressure readings.
			rel_dv_measure_data2.setVisibility(View.GONE);
			rel_dv_measure_data3.setVisibility(View.GONE);
			rel_dv_measure_data4.setVisibility(View.GONE);

		} else if (ApplicationData.DeviceType == 1) {
			// 2.展示信息
			tv_dv_measure_data202.setText(ApplicationData.BPSSData);
			tv_dv_measure_data302.setText(ApplicationData.BPSZData);
			tv_dv_measure_data402.setText(ApplicationData.BPXLData);

			// A heart rate of exactly "0" hides row 4; BPXLData must not be null here, since
			// equals is called on it.
			if (ApplicationData.BPXLData.equals("0")) {
				rel_dv_measure_data4.setVisibility(View.GONE);
			} else {
				rel_dv_measure_data4.setVisibility(View.VISIBLE);
			}
			
			// 3.隐藏相关UI
			rel_dv_measure_data1.setVisibility(View.GONE);
			rel_dv_measure_data2.setVisibility(View.VISIBLE);
			rel_dv_measure_data3.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initLogic() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.view_null);
	}
}
