/*
 * Device screen that uses DeviceBaseFragment's tabs and pager and turns the Bluetooth adapter on
 * while resumed and off when paused. Every adapter use here sits behind the same Bluetooth LE
 * feature check as its assignment in initHead, so without that feature the adapter stays null and
 * this class never touches it.
 */
package com.valrarix.oldversion.fragment.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.valrarix.oldversion.R;

@SuppressLint("ValidFragment")
public class DeviceFragment extends DeviceBaseFragment  {

	
	public DeviceFragment() {
		super(R.layout.device_fragment);
	}

	@Override
	protected void initHead() {

		// Must run before initLocation, which lays out the views findView looks up.
		findView();

		if (getActivity().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			final BluetoothManager bluetoothManager = (BluetoothManager) getActivity()
					.getSystemService(Context.BLUETOOTH_SERVICE);
			mBluetoothAdapter = bluetoothManager.getAdapter();
		}
	}

	@Override
	protected void initContent() {

	}

	@Override
	protected void initLocation() {
		mLayoutUtil.drawViewLayout(rg_device_health_main, 0f, 0.088f, 0, 0);
		mLayoutUtil.drawRadiobutton(rb_device_health_bp, 0.332f, 0.088f, 0, 0);
		mLayoutUtil.drawRadiobutton(rb_device_health_bs, 0.332f, 0.088f, 0, 0);
		mLayoutUtil.drawRadiobutton(rb_device_health_sp, 0.332f, 0.088f, 0, 0);
	}

	@Override
	protected void initLogic() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 确保蓝牙已打开
		if (getActivity().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			// Assumes initHead has run, since mBluetoothAdapter is only assigned there.
			if (!mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.enable();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// 关闭蓝牙
		if (getActivity().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			if (mBluetoothAdapter.isEnabled()) {
				// state is the boolean that disable() returns, logged under the Bluetooth tag.
				boolean state = mBluetoothAdapter.disable();
				Log.i("Bluetooth", "DeviceFragment bluetoothAdapter 关闭蓝牙 state"
						+ state);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	

}
