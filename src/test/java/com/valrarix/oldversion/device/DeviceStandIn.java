/*
 * A plain stand-in for the meters and the bracelet, played on Robolectric's Bluetooth shadows: it
 * advertises under a name, connects, offers a service and notifies the bytes of a given reading.
 * Robolectric starts no bound service, so it also sets up the app's own BluetoothLeService and
 * hands its binder to bindService, as the system would. Until advertise() the device is out of
 * range: the app's scan finds nothing.
 */
package com.valrarix.oldversion.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.os.Looper;

import com.valrarix.oldversion.service.device.BluetoothLeService;

import java.util.List;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

class DeviceStandIn {

	private static final String ADDRESS = "00:11:22:33:44:55";
	private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	private static final UUID VALUE = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");

	private final BluetoothDevice device;
	private final BluetoothGattCharacteristic value = new BluetoothGattCharacteristic(VALUE,
			BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);

	DeviceStandIn(String name) {
		Application app = RuntimeEnvironment.getApplication();
		BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, BluetoothLeService.class), service.onBind(null));
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
		shadowOf(device).setName(name);
	}

	/** Advertises to the app's scan; when the app connects, comes up and offers its service. */
	void advertise() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(device, -60, new byte[0]);
		idle();
		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		service.addCharacteristic(value);
		shadowOf(gatt()).addDiscoverableService(service);
		shadowOf(gatt()).notifyConnection(ADDRESS);
		idle();
	}

	/** Notifies the bytes of a reading. */
	void send(int... bytes) {
		byte[] frame = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			frame[i] = (byte) bytes[i];
		}
		value.setValue(frame);
		shadowOf(gatt()).getGattCallback().onCharacteristicChanged(gatt(), value);
		idle();
	}

	/** The app's latest link to the device. */
	private BluetoothGatt gatt() {
		List<BluetoothGatt> links = shadowOf(device).getBluetoothGatts();
		return links.get(links.size() - 1);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
