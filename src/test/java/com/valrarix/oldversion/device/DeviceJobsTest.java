/*
 * Drives the device screen's sugar, pressure and sport tabs as a user would. The paths are home's
 * device button, meters and a bracelet played by DeviceStandIn sending bytes, hand entry once the
 * countdown runs out, the phone's own step counting, and the history and trend screens. Tests seed
 * the per-test back end's device lists, then check both what the screens show and what the back
 * end stored. Shared helpers below run the main looper until a measure screen shows its
 * assessment, a trend shows its hint, or a history list holds a given number of rows.
 */
package com.valrarix.oldversion.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.device.DeviceFragmentActivitys;
import com.valrarix.oldversion.activity.device.history.bs.DeviceBSHistoryActivity;
import com.valrarix.oldversion.activity.home.HomeFragmentActivity;
import com.valrarix.oldversion.activity.personalCenter.ChangeDataFragmentActivity;
import com.valrarix.oldversion.activity.search.SearchActivity;
import com.valrarix.oldversion.activity.search.detail.SearchDetailActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.fragment.device.bloodbs.BloodSugarFragment;
import com.valrarix.oldversion.fragment.device.bloodp.BloodPressureFragment;
import com.valrarix.oldversion.fragment.device.sport.SportFragment;
import com.valrarix.oldversion.service.device.sport.WalkingService;
import com.valrarix.oldversion.view.device.Table_HealthChartView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.com.cctest.view.XListView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The device jobs, from the device screen as home's device button opens it. */
public class DeviceJobsTest extends DeviceScreenTest {

	/**
	 * Milliseconds in an hour, used to space seeded readings so their order by time is fixed.
	 */
	private static final long HOUR = 3600000L;

	@Test
	public void homeOpensTheDeviceScreenWithSugarPressureAndSportTabsEachWithStartTrendAndRecord() {
		HomeFragmentActivity home = start(HomeFragmentActivity.class);
		click(home, R.id.iv_home_health_device);
		// Without the Bluetooth LE feature the device button only shows this toast; the same click
		// after the feature is enabled opens the screen.
		assertEquals("您的手机暂不支持健康检测！", toast());
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		click(home, R.id.iv_home_health_device);
		DeviceFragmentActivitys screen = (DeviceFragmentActivitys) follow(home);
		assertEquals("自查自测", text(screen, R.id.tv_title_view_title));
		assertTrue(((RadioButton) screen.findViewById(R.id.rb_device_health_bs2)).isChecked());
		// Each row holds a tab's radio button, then its start, trend and record buttons. A row's
		// index is the DeviceType value the tab sets.
		int[][] tabs = {{R.id.rb_device_health_bs2, R.id.btn_bs_start, R.id.btn_bs_trend, R.id.btn_bs_record},
				{R.id.rb_device_health_bp2, R.id.btn_bp_start, R.id.btn_bp_trend, R.id.btn_bp_record},
				{R.id.rb_device_health_sp2, R.id.btn_sp_start, R.id.btn_sp_trend, R.id.btn_sp_record}};
		Class<?>[] shown = {BloodSugarFragment.class, BloodPressureFragment.class, SportFragment.class};
		// Counting down from sport makes every click switch away from the current tab, since sugar
		// is checked on opening.
		for (int type = 2; type >= 0; type--) {
			click(screen, tabs[type][0]);
			assertEquals(shown[type], tab(screen).getClass());
			assertEquals(type, ApplicationData.DeviceType);
			for (int i = 1; i < 4; i++) {
				assertNotNull(tabView(screen, tabs[type][i]));
			}
		}
	}

