/*
 * Wraps one GATT connection for bound clients and reports back through broadcasts. The expected
 * order is: bind and take the service from LocalBinder, call initialize, call connect, wait for
 * ACTION_GATT_SERVICES_DISCOVERED, then call getSupportedGattServices and
 * setCharacteristicNotification. After that, notified values arrive as ACTION_DATA_AVAILABLE. The
 * adapter, the GATT object and the remembered address are state shared by these calls.
 */
package com.valrarix.oldversion.service.device;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙设备的连接与数据收发服务，连接状态和收到的数据以广播通知界面
 */
public class BluetoothLeService extends Service {

	/**
	 * Clients register receivers for these action strings. Connection, disconnection, successful
	 * service discovery and incoming data each send a different one.
	 */
	public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
	public final static String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

	// 通知开关描述符
	private final static UUID CLIENT_CHARACTERISTIC_CONFIG = UUID
			.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	private String mBluetoothDeviceAddress;
	private BluetoothGatt mBluetoothGatt;

	private final IBinder mBinder = new LocalBinder();

	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Closing here frees the GATT resources once the last client unbinds, so a later connect
		// builds a fresh connection.
		close();
		return super.onUnbind(intent);
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
				int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				Log.i("spoort_list", "BluetoothLeService 已连接");
				broadcastUpdate(ACTION_GATT_CONNECTED);
				// Service discovery starts as soon as the link comes up, so clients never need to
				// request it. Its outcome arrives in onServicesDiscovered.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				Log.i("spoort_list", "BluetoothLeService 已断开");
				broadcastUpdate(ACTION_GATT_DISCONNECTED);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// A failed discovery sends nothing, so a client waiting for
			// ACTION_GATT_SERVICES_DISCOVERED keeps waiting.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			Intent intent = new Intent(ACTION_DATA_AVAILABLE);
			intent.putExtra(EXTRA_DATA, characteristic.getValue());
			sendBroadcast(intent);
		}
	};

	private void broadcastUpdate(String action) {
		sendBroadcast(new Intent(action));
	}

	/**
	 * 初始化蓝牙适配器
	 */
	public boolean initialize() {
		// The manager is looked up once and cached, but the adapter is read again on every call.
		// false means the device offers no Bluetooth manager or no adapter.
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				return false;
			}
		}
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		return mBluetoothAdapter != null;
	}

	/**
	 * 连接设备，空地址或无效地址返回false
	 */
	public boolean connect(String address) {
		if (mBluetoothAdapter == null
				|| !BluetoothAdapter.checkBluetoothAddress(address)) {
			return false;
		}
		// 同一设备重新连接
		if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			// For the same address, the existing GATT object is asked to reconnect instead of a
			// second connection being opened.
			return mBluetoothGatt.connect();
		}
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		// The false flag asks for a direct connection rather than a background wait for the
		// device. true is returned once the request is made, before the link is up.
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		mBluetoothDeviceAddress = address;
		return true;
	}

	/**
	 * 断开连接，没有连接时返回false
	 */
	public boolean disconnect() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return false;
		}
		// The GATT object and the address are kept, so a later connect to the same address takes
		// the reconnect path.
		mBluetoothGatt.disconnect();
		return true;
	}

	public void close() {
		if (mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.close();
		mBluetoothGatt = null;
		mBluetoothDeviceAddress = null;
	}

	public List<BluetoothGattService> getSupportedGattServices() {
		if (mBluetoothGatt == null) {
			return null;
		}
		return mBluetoothGatt.getServices();
	}

	/**
	 * 打开或关闭特征的通知
	 */
	public void setCharacteristicNotification(
			BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		// Enabling notifications locally only lets the platform deliver them; the write to the
		// standard client configuration descriptor is what asks the device to start or stop
		// sending.
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		BluetoothGattDescriptor descriptor = characteristic
				.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
		if (descriptor != null) {
			descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
					: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			mBluetoothGatt.writeDescriptor(descriptor);
		}
	}

	/**
	 * 向设备写数据（数据已由调用者放入特征）
	 */
	public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.writeCharacteristic(characteristic);
	}

}
