package com.valrarix.oldversion;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import cn.trinea.android.common.util.PreferencesUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrarix.oldversion.context.ApplicationData;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the app's tests share: a fresh replacement back end per test, reached through the proxy
 * setting, and waiting for the app's HTTP threads while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The user that the back end's data seeds. */
	protected static final String PHONE = "13800138000", PASSWORD = "123456";

	protected Backend backend;

	@Before
	public void startBackend() throws IOException {
		backend = Backend.start().useAsProxy();
		ApplicationData.loginType = -1;
		// each test's back end serves its uploads at the same addresses as the last one's
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
		}
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** The folder the app keeps its pictures in (relative, as the app names it). */
	private static final File PICTURES = new File("mnt");

	private final boolean hadPictures = PICTURES.exists();

	@After
	public void removePictures() {
		if (!hadPictures) {
			delete(PICTURES);
		}
	}

	private static void delete(File file) {
		File[] inside = file.listFiles();
		for (int i = 0; inside != null && i < inside.length; i++) {
			delete(inside[i]);
		}
		file.delete();
	}

	/** Runs the main looper, letting the app's threads work, until done holds; fails after 30 s. */
	protected static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Runs the main looper for a while, so that a request the app should not make would show. */
	protected static void settle() {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Sets the device's network (null: none); answers the one it had. */
	protected static NetworkInfo network(NetworkInfo info) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo had = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(info);
		return had;
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Shows the activity that the given one started last, as the host would. */
	protected static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
		try {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The class of the activity that the given one started last, or null. */
	protected static String startedBy(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + id, view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Lets the time of the screens' delayed tasks pass. */
	protected static void later(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The footer's text view of one of the app's lists (XListView: its last row). */
	protected static TextView footer(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return (TextView) ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
	}

	protected static String footerText(ListView list) {
		return footer(list).getText().toString();
	}

	protected static void loadMore(ListView list) {
		footer(list).performClick();
	}

	/** Drags a finger down (or up) the view from one height to another, as a pull does. */
	protected static void drag(View view, int fromY, int toY) {
		long down = SystemClock.uptimeMillis();
		int[] ys = { fromY, fromY + Integer.signum(toY - fromY) * 20, toY, toY };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, actions[i], 100, ys[i], 0));
		}
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The seeded user's login as LoginActivity leaves it behind. */
	protected static void loggedIn() {
		PreferencesUtils.putString(ApplicationData.context, "user_phone", PHONE);
		PreferencesUtils.putString(ApplicationData.context, "user_psw", PASSWORD);
		PreferencesUtils.putLong(ApplicationData.context, "user_id", 1);
		PreferencesUtils.putBoolean(ApplicationData.context, "is_longing_succes", true);
		ApplicationData.loginType = 0;
	}
}