	@Test
	public void sugarByMeterAsksForLoginThenUploadsTheReadingWithItsMealTime() {
		DeviceFragmentActivitys screen = devices();
		tap(tabView(screen, R.id.btn_bs_start));
		// Starting while logged out raises a dialog instead of connecting.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		loggedIn();
		DeviceStandIn meter = new DeviceStandIn("Bestom-BLE");
		tap(tabView(screen, R.id.btn_bs_start));
		assertEquals("正在连接设备", popupText(R.id.tv_dv_pop_con_title));
		meter.advertise();
		// 0x38 is 56, which the measure screen shows as 5.6.
		meter.send(0x00, 0x38);
		assertEquals("请选择测量时间", popupText(R.id.tv_dv_pop_con_title));
		tap(popup(R.id.rb_dv_bs_time_cq));

		Activity measure = assessed(follow(screen));
		assertEquals("血糖测试评估 餐前血糖 5.6", text(measure, R.id.tv_title_view_title) + " "
				+ text(measure, R.id.tv_dv_measure_data101) + " " + text(measure, R.id.tv_dv_measure_data102));
		assertEquals("您的空腹血糖正常。", text(measure, R.id.tv_dv_measure_hint1));
		assertEquals("请继续保持规律饮食和适量运动。", text(measure, R.id.tv_dv_measure_suggest1));
		// User 1 is the id loggedIn stores. Status "1" follows the meal time picked above, and
		// Ismanual "0" marks a meter reading.
		assertEquals(Arrays.asList(1L, "5.6", "1", "0"), fields(backend.devices.sugar.get(0),
				"user", "number", "status", "Ismanual"));
	}

	@Test
	public void pressureByMeterUploadsSystolicDiastolicAndPulse() {
		loggedIn();
		DeviceStandIn meter = new DeviceStandIn("");
		DeviceFragmentActivitys screen = linked(meter, R.id.rb_device_health_bp2, R.id.btn_bp_start);
		// Per the assertions below, bytes 1, 3 and 7 carry 128, 82 and 72: systolic, diastolic and
		// pulse.
		meter.send(0, 128, 0, 82, 0, 0, 0, 72, 0, 0, 0, 0);

		Activity measure = assessed(follow(screen));
		assertEquals("血压测试评估 128 82 72", text(measure, R.id.tv_title_view_title) + " "
				+ text(measure, R.id.tv_dv_measure_data202) + " " + text(measure, R.id.tv_dv_measure_data302)
				+ " " + text(measure, R.id.tv_dv_measure_data402));
		// The pulse row shows because the meter sent a pulse; hand entry below leaves it hidden.
		assertEquals(View.VISIBLE, measure.findViewById(R.id.rel_dv_measure_data4).getVisibility());
		assertEquals("您的血压正常偏高。", text(measure, R.id.tv_dv_measure_hint1));
		assertEquals(Arrays.asList("128", "82", "72", "0"), fields(backend.devices.pressure.get(0),
				"high", "low", "heartRate", "Ismanual"));
	}

