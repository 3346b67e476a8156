/*
 * Robolectric tests of the account screens: login field checks and wrong passwords, registration
 * with an SMS code and its 60-second countdown, password recovery and change, and refused requests
 * that must leave the stored phone and password untouched. logIn, register and submit share one
 * pattern: fill in fields, click, and wait on a condition before the latest toast is read.
 * onlyTheNewPasswordLogsIn follows the login screen opened after a change or recovery. There it
 * checks that the base class's PASSWORD is refused and that the new password opens the personal
 * centre.
 */
package com.valrarix.oldversion.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.personalCenter.ChangeDataFragmentActivity;
import com.valrarix.oldversion.activity.personalCenter.ChangePassWordFragmentActivity;
import com.valrarix.oldversion.activity.personalCenter.PersonalCenter;
import com.valrarix.oldversion.activity.personalCenter.SetSexFragmentActivity;
import com.valrarix.oldversion.activity.user.FindPswActivity;
import com.valrarix.oldversion.activity.user.LoginActivity;
import com.valrarix.oldversion.activity.user.RegisterActivityextends;
import com.valrarix.oldversion.context.ApplicationData;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, recover and change the password, against the replacement server. */
public class AccountTest extends UserTest {

	/**
	 * Compared with startedBy results, which are activity class names.
	 */
	private static final String CENTRE = PersonalCenter.class.getName();

	/** Types the password, logs in and waits for the server's answer. */
	private static void logIn(LoginActivity login, String psw) {
		type(login, R.id.et_psw, psw);
		click(login, R.id.btn_login);
		// The wait ends on either outcome: a successful login finishes the screen, and a refusal
		// hides the progress bar.
		waitFor("the login's answer", () -> login.isFinishing()
				|| login.findViewById(R.id.login_pb).getVisibility() == View.GONE);
	}

	/** Fills in the register screen after the code came and registers. */
	private static void register(Activity register, String code, String psw) {
		type(register, R.id.et_verfication_register, code);
		type(register, R.id.et_psw_register, psw);
		type(register, R.id.et_psw_affrim_register, psw);
		submit(register, R.id.btn_regist, "注册成功");
	}

	/** Sends the screen's form with the button; the screen closes with the server's yes. */
	private static void submit(Activity screen, int button, String said) {
		click(screen, button);
		// Only a screen that finishes ends this wait, so submit is meant for requests the server
		// accepts.
		waitFor("the server's answer", screen::isFinishing);
		assertEquals(said, toast());
	}

	/** On the login screen that from opened, the seeded password is refused and psw logs in. */
	private static void onlyTheNewPasswordLogsIn(Activity from, String psw) {
		// follow gives the login screen that from started.
		LoginActivity login = (LoginActivity) follow(from);
		logIn(login, PASSWORD);
		assertEquals("用户名或密码错误", toast());
		logIn(login, psw);
		assertEquals(CENTRE, startedBy(login));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordThenOpensPersonalCentreOrReturns() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.btn_login);
		assertEquals("请输入用户名", toast());
		type(login, R.id.et_user_name, PHONE);
		click(login, R.id.btn_login);
		// The checks run in order: an empty user name is reported before an empty password.
		assertEquals("请输入密码", toast());
		logIn(login, "654321");
		assertEquals("用户名或密码错误", toast());
		logIn(login, PASSWORD);
		assertEquals(CENTRE, startedBy(login));
		assertEquals("小明", PreferencesUtils.getString(login, "user_nick"));
		// A successful login stores the user's nick and the id 1 in preferences.
		assertEquals(1, PreferencesUtils.getLong(login, "user_id"));

		// the base screens' login dialog: its login returns to the screen that asked
		SetSexFragmentActivity screen = start(SetSexFragmentActivity.class);
		// Calls initDialog directly on one concrete screen to test the login dialog the base
		// screens share.
		screen.initDialog(screen);
		screen.login_dialog.show();
		((AlertDialog) screen.login_dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the pending main-looper tasks so the login screen started by the dialog's button
		// can be followed.
		shadowOf(Looper.getMainLooper()).idle();
		LoginActivity again = (LoginActivity) follow(screen);
		logIn(again, PASSWORD);
		assertTrue(again.isFinishing());
		// A login opened from the dialog finishes and starts nothing, so the user returns to the
		// screen that asked.
		assertNull(startedBy(again));
	}

