package com.valrarix.oldversion.search;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.pc.ioc.event.EventBus;
import com.valrarix.oldversion.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the search and video tests share. */
abstract class AreaTest extends AppTest {

	private final List<Activity> opened = new ArrayList<Activity>();

	/** The screens of a test stay on the bus (nothing destroys them); later tests must not reach them. */
	@After
	public void leaveBus() {
		for (Activity activity : opened) {
			EventBus.getDefault().unregister(activity);
		}
	}

	<T extends Activity> T kept(T activity) {
		opened.add(activity);
		return activity;
	}

	/** Shows the activity that the given one started last, as the host would, keeping its controller. */
	ActivityController<? extends Activity> shown(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
		try {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
			kept(controller.get());
			return controller;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	Activity next(Activity from) {
		return shown(from).get();
	}
}
