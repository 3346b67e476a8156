/*
 * Checks the rules behind the device jobs by driving the device screen and the step service under
 * Robolectric. The Bluetooth cases feed notified frames to the meter or bracelet and check what
 * the screen shows, starts or saves. The step cases push accelerometer samples into WalkingService
 * and watch the saved count. The chart cases render a chart into a bitmap with the helpers at the
 * end and probe single pixels, using native graphics so that drawing yields real pixels.
 */
package com.valrarix.oldversion.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.device.DeviceFragmentActivitys;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.service.device.sport.WalkingService;
import com.valrarix.oldversion.view.device.Table_BloodPressureChartView;
import com.valrarix.oldversion.view.device.Table_HealthChartView;
import com.valrarix.oldversion.view.device.Table_SportChartView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules the device jobs rest on: the scan, the meters' and the bracelet's frames, the phone's
 * steps, and how the trend charts draw readings.
 */
public class DeviceRulesTest extends DeviceScreenTest {

	@Test
	public void pressureFrameIsTwelveBytesReadUnsignedAtOneThreeAndSeven() {
		loggedIn();
		DeviceStandIn meter = new DeviceStandIn("");
		DeviceFragmentActivitys screen = linked(meter, R.id.rb_device_health_bp2, R.id.btn_bp_start);
		// Eleven bytes, one short of a frame.
		meter.send(0, 180, 0, 110, 0, 0, 0, 150, 0, 0, 0);
		// Twelve bytes, but systolic and diastolic are both 120.
		meter.send(0, 120, 0, 120, 0, 0, 0, 70, 0, 0, 0, 0);
		assertNull("an 11-byte frame, or systolic equal to diastolic, is no reading", startedBy(screen));

		// Start again and re-advertise so the app opens a new link; send always notifies through
		// the latest link.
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
		// Steps as three big-endian bytes: 0x010F2C = 65536 + 3884 = 69420.
		bracelet.send(0xA0, 0x02, 0x01, 0x0F, 0x2C);
		// Heart rate: 0x9B = 155.
		bracelet.send(0xA0, 0x06, 0x9B);
		// By the test's name, a battery frame; its value is not checked.
		bracelet.send(0xA0, 0x07, 0x50);
		// A frame holding only the lead byte must leave the values set by the earlier frames in
		// place.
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
		// The count is saved to preferences outside the test thread, so it is polled for.
		waitFor("two steps saved", () -> PreferencesUtils.getLong(RuntimeEnvironment.getApplication(),
				"sp_handstepnum", -1) == 2);
		walking.destroy();
	}

