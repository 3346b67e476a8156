/*
 * Checks the launch sequence under Robolectric. On a fresh install the welcome screen finishes and
 * starts the guide. The guide's button appears only once the pager is moved on, opens home and
 * finishes the guide. A second pass through welcome then goes straight to home.
 */
package com.valrarix.oldversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.valrarix.oldversion.activity.GuaideAct;
import com.valrarix.oldversion.activity.WelcomeActivity;
import com.valrarix.oldversion.activity.home.HomeFragmentActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launch job: welcome, then the guide on a fresh install, then home for good. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private static Intent afterWelcome() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Runs 700 ms of main-looper time so the welcome screen's delayed step has fired before
		// the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertTrue(welcome.isFinishing());
		// Only the intent is returned; the started activity is built by the caller if needed.
		return shadowOf(welcome).getNextStartedActivity();
	}

	@Test
	public void freshInstallShowsGuideWhoseLastPageOpensHomeForGood() {
		Intent next = afterWelcome();
		assertEquals(GuaideAct.class.getName(), next.getComponent().getClassName());

		GuaideAct guide = Robolectric.buildActivity(GuaideAct.class, next).setup().get();
		Button start = (Button) guide.findViewById(R.id.open_home_fragmentcativity);
		// On the guide's first page the start button is hidden; moving to page 4 must reveal it.
		assertEquals(View.GONE, start.getVisibility());
		((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(4);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertEquals(HomeFragmentActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// Welcome is run again in the same test, so the guide's click is what changes where
		// welcome leads.
		assertEquals(HomeFragmentActivity.class.getName(), afterWelcome().getComponent().getClassName());
	}
}
