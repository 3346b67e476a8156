/*
 * Tests the personal centre reached from home, along with its settings panel. The settings helper
 * opens the panel inside the same activity, and open taps one of its rows and returns the screen
 * it starts. The first test follows a signed-in user through the centre's screens and logging out.
 * The others cover the version check, the about and statement screens, feedback, and a version
 * check that finds the app already current.
 */
package com.valrarix.oldversion.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.AppTest;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.HomeFragmentActivity;
import com.valrarix.oldversion.activity.personalCenter.ChangeDataFragmentActivity;
import com.valrarix.oldversion.activity.personalCenter.ChangePassWordFragmentActivity;
import com.valrarix.oldversion.activity.personalCenter.ConsultFragmentActivity;
import com.valrarix.oldversion.activity.personalCenter.MessageFragmentActivity;
import com.valrarix.oldversion.activity.personalCenter.PersonalCenter;
import com.valrarix.oldversion.activity.user.LoginActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.fragment.personalcenter.MyFaverFragment;

import org.junit.Test;

/** The personal centre (from home's more icon) and its settings. */
public class PersonalCenterTest extends AppTest {

	/** Opens settings in the personal centre; returns the settings screen. */
	private static View settings(PersonalCenter centre) {
		// Settings are a panel inside the centre, not a new activity, so the check is its
		// visibility and its title.
		click(centre, R.id.my_setting_rl);
		View settings = centre.findViewById(R.id.fl);
		assertEquals(View.VISIBLE, settings.getVisibility());
		assertEquals("设置", ((TextView) settings.findViewById(R.id.tv_title_view_title)).getText().toString());
		return settings;
	}

	private static Activity open(PersonalCenter centre, View settings, int row) {
		settings.findViewById(row).performClick();
		// follow is used to get the screen that the tapped row started.
		return follow(centre);
	}

	@Test
	public void loggedInItShowsTheUserAndOpensTheirScreensAndLogOutLeadsToLogin() {
		loggedIn();
		HomeFragmentActivity home = start(HomeFragmentActivity.class);
		// A nickname being stored is the sign that the auto-login has finished, before the centre
		// is opened.
		waitFor("the auto-login", () -> PreferencesUtils.getString(ApplicationData.context, "user_nick") != null);
		click(home, R.id.iv_home_health_weather_title_more);
		PersonalCenter centre = (PersonalCenter) follow(home);
		assertEquals("小明", text(centre, R.id.person_message_tv));
		ImageView picture = (ImageView) centre.findViewById(R.id.person_message_iv);
		waitFor("the user's picture", () -> picture.getDrawable() != null);
		assertEquals(View.GONE, centre.findViewById(R.id.longin_iv).getVisibility());

		// Parallel arrays: the row at index i must start the screen at index i. With more rows
		// than screens, the loop would index past the end of screens.
		int[] rows = { R.id.person_change_tv, R.id.my_favorite_rl, R.id.my_counselor_rl, R.id.my_message_rl,
				R.id.change_password_rl };
		Class<?>[] screens = { ChangeDataFragmentActivity.class, MyFaverFragment.class, ConsultFragmentActivity.class,
				MessageFragmentActivity.class, ChangePassWordFragmentActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(centre, rows[i]);
			assertEquals(screens[i].getName(), startedBy(centre));
		}
		settings(centre);

		click(centre, R.id.my_exit);
		waitFor("the log out", () -> "已退出登录".equals(toast()));
		// The default of true makes a missing key fail too, so the flag must have been stored as
		// false.
		assertTrue(!PreferencesUtils.getBoolean(ApplicationData.context, "is_longing_succes", true));
		assertEquals(View.GONE, centre.findViewById(R.id.my_exit).getVisibility());
		assertEquals(View.GONE, centre.findViewById(R.id.person_message_tv).getVisibility());
		click(centre, R.id.longin_iv);
		assertEquals(LoginActivity.class.getName(), startedBy(centre));
		// Tapping login also finishes the centre, so the logged-out centre is not left behind.
		assertTrue(centre.isFinishing());
	}

	@Test
	public void settingsCheckTheVersionShowAboutAndStatementAndSendFeedback() {
		loggedIn();
		PersonalCenter centre = start(PersonalCenter.class);
		View settings = settings(centre);

		// Inside the panel, this id is the version check row, not the centre's settings row.
		settings.findViewById(R.id.my_setting_rl).performClick();
		Intent[] download = new Intent[1];
		// The download intent is started only after the check replies, so it is polled for; the
		// one-slot array lets the lambda hand the intent back.
		waitFor("the download address", () -> (download[0] = shadowOf(centre).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, download[0].getAction());
		assertEquals("http://203.0.113.10:9995/download/app.apk", download[0].getDataString());

		assertEquals("关于", text(open(centre, settings, R.id.my_about_rl), R.id.tv_title_view_title));
		WebView statement = (WebView) open(centre, settings, R.id.my_statement_rl).findViewById(R.id.statment_web);
		assertEquals("file:///android_asset/policy.html", shadowOf(statement).getLastLoadedUrl());

		// Inside the settings panel, this id opens the feedback screen.
		Activity feedback = open(centre, settings, R.id.change_password_rl);
		click(feedback, R.id.btn_title_view_right);
		// Sending empty feedback is refused with a toast before anything is posted.
		assertEquals("内容不能为空！", toast());
		((EditText) feedback.findViewById(R.id.inout_jest_et)).setText("希望增加用药提醒");
		click(feedback, R.id.btn_title_view_right);
		waitFor("the feedback sent", () -> "提交成功！".equals(toast()));
		assertEquals("希望增加用药提醒", backend.home.feedback.get(0));
	}

	/** The app already at the server's version: checking opens no download. */
	@Test
	public void checkingTheVersionWhenCurrentOpensNoDownload() {
		loggedIn();
		PersonalCenter centre = start(PersonalCenter.class);
		// With versionName made "1.1", the app counts as already current, which should lead to no
		// download intent.
		shadowOf(centre.getPackageManager()).getInternalMutablePackageInfo(centre.getPackageName()).versionName = "1.1";
		settings(centre).findViewById(R.id.my_setting_rl).performClick();
		settle();
		// settle lets the check finish, so that a missing intent means none was started rather
		// than none yet.
		assertNull(shadowOf(centre).getNextStartedActivity());
	}
}