	/** A sample of 20 m/s², turned by the given degrees from the z axis towards the x axis. */
	private static float[] tilt(double degrees) {
		// For example, tilt(29) gives x = 9.70 and z = 17.49.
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

	@Test
	public void theWalkingServiceStopsCountingAndSavingOnceDestroyed() throws InterruptedException {
		accelerometer();
		ServiceController<WalkingService> walking = Robolectric.buildService(WalkingService.class).create();
		accelerate(tilt(0));
		accelerate(tilt(60));
		Context app = RuntimeEnvironment.getApplication();
		// At least one step must be saved before destroying, so the later check of the saved value
		// means something.
		waitFor("a step saved", () -> PreferencesUtils.getLong(app, "sp_handstepnum", -1) == 1);
		walking.destroy();
		// The saved count is reset, and then 2.5 s of wall-clock time passes; any saving still
		// scheduled after destroy would overwrite the 0.
		PreferencesUtils.putLong(app, "sp_handstepnum", 0);
		Thread.sleep(2500);
		assertEquals(0, PreferencesUtils.getLong(app, "sp_handstepnum", -1));
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Destroying must also unregister the service from the sensor manager.
		assertFalse(shadowOf(sensors).hasListener(walking.get()));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theSugarTrendJudgesAnAfterMealReadingByTheAfterMealRange() {
		loggedIn();
		// newest first, as the trend plots them: after meal 7.0 (normal) before a normal fasting 5.0,
		// and after meal 7.0 before a normal after-meal 6.0
		String[] numbers = {"7.0", "5.0", "7.0", "6.0"}, statuses = {"2", "1", "2", "2"};
		long now = System.currentTimeMillis();
		for (int i = 0; i < numbers.length; i++) {
			// Readings are one minute apart, with i = 0 the newest.
			backend.devices.add(backend.devices.sugar, 1, "time", "" + (now - i * 60000L), "number", numbers[i],
					"status", statuses[i]);
		}
		Table_HealthChartView chart = (Table_HealthChartView) trendChart(R.id.rb_device_health_bs2,
				R.id.btn_bs_trend);
		Bitmap drawn = drawn(chart);
		// Points 0 and 2 are the two after-meal 7.0 readings.
		for (int point : new int[] {0, 2}) {
			assertFalse("after-meal 7.0 at " + point + " drawn as a warning",
					red(drawn, chart.XPoint + chart.XScale * point + margin()));
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aReadingThatDoesNotParseIsLeftOutOfTheTrendsFilledArea() {
		loggedIn();
		long now = System.currentTimeMillis();
		String[] values = {"80", "", "80"};
		for (int i = 0; i < values.length; i++) {
			backend.devices.add(backend.devices.pressure, 1, "time", "" + (now - i * 60000L), "high", "120",
					"low", values[i], "heartRate", "0");
			backend.devices.add(backend.devices.sugar, 1, "time", "" + (now - i * 60000L), "number",
					values[i].isEmpty() ? "" : "5.0", "status", "1");
		}
		// the empty reading is point 1: the filled area keeps below its neighbours, so the top there is clear
		Table_BloodPressureChartView pressure = (Table_BloodPressureChartView) trendChart(
				R.id.rb_device_health_bp2, R.id.btn_bp_trend);
		// The bitmap starts fully transparent, so alpha 0 at row 1 means nothing was drawn at the
		// top of point 1's column.
		assertEquals(0, Color.alpha(drawn(pressure).getPixel(pressure.XPoint + pressure.XScale + margin(), 1)));
		Table_HealthChartView sugar = (Table_HealthChartView) trendChart(R.id.rb_device_health_bs2,
				R.id.btn_bs_trend);
		assertEquals(0, Color.alpha(drawn(sugar).getPixel(sugar.XPoint + sugar.XScale + margin(), 1)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theSportChartFillsUnderItsLineWithTheGivenGradientLeavingOutEntriesThatDoNotParse() {
		Table_SportChartView chart = new Table_SportChartView(RuntimeEnvironment.getApplication());
		List<String> data = Arrays.asList("1", "", "1");
		String[] labels = {"21", "22", "23", "24", "25", "26", "27", "28", "29", "30"};
		chart.SetInfo(labels, new String[] {"0", "5千", "1万", "1.5万", "2万", "2.5万", "3万", "3.5万"}, data,
				0.5F, 0, 5, (int) (0.36 * ApplicationData.screenHeight), 0, 0.008F, 0.008F);
		Bitmap drawn = drawn(chart);
		Canvas canvas = new Canvas(drawn);
		// Both gradient colours are red, so the fill is solid red and can be compared exactly.
		chart.drawBrokenLine(canvas, new Paint(), data, new int[] {Color.RED, Color.RED});
		int x = chart.XPoint + chart.XScale;
		// Two pixels above the x axis, in the column of the entry that does not parse, the fill
		// still covers.
		assertEquals("the fill", Color.RED, drawn.getPixel(x, chart.YPoint - 2));
		assertEquals("nothing drawn at the top", 0, Color.alpha(drawn.getPixel(x, 1)));
	}

	/** The sugar and pressure charts' left margin (1% of the screen's width) before the column of a point. */
	private static int margin() {
		// For a 480-pixel-wide screen this is (int) 4.8 = 4.
		return (int) (0.01 * ApplicationData.screenWidth);
	}

	/** Opens a tab's trend and returns its chart once the readings show. */
	private static View trendChart(int tab, int button) {
		DeviceFragmentActivitys screen = devices();
		click(screen, tab);
		tap(tabView(screen, button));
		Activity trend = follow(screen);
		// The readings arrive from the backend asynchronously, and the hint shows only once they
		// have loaded.
		waitFor("the chart", () -> trend.findViewById(R.id.rel_trend_hint_main).getVisibility() == View.VISIBLE);
		// The chart is the first child of the content container.
		return ((ViewGroup) trend.findViewById(R.id.rel_trend_chat_content)).getChildAt(0);
	}

	/** The chart drawn at its own size. */
	private static Bitmap drawn(View chart) {
		// Zero specs are UNSPECIFIED, so the chart measures itself at its own size.
		chart.measure(0, 0);
		chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());
		// An ARGB_8888 bitmap starts with every pixel transparent, so any pixel that is not
		// transparent was drawn by the chart.
		Bitmap drawn = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(drawn));
		return drawn;
	}

	/** Whether a dot in the warning red shows in the column at x. */
	private static boolean red(Bitmap drawn, int x) {
		// Scans the column from the top and stops at the first strongly red pixel, whatever shade
		// of red it is.
		for (int y = 0; y < drawn.getHeight(); y++) {
			int pixel = drawn.getPixel(x, y);
			if (Color.red(pixel) > 140 && Color.green(pixel) < 120 && Color.blue(pixel) < 120) {
				return true;
			}
		}
		return false;
	}
}
