/*
 * Checks the home screen's weather, its auto-login and its buttons, using the test back end. The
 * weather tests first wait for the located city's temperature. They then check what a later start
 * shows with the back end stopped, and what the city picker sends back. The login test seeds
 * stored credentials and yesterday's step count, then checks that the count is uploaded and reset.
 * The button test checks which screen each icon starts, the device button's dependence on the
 * Bluetooth LE feature, and the double-back exit.
 */
package com.valrarix.oldversion.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.AppTest;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.device.DeviceFragmentActivitys;
import com.valrarix.oldversion.activity.doctor.DoctorFragmentActivity;
import com.valrarix.oldversion.activity.drogsersh.TFSearchActivity;
import com.valrarix.oldversion.activity.finecolumnsfragmentactivity.FineColumnsFragmentActivity;
import com.valrarix.oldversion.activity.home.HomeFragmentActivity;
import com.valrarix.oldversion.activity.home.SelectCity;
import com.valrarix.oldversion.activity.personalCenter.PersonalCenter;
import com.valrarix.oldversion.context.ApplicationData;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Home: the weather of the located or picked city, the auto-login and the buttons. */
public class HomeTest extends AppTest {

	/**
	 * The drawable's source resource id is what gets compared, so icons are checked against
	 * R.drawable constants rather than by image.
	 */
	private static int weatherIcon(HomeFragmentActivity home) {
		ImageView icon = (ImageView) home.findViewById(R.id.iv_home_health_weather_date);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	private static HomeFragmentActivity homeWithLocatedWeather() {
		HomeFragmentActivity home = start(HomeFragmentActivity.class);
		// A temperature of 24℃ is the sign that the located city's weather has arrived; the other
		// fields are read only after it.
		waitFor("the located city's weather", () -> text(home, R.id.tv_home_health_weather_wd).equals("24℃"));
		return home;
	}

	@Test
	public void homeShowsTheLocatedCitysWeatherAndShowsItAtOnceNextTime() {
		HomeFragmentActivity home = homeWithLocatedWeather();
		assertEquals("深圳", text(home, R.id.tv_home_health_weather_title_city));
		assertEquals("风力3级", text(home, R.id.tv_home_health_weather_param_fl));
		assertEquals("湿度70%", text(home, R.id.tv_home_health_weather_param_sd));
		assertEquals("PM 2.5指数35", text(home, R.id.tv_home_health_weather_param_kq));
		// The date part depends on the current day, so only its shape is matched.
		assertTrue(text(home, R.id.tv_home_health_weather_date).matches("多云 \\d+月\\d+日"));
		assertEquals(R.drawable.iv_duoyun, weatherIcon(home));
		ImageView picture = (ImageView) home.findViewById(R.id.iv_home_health_weather_back);
		waitFor("the weather picture", () -> picture.getDrawable() != null);

		backend.stop();
		// These are read with no wait and with the back end stopped, so they can only come from
		// the earlier visit.
		HomeFragmentActivity again = start(HomeFragmentActivity.class);
		assertEquals("深圳", text(again, R.id.tv_home_health_weather_title_city));
		assertEquals("24℃", text(again, R.id.tv_home_health_weather_wd));
		assertEquals(R.drawable.iv_duoyun, weatherIcon(again));
	}

	@Test
	public void aTypedCityBringsItsWeatherAndAnEmptyOneIsRefused() {
		HomeFragmentActivity home = homeWithLocatedWeather();
		click(home, R.id.tv_home_health_weather_title_city);
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		// The picker is built from the exact intent home started, so receiveResult below can match
		// it to home's request.
		SelectCity select = Robolectric.buildActivity(SelectCity.class, pick).setup().get();
		EditText name = (EditText) select.findViewById(R.id.et_home_sel_city);

		// An empty name is refused with a toast, and the picker stays open.
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("请输入城市名称", toast());
		assertFalse(select.isFinishing());

		name.setText("上海市");
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(select.isFinishing());
		shadowOf(home).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		// The picked city's temperature, 12℃, signals that the new weather has replaced the
		// located one.
		waitFor("the picked city's weather", () -> text(home, R.id.tv_home_health_weather_wd).equals("12℃"));
		assertEquals("上海", text(home, R.id.tv_home_health_weather_title_city));
		assertEquals(R.drawable.iv_yu, weatherIcon(home));
	}

	@Test
	public void aStoredLoginLogsInAgainAndUploadsTheStepsOfAnEarlierDay() {
		loggedIn();
		// Subtracting 86,400,000 ms gives a time on the previous day, which is the earlier day
		// whose steps are expected to be uploaded.
		String yesterday = String.valueOf(System.currentTimeMillis() - 24 * 3600 * 1000L);
		PreferencesUtils.putString(ApplicationData.context, "sp_stepnum", "4321");
		PreferencesUtils.putString(ApplicationData.context, "sp_steptime", yesterday);

		start(HomeFragmentActivity.class);
		// The stored step count dropping to "0" marks the upload as done; only then are the
		// recorded steps checked.
		waitFor("the steps upload", () -> "0".equals(PreferencesUtils.getString(ApplicationData.context, "sp_stepnum")));
		assertEquals(1, backend.devices.steps.size());
		Map<String, Object> steps = backend.devices.steps.get(0);
		// The user id arrives as a Long, so the expected value must be 1L and not the int 1.
		assertEquals(1L, steps.get("user"));
		assertEquals("4321", steps.get("numberofsteps"));
		assertEquals(yesterday, steps.get("createTime"));
		assertTrue(PreferencesUtils.getBoolean(ApplicationData.context, "is_longing_succes", false));
		assertEquals("小明", PreferencesUtils.getString(ApplicationData.context, "user_nick"));
	}

	@Test
	public void homesButtonsOpenTheirScreensAndBackTwiceLeaves() {
		HomeFragmentActivity home = start(HomeFragmentActivity.class);
		click(home, R.id.iv_home_health_device);
		// Without the Bluetooth LE feature, the device button only toasts and starts nothing; the
		// feature is switched on next.
		assertEquals("您的手机暂不支持健康检测！", toast());
		assertNull(startedBy(home));
		shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		click(home, R.id.iv_home_health_device);
		assertEquals(DeviceFragmentActivitys.class.getName(), startedBy(home));
		click(home, R.id.iv_home_health_health);
		assertEquals(DoctorFragmentActivity.class.getName(), startedBy(home));
		click(home, R.id.iv_home_health_class);
		assertEquals(FineColumnsFragmentActivity.class.getName(), startedBy(home));
		click(home, R.id.iv_home_health_search);
		assertEquals(TFSearchActivity.class.getName(), startedBy(home));
		click(home, R.id.iv_home_health_weather_title_more);
		assertEquals(PersonalCenter.class.getName(), startedBy(home));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.dispatchKeyEvent(back);
		assertEquals("再按一次后退键退出程序", toast());
		// The first back press only warns, and the second one finishes home.
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(back);
		assertTrue(home.isFinishing());
	}
}
