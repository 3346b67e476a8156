/*
 * Concrete device screen built on the device_fragments layout, opening on the blood-sugar tab. The
 * Bluetooth adapter is fetched only when the device supports Bluetooth LE. onResume switches
 * Bluetooth on if it is off, and onPause switches it off if it is on, so the radio follows whether
 * this screen is in the foreground.
 */
package com.valrarix.oldversion.activity.device;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.fragment.device.bloodbs.BloodSugarFragment;

public class DeviceFragmentActivitys extends DeviceBaseFragmentActivitys {

	public DeviceFragmentActivitys() {
		super(R.layout.device_fragments);
	}

	@Override
	protected void initHead() {
		findView();
		setTittle("自查自测");
		// Without LE support the method returns here and mBluetoothAdapter stays unassigned.
		// onResume and onPause repeat the same feature check, so they touch the adapter only when
		// it was fetched.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
			return;

		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
	}
	
	@Override
	protected void initContent() {
		// Checking the button also fires onCheck, which commits its own blood-sugar replace. The
		// replace below then installs a second blood-sugar fragment.
		rb_device_health_bs2.setChecked(true);
		// Type 0 matches what the blood-sugar tab sets in onCheck.
		ApplicationData.DeviceType=0;
    	BloodSugarFragment bsF=new BloodSugarFragment();
    	getSupportFragmentManager().beginTransaction().replace(R.id.rel_fragment, bsF).commit();
	}

	@Override
	protected void initLogic() {

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			if (!mBluetoothAdapter.isEnabled()) {
				Log.i("Bluetooth", "DeviceFragmentActivitys bluetoothAdapter 打开蓝牙");
				// enable starts switching Bluetooth on and returns at once, so the adapter may not
				// yet be on when onResume ends.
				mBluetoothAdapter.enable();
				return;
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			if (mBluetoothAdapter.isEnabled()) {
				// state reports whether the switch-off was started, not whether Bluetooth is
				// already off.
				boolean state=mBluetoothAdapter.disable();
				Log.i("Bluetooth", "DeviceFragmentActivitys bluetoothAdapter 关闭蓝牙 state"+state);
				return;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.view_null);
	}

}
