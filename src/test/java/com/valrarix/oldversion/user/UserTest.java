package com.valrarix.oldversion.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.valrarix.oldversion.AppTest;

import java.util.function.Consumer;

import org.robolectric.util.ReflectionHelpers;

/** What the account and profile tests share: typing, SMS codes, screens opened for a result, pickers. */
public abstract class UserTest extends AppTest {

	/** A phone that nobody has registered yet. */
	protected static final String NEW_PHONE = "13900139000";

	/** Types the phone, asks for a code with the button and waits for the text and the countdown. */
	protected String askCode(Activity screen, int phoneField, int button, String phone) {
		type(screen, phoneField, phone);
		int sent = backend.outbox.size();
		click(screen, button);
		waitFor("the SMS code", () -> backend.outbox.size() > sent && "剩余60秒".equals(text(screen, button)));
		String sms = backend.outbox.get(sent);
		return sms.substring(sms.length() - 6);
	}

	/** Shows the screen that from started for a result, uses it, and hands its result back to from. */
	protected static void forResult(Activity from, Consumer<Activity> use) {
		Activity screen = follow(from);
		use.accept(screen);
		assertTrue(screen.isFinishing());
		shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	/** Drags a picker slowly by whole rows (positive: on down its list) and lets it settle. */
	protected static void scroll(Activity screen, int id, int rows) {
		View picker = screen.findViewById(id);
		float row = ReflectionHelpers.<Float>getField(picker, "unitHight");
		float from = 2000, to = from - rows * row;
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 100000, MotionEvent.ACTION_MOVE, 10, to, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 200000, MotionEvent.ACTION_UP, 10, to, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
