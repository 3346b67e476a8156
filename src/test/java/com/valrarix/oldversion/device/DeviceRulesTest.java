package com.valrarix.oldversion.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.device.DeviceFragmentActivitys;
import com.valrarix.oldversion.service.device.sport.WalkingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The rules the device jobs rest on: the scan, the meters' and the bracelet's frames, the phone's
 * steps.
 */
public class DeviceRulesTest extends DeviceScreenTest {

	@Test
	public void pressureFrameIsTwelveBytesReadUnsignedAtOneThreeAndSeven() {
		loggedIn();
		DeviceStandIn meter = new DeviceStandIn("");
		DeviceFragmentActivitys screen = linked(meter, R.id.rb_device_health_bp2, R.id.btn_bp_start);
		meter.send(0, 180, 0, 110, 0, 0, 0, 150, 0, 0, 0);
		meter.send(0, 120, 0, 120, 0, 0, 0, 70, 0, 0, 0, 0);
		assertNull("an 11-byte frame, or systolic equal to diastolic, is no reading", startedBy(screen));

		tap(tabView(screen, R.id.btn_bp_start));
		meter.advertise();
		meter.send(0, 180, 0, 110, 0, 0, 0, 150, 0, 0, 0, 0);
		Activity measure = follow(screen);
		assertEquals("180 110 150", text(measure, R.id.tv_dv_measure_data202) + " "
				+ text(measure, R.id.tv_dv_measure_data302) + " " + text(measure, R.id.tv_dv_measure_data402));
	}

	@Test
	public void braceletFramesAreStepsHeartRateOrBatteryByTheirCommandByte() {
		loggedIn();
		DeviceStandIn bracelet = new DeviceStandIn("");
		DeviceFragmentActivitys screen = linked(bracelet, R.id.rb_device_health_sp2, R.id.btn_sp_start);
		bracelet.send(0xA0, 0x02, 0x01, 0x0F, 0x2C);
		bracelet.send(0xA0, 0x06, 0x9B);
		bracelet.send(0xA0, 0x07, 0x50);
		bracelet.send(0xA0);

		Context app = RuntimeEnvironment.getApplication();
		assertEquals("69420", ((TextView) tabView(screen, R.id.tv_sp_step_num)).getText().toString());
		assertEquals("69420", PreferencesUtils.getString(app, "sp_stepnum", null));
		assertEquals("155", PreferencesUtils.getString(app, "sp_stepxinlv", null));
	}

	@Test
	public void aStepIsATurnOfThirtyDegreesOrMoreBetweenSamplesWithAnAxisAboveEleven() {
		accelerometer();
		ServiceController<WalkingService> walking = Robolectric.buildService(WalkingService.class).create();
		accelerate(tilt(0));
		accelerate(tilt(29));
		accelerate(tilt(60));
		accelerate(3, 3, 3);
		accelerate(tilt(95));
		waitFor("two steps saved", () -> PreferencesUtils.getLong(RuntimeEnvironment.getApplication(),
				"sp_handstepnum", -1) == 2);
		walking.destroy();
	}

	/** A sample of 20 m/s², turned by the given degrees from the z axis towards the x axis. */
	private static float[] tilt(double degrees) {
		double angle = Math.toRadians(degrees);
		return new float[] {(float) (20 * Math.sin(angle)), 0, (float) (20 * Math.cos(angle))};
	}

	@Test
	public void aDeviceWithoutANameIsPassedOverByTheScan() {
		loggedIn();
		DeviceStandIn meter = new DeviceStandIn("Bestom-BLE");
		DeviceFragmentActivitys screen = devices();
		tap(tabView(screen, R.id.btn_bs_start));
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice("66:77:88:99:AA:BB"), -70,
				new byte[0]);
		meter.advertise();
		meter.send(0x00, 0x38);
		assertEquals("请选择测量时间", popupText(R.id.tv_dv_pop_con_title));
	}
}