	@Test
	public void withNoMeterFoundInTheCountdownTheValueIsEnteredByHand() {
		loggedIn();
		new DeviceStandIn("Bestom-BLE");
		DeviceFragmentActivitys screen = devices();
		tap(tabView(screen, R.id.btn_bs_start));
		seconds(10);
		tap(popup(R.id.btn_hand_pop_submit));
		// Submitting with an empty input is refused with a toast and starts nothing.
		assertEquals("请输入血糖值", toast());
		((EditText) popup(R.id.et_hand_pop_input2)).setText("6.8");
		tap(popup(R.id.rb_hand_bs_time_ch));
		tap(popup(R.id.btn_hand_pop_submit));
		Activity sugar = assessed(follow(screen));
		assertEquals("餐后血糖 6.8 您的餐后血糖正常。", text(sugar, R.id.tv_dv_measure_data101) + " "
				+ text(sugar, R.id.tv_dv_measure_data102) + " " + text(sugar, R.id.tv_dv_measure_hint1));

		click(screen, R.id.rb_device_health_bp2);
		tap(tabView(screen, R.id.btn_bp_start));
		seconds(10);
		assertEquals("请手动填写测量的血压值", popupText(R.id.tv_hand_pop_title));
		((EditText) popup(R.id.et_hand_pop_bp_ss_input2)).setText("190");
		((EditText) popup(R.id.et_hand_pop_bp_sz_input2)).setText("80");
		tap(popup(R.id.btn_hand_pop_submit));
		// A systolic of 190 against 80 is refused and no screen starts. The same popup then
		// accepts 120.
		assertEquals("请输入正确的血压值", toast());
		assertNull(startedBy(screen));
		((EditText) popup(R.id.et_hand_pop_bp_ss_input2)).setText("120");
		tap(popup(R.id.btn_hand_pop_submit));
		Activity pressure = assessed(follow(screen));
		assertEquals(View.GONE, pressure.findViewById(R.id.rel_dv_measure_data4).getVisibility());
		assertEquals("您的血压正常偏高。", text(pressure, R.id.tv_dv_measure_hint1));
		// Both hand-entered readings reach the back end with Ismanual "1".
		assertEquals(Arrays.asList("1", "1"), Arrays.asList(backend.devices.sugar.get(0).get("Ismanual"),
				backend.devices.pressure.get(0).get("Ismanual")));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void braceletStepsAndHeartRateShowOnTheSportTabAndAreKeptForUpload() {
		loggedIn();
		DeviceStandIn bracelet = new DeviceStandIn("");
		DeviceFragmentActivitys screen = linked(bracelet, R.id.rb_device_health_sp2, R.id.btn_sp_start);
		assertEquals("正在同步手环数据", popupText(R.id.tv_dv_pop_con_title));
		// 0x10 * 256 + 0xE1 = 4096 + 225 = 4321, the step count checked below.
		bracelet.send(0xA0, 0x02, 0x10, 0xE1);
		bracelet.send(0xA0, 0x06, 72);

		assertEquals("4321", ((TextView) tabView(screen, R.id.tv_sp_step_num)).getText().toString());
		// The steps and heart rate are also stored as strings in preferences, where the later
		// upload reads them.
		assertEquals("4321", PreferencesUtils.getString(context(), "sp_stepnum", null));
		assertEquals("72", PreferencesUtils.getString(context(), "sp_stepxinlv", null));

		// The count sits inside the start button and shows in a drawing of the tab. (The tab is drawn
		// on its own: Robolectric ends the replaced tabs' fade-out without drawing, so their views stay
		// over the container in a drawing of the whole screen.)
		View tab = tab(screen).getView();
		Rect count = bounds(tab, tabView(screen, R.id.tv_sp_step_num));
		// The count's rectangle must be non-empty and lie inside the start button's rectangle.
		assertTrue(!count.isEmpty() && bounds(tab, tabView(screen, R.id.btn_sp_start)).contains(count));
		Bitmap drawn = Bitmap.createBitmap(tab.getWidth(), tab.getHeight(), Bitmap.Config.ARGB_8888);
		tab.draw(new Canvas(drawn));
		// Any white pixel inside the count's rectangle shows the digits were actually drawn.
		int white = 0;
		for (int x = count.left; x < count.right; x++) {
			for (int y = count.top; y < count.bottom; y++) {
				white += drawn.getPixel(x, y) == Color.WHITE ? 1 : 0;
			}
		}
		assertTrue("no count drawn", white > 0);
	}

	/** The view's rectangle in the tab's coordinates. */
	private static Rect bounds(View tab, View view) {
		int[] in = new int[2], of = new int[2];
		tab.getLocationInWindow(in);
		view.getLocationInWindow(of);
		// For example, a tab at (0, 200) and a 100 by 30 view at (40, 260) give Rect(40, 60, 140,
		// 90).
		return new Rect(of[0] - in[0], of[1] - in[1], of[0] - in[0] + view.getWidth(), of[1] - in[1] + view.getHeight());
	}

	@Test
	public void withNoBraceletThePhoneCountsStepsForTheSportTab() {
		loggedIn();
		new DeviceStandIn("");
		accelerometer();
		DeviceFragmentActivitys screen = devices();
		click(screen, R.id.rb_device_health_sp2);
		tap(tabView(screen, R.id.btn_sp_start));
		seconds(10);
		// When the countdown ends with no bracelet found, the close control shows; three more
		// seconds pass before the counting service is started.
		assertEquals(View.VISIBLE, popup(R.id.rel_dv_pop_con_time_close).getVisibility());
		seconds(3);
		List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
		// The last started service is the one the sport tab asked for.
		Intent counting = started.get(started.size() - 1);
		assertEquals(WalkingService.class.getName(), counting.getComponent().getClassName());

		// The service is built from the app's own intent, so it runs with the extras the screen
		// gave it.
		ServiceController<WalkingService> walking = Robolectric.buildService(WalkingService.class, counting)
				.create().startCommand(0, 1);
		accelerate(12, 0, 0, 0, 12, 0, 12, 0, 0);
		TextView steps = (TextView) tabView(screen, R.id.tv_sp_step_num);
		// Each poll advances one second of looper time, letting the service's delayed updates
		// reach the tab.
		waitFor("two steps on the sport tab", () -> {
			seconds(1);
			return steps.getText().toString().equals("2");
		});
		walking.destroy();
	}

	@Test
	public void historyOfEachTypeListsTheUsersReadingsNewestFirstInPages() {
		loggedIn();
		// A stored height of 0 goes with the sport history's hint button, checked at the end, that
		// opens the personal data screen.
		PreferencesUtils.putFloat(context(), "user_height", 0);
		long now = System.currentTimeMillis();
		// Reading i is i hours old and reads i.0, so newest-first order puts 1.0 on row 0 and 12.0
		// on row 11.
		for (int i = 1; i <= 12; i++) {
			backend.devices.add(backend.devices.sugar, 1, "time", "" + (now - i * HOUR), "number", i + ".0",
					"status", "1");
		}
		// User 2's reading is the newest of all, yet row 0 still reads 1.0: only the logged-in
		// user's readings are listed.
		backend.devices.add(backend.devices.sugar, 2, "time", "" + now, "number", "9.9", "status", "2");
		backend.devices.add(backend.devices.pressure, 1, "time", "" + now, "high", "135", "low", "85",
				"heartRate", "0");
		backend.devices.add(backend.devices.steps, 1, "createTime", "" + now, "numberofsteps", "8000",
				"heartRate", "72");
		DeviceFragmentActivitys screen = devices();

		tap(tabView(screen, R.id.btn_bs_record));
		ActivityController<DeviceBSHistoryActivity> history = Robolectric.buildActivity(
				DeviceBSHistoryActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
		// The first page holds 10 rows, and a load-more adds the remaining 2.
		XListView sugar = list(history.get(), 10);
		assertEquals("餐前：1.0mmol/L", row(sugar, 0, R.id.tv_dv_bs_his_name)
				+ row(sugar, 0, R.id.tv_dv_bs_his_value));
		loadMore(sugar);
		list(sugar, 12);
		assertEquals("12.0mmol/L", row(sugar, 11, R.id.tv_dv_bs_his_value));
		// left (to the trend, say) and shown again, it reloads from its first page
		history.pause().stop().restart().start().resume();
		list(sugar, 10);
		assertEquals("1.0mmol/L", row(sugar, 0, R.id.tv_dv_bs_his_value));
		loadMore(sugar);
		list(sugar, 12);

		click(screen, R.id.rb_device_health_bp2);
		XListView pressure = list(history(screen, R.id.btn_bp_record), 1);
		// A heart rate of "0" is shown as "--".
		assertEquals("135mmHg 85mmHg --", row(pressure, 0, R.id.tv_dv_db_his_ss_value) + " "
				+ row(pressure, 0, R.id.tv_dv_db_his_sz_value) + " " + row(pressure, 0, R.id.tv_dv_db_his_xl_value));

		click(screen, R.id.rb_device_health_sp2);
		Activity sport = history(screen, R.id.btn_sp_record);
		XListView steps = list(sport, 1);
		assertEquals("8000步 72次/min 6120米 412大卡", row(steps, 0, R.id.tv_dv_sp_his_jl_value) + " "
				+ row(steps, 0, R.id.tv_dv_sp_his_rl_value) + " " + row(steps, 0, R.id.tv_dv_sp_his_bs_value) + " "
				+ row(steps, 0, R.id.tv_dv_sp_his_xl_value));
		assertEquals(View.VISIBLE, sport.findViewById(R.id.btn_device_history_sp_hint).getVisibility());
		click(sport, R.id.btn_device_history_sp_hint);
		assertEquals(ChangeDataFragmentActivity.class.getName(), startedBy(sport));
	}

	@Test
	public void historyListsStopLoadingWhenRefusedFailedOrOffline() {
		loggedIn();
		long now = System.currentTimeMillis();
		for (int i = 1; i <= 12; i++) {
			String time = "" + (now - i * HOUR);
			backend.devices.add(backend.devices.sugar, 1, "time", time, "number", "5.0", "status", "1");
			backend.devices.add(backend.devices.pressure, 1, "time", time, "high", "120", "low", "80",
					"heartRate", "70");
			backend.devices.add(backend.devices.steps, 1, "createTime", time, "numberofsteps", "5000");
		}
		DeviceFragmentActivitys screen = devices();
		int[][] tabs = {{R.id.rb_device_health_bs2, R.id.btn_bs_record},
				{R.id.rb_device_health_bp2, R.id.btn_bp_record}, {R.id.rb_device_health_sp2, R.id.btn_sp_record}};
		XListView[] lists = new XListView[3];
		for (int i = 0; i < 3; i++) {
			click(screen, tabs[i][0]);
			XListView list = lists[i] = list(history(screen, tabs[i][1]), 10);
			// the password was changed elsewhere: the back end refuses the next page (code 300)
			PreferencesUtils.putString(context(), "user_psw", "654321");
			loadMore(list);
			// The footer returning to its idle text shows the load-more ended instead of hanging.
			waitFor("the load-more stopped", () -> "查看更多".equals(footerText(list)));
			assertEquals("请先登录", toast());
			PreferencesUtils.putString(context(), "user_psw", PASSWORD);
			loadMore(list);
			list(list, 12);

			// with no network, a pull and a load-more end at once
			NetworkInfo online = network(null);
			// The list is scrolled to the top and the looper run, so the drag below reaches the
			// pull-down header.
			list.setSelection(0);
			later(0);
			drag(list, 100, 600);
			// The header is back at its idle hint right after the pull, because with no network
			// the refresh ends at once.
			assertEquals("下拉刷新", header(list));
			loadMore(list);
			assertEquals("查看更多", footerText(list));
			network(online);
		}
		// the back end unreachable: the request fails
		backend.stop();
		for (XListView list : lists) {
			loadMore(list);
			waitFor("the load-more stopped", () -> "查看更多".equals(footerText(list)));
		}
	}

	/** The hint of the list's pull-down header (XListView: its first row). */
	private static String header(XListView list) {
		ViewGroup header = (ViewGroup) list.getAdapter().getView(0, null, list);
		// The hint is the first text of the header row's first child group.
		return ((TextView) ((ViewGroup) header.getChildAt(0)).getChildAt(0)).getText().toString();
	}

	@Test
	public void trendOfEachTypeChartsTheLatestReadingsWithHintAndSuggestion() {
		loggedIn();
		long now = System.currentTimeMillis();
		backend.devices.add(backend.devices.sugar, 1, "time", "" + (now - HOUR), "number", "5.6", "status", "1");
		// The newest sugar reading, 9.0 with status "2", is the one the hint and suggestion
		// describe.
		backend.devices.add(backend.devices.sugar, 1, "time", "" + now, "number", "9.0", "status", "2");
		backend.devices.add(backend.devices.steps, 1, "createTime", "" + now, "numberofsteps", "12000");
		DeviceFragmentActivitys screen = devices();

		Activity sugar = trend(screen, R.id.btn_bs_trend);
		assertEquals("血糖趋势 您的餐后血糖偏高。", text(sugar, R.id.tv_title_view_title) + " "
				+ text(sugar, R.id.tv_trend_hint_health_content));
		assertEquals("请少食多餐，餐后适当散步，定期复查血糖。",
				text(sugar, R.id.tv_trend_hint_sugges_tcontent));
		assertEquals("(3.9-6.1)", text(sugar, R.id.tv_trend_chat_reminder01_range));
		assertTrue(((ViewGroup) sugar.findViewById(R.id.rel_trend_chat_content)).getChildAt(0)
				instanceof Table_HealthChartView);

		click(screen, R.id.rb_device_health_bp2);
		tap(tabView(screen, R.id.btn_bp_trend));
		// With no pressure readings seeded, the trend screen opens and only toasts that there is
		// no data.
		follow(screen);
		waitFor("the no-data message", () -> "暂无数据".equals(toast()));

		click(screen, R.id.rb_device_health_sp2);
		Activity sport = trend(screen, R.id.btn_sp_trend);
		assertEquals("运动趋势 您的运动量充足。", text(sport, R.id.tv_title_view_title) + " "
				+ text(sport, R.id.tv_trend_hint_health_content));
	}

	@Test
	public void searchScreensWorkLikeTheMeasureScreenWhenStarted() {
		loggedIn();
		// The search screens take their reading from these ApplicationData fields, which must be
		// set before each start.
		ApplicationData.DeviceType = 0;
		ApplicationData.BSType = 1;
		ApplicationData.BSData = "8.2";
		ApplicationData.DeviceState = 1;
		Activity search = assessed(start(SearchActivity.class));
		assertEquals("餐后血糖 8.2 您的餐后血糖偏高。", text(search, R.id.tv_dv_measure_data101) + " "
				+ text(search, R.id.tv_dv_measure_data102) + " " + text(search, R.id.tv_dv_measure_hint1));

		ApplicationData.DeviceType = 1;
		ApplicationData.BPSSData = "118";
		ApplicationData.BPSZData = "76";
		ApplicationData.BPXLData = "0";
		Activity detail = assessed(start(SearchDetailActivity.class));
		assertEquals("血压测试评估 118 您的血压正常。", text(detail, R.id.tv_title_view_title) + " "
				+ text(detail, R.id.tv_dv_measure_data202) + " " + text(detail, R.id.tv_dv_measure_hint1));
		// Each search screen uploaded exactly one reading, one of sugar and one of pressure.
		assertEquals(Arrays.asList(1, 1), Arrays.asList(backend.devices.sugar.size(),
				backend.devices.pressure.size()));
	}

	/** The measure screen once the back end's assessment shows. */
	private static Activity assessed(Activity measure) {
		waitFor("the assessment", () -> measure.findViewById(R.id.rel_dv_measure_hint).getVisibility()
				== View.VISIBLE);
		return measure;
	}

	/** Opens a history list from the tab's record button. */
	private static Activity history(DeviceFragmentActivitys screen, int record) {
		tap(tabView(screen, record));
		return follow(screen);
	}

	/** Opens a trend from the tab's trend button, once its hint shows. */
	private static Activity trend(DeviceFragmentActivitys screen, int button) {
		tap(tabView(screen, button));
		Activity trend = follow(screen);
		waitFor("the hint", () -> trend.findViewById(R.id.rel_trend_hint_main).getVisibility() == View.VISIBLE);
		return trend;
	}

	private static XListView list(Activity history, int rows) {
		return list((XListView) history.findViewById(R.id.xlist_device_history), rows);
	}

	/** The list once it holds the given number of rows (between its header and its footer). */
	private static XListView list(XListView list, int rows) {
		// Two is subtracted for the header and footer rows that XListView adds around the data
		// rows.
		waitFor(rows + " rows", () -> list.getAdapter().getCount() - 2 == rows);
		return list;
	}

	private static String row(XListView list, int position, int id) {
		// position + 1 skips the header row.
		View row = list.getAdapter().getView(position + 1, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Object fields(Map<String, Object> reading, String... names) {
		Object[] values = new Object[names.length];
		for (int i = 0; i < names.length; i++) {
			values[i] = reading.get(names[i]);
		}
		// A list is returned so assertEquals can compare it with Arrays.asList element by element.
		return Arrays.asList(values);
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}
}