	@Test
	public void registerRefusesAnInvalidPhoneSendsACodeCountsDownAndReturnsToLogin() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.tv_regist);
		Activity register = follow(login);
		// Ten digits, one fewer than NEW_PHONE; the app refuses the number, and the empty outbox
		// shows no SMS was sent.
		type(register, R.id.et_phone_num_register, "1390013900");
		click(register, R.id.btnvalidcode_register);
		assertEquals("请输入合法的手机号", toast());
		assertTrue(backend.outbox.isEmpty());

		String code = askCode(register, R.id.et_phone_num_register, R.id.btnvalidcode_register, NEW_PHONE);
		// The code button stays disabled for the countdown and can be pressed again once 60000 ms
		// have passed.
		assertFalse(register.findViewById(R.id.btnvalidcode_register).isClickable());
		later(60000);
		assertTrue(register.findViewById(R.id.btnvalidcode_register).isClickable());
		register(register, code, "abc123");
		// After registering, the app goes back to the login screen.
		assertEquals(LoginActivity.class.getName(), startedBy(register));
	}

	@Test
	public void recoveredPasswordReplacesTheOldOne() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.tv_findpsw);
		Activity find = follow(login);
		String code = askCode(find, R.id.et_phone_num_finpsw, R.id.btnvalidcode_finpsw, PHONE);
		type(find, R.id.et_verfication_finpsw, code);
		type(find, R.id.et_psw_finpsw, "newpass1");
		submit(find, R.id.btn_finpsw, "修改密码成功");
		// Recovery ends on a login screen, where only the new password works.
		onlyTheNewPasswordLogsIn(find, "newpass1");
	}

	@Test
	public void changedPasswordIsTheOneTheNextLoginNeeds() {
		loggedIn();
		ChangePassWordFragmentActivity change = start(ChangePassWordFragmentActivity.class);
		type(change, R.id.inout_jest_et, PASSWORD);
		type(change, R.id.inout_jest_new__et, "12345");
		click(change, R.id.make_sure_bt);
		// A five-character new password is refused with a toast; the six-character one below is
		// accepted.
		assertEquals("请输入正确的密码长度！", toast());
		type(change, R.id.inout_jest_new__et, "654321");
		submit(change, R.id.make_sure_bt, "恭喜你修改成功！");
		onlyTheNewPasswordLogsIn(change, "654321");
	}

	/** Register sends the password plain, login its md5, the headers md5(md5 + imei): all must meet. */
	@Test
	public void registeredPasswordLogsInAndSignsTheLoginHeaders() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.tv_regist);
		Activity register = follow(login);
		register(register, askCode(register, R.id.et_phone_num_register, R.id.btnvalidcode_register, NEW_PHONE),
				"abc123");
		LoginActivity again = (LoginActivity) follow(register);
		// The login screen opened after registering already holds the new phone number.
		assertEquals(NEW_PHONE, text(again, R.id.et_user_name));
		logIn(again, "abc123");
		assertEquals(CENTRE, startedBy(again));

		ChangeDataFragmentActivity profile = start(ChangeDataFragmentActivity.class);
		// The profile of the new user loads with a height of 0cm, so the requests made after this
		// login are accepted.
		waitFor("the new user's profile", () -> "0cm".equals(text(profile, R.id.set_height)));
	}

	/** A registration or a recovery that the server refuses (a wrong code) leaves the stored login as it was. */
	@Test
	public void refusedRegistrationOrRecoveryKeepsTheStoredLogin() {
		// A stored login must exist before the refused requests, so that the test can check it is
		// kept.
		loggedIn();
		Activity register = start(RegisterActivityextends.class);
		type(register, R.id.et_phone_num_register, NEW_PHONE);
		// A wrong code, which the server refuses.
		type(register, R.id.et_verfication_register, "000000");
		type(register, R.id.et_psw_register, "abc123");
		type(register, R.id.et_psw_affrim_register, "abc123");
		click(register, R.id.btn_regist);
		waitFor("the refusal", () -> "验证码错误".equals(toast()));
		assertEquals(PHONE + " " + PASSWORD, storedLogin());

		Activity find = start(FindPswActivity.class);
		type(find, R.id.et_phone_num_finpsw, PHONE);
		type(find, R.id.et_verfication_finpsw, "000000");
		type(find, R.id.et_psw_finpsw, "newpass1");
		// Clears the registration's refusal toast; otherwise the identical toast would end the
		// next wait at once.
		ShadowToast.reset();
		click(find, R.id.btn_finpsw);
		waitFor("the refusal", () -> "验证码错误".equals(toast()));
		assertEquals(PHONE + " " + PASSWORD, storedLogin());
	}

	private static String storedLogin() {
		// Joins the stored phone and password with a space so both are checked in one assertion.
		return PreferencesUtils.getString(ApplicationData.context, "user_phone") + " "
				+ PreferencesUtils.getString(ApplicationData.context, "user_psw");
	}
}
