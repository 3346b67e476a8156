package com.valrarix.oldversion.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valrarix.oldversion.AppTest;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.device.DeviceFragmentActivitys;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** What the device tests share: the device screen, its tabs and the popups they show. */
public abstract class DeviceScreenTest extends AppTest {

	/** Opens the device screen, as home's device button does on a phone with Bluetooth LE. */
	protected static DeviceFragmentActivitys devices() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		return start(DeviceFragmentActivitys.class);
	}

	/** Opens the device screen on a tab and starts it there: the device, in range, is found and linked. */
	protected static DeviceFragmentActivitys linked(DeviceStandIn device, int tab, int start) {
		DeviceFragmentActivitys screen = devices();
		click(screen, tab);
		tap(tabView(screen, start));
		device.advertise();
		return screen;
	}

	/** The fragment of the tab shown. */
	protected static Fragment tab(DeviceFragmentActivitys screen) {
		return screen.getSupportFragmentManager().findFragmentById(R.id.rel_fragment);
	}

	/** A view of the tab shown. */
	protected static View tabView(DeviceFragmentActivitys screen, int id) {
		return tab(screen).getView().findViewById(id);
	}

	/** A view of the popup shown last. */
	protected static View popup(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(id);
	}

	protected static String popupText(int id) {
		return ((TextView) popup(id)).getText().toString();
	}

	protected static void tap(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the given number of seconds pass on the main looper's clock, one at a time. */
	protected static void seconds(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	/** The phone's accelerometer, which Robolectric's sensor manager lacks until added. */
	protected static void accelerometer() {
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** Delivers accelerometer samples, three values each, to the listeners. */
	protected static void accelerate(float... xyz) {
		Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (int i = 0; i < xyz.length; i += 3) {
			shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensor).setValues(new float[] {xyz[i], xyz[i + 1], xyz[i + 2]}).build());
		}
	}

	private static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}
}
