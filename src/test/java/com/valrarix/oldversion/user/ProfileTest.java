/*
 * Robolectric tests of the profile screen: loading what the server stores, editing nick, sex,
 * birthday, height and weight on screens opened for a result, and replacing the picture from the
 * gallery or the camera. Gallery is registered under the media store authority. Its call records a
 * file and returns an image Uri, and openFile and query both serve that one file, so any image Uri
 * the app reads or writes reaches Gallery.picture. openProfile logs in and waits until the
 * expected nick shows. The @Before method resets the static birthday fields, because the picker
 * starts from them.
 */
package com.valrarix.oldversion.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.personalCenter.ChangeDataFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The profile screen: what the server keeps, each edit, the picture. */
public class ProfileTest extends UserTest {

	/** The media store: one picture, at the path the test gives or the camera's file it scans. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static so the test and the provider share one file; the gallery test sets it, and call
		 * sets it in the camera test.
		 */
		static File picture;

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			picture = new File(path);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8"));
			return out;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Every Uri opens the same file whatever its id, so the gallery's Uri and the camera's
			// output Uri both lead to picture.
			return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Returns a single DATA column holding the file's path, for code that turns a content
			// Uri into a file path.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { picture.getPath() });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The birthday picker starts at the date last picked in the process: start each test at the app's. */
	@Before
	public void birthdayPickerAtItsStart() {
		ApplicationData.dcBirthYear = "1990";
		ApplicationData.dcBirthMonth = "1";
		ApplicationData.dcBirthDay = "1";
	}

	private static ChangeDataFragmentActivity openProfile(String nick) {
		loggedIn();
		ChangeDataFragmentActivity profile = start(ChangeDataFragmentActivity.class);
		// Waiting for the nick means the profile has been fetched and shown.
		waitFor("the stored profile", () -> nick.equals(text(profile, R.id.set_nick)));
		return profile;
	}

	private static String shown(Activity profile) {
		// Sex, birthday, height and weight are joined with spaces so one assertion compares them
		// all.
		return text(profile, R.id.set_sex) + " " + text(profile, R.id.set_age) + " "
				+ text(profile, R.id.set_height) + " " + text(profile, R.id.set_weight);
	}

	private static void pickBirthday(ChangeDataFragmentActivity profile, int years, int months, int days) {
		// This row opens the birthday picker, whose three wheels are scrolled by year, month and
		// day rows.
		click(profile, R.id.my_message_rl);
		forResult(profile, birthday -> {
			scroll(birthday, R.id.province, years);
			scroll(birthday, R.id.mouth, months);
			scroll(birthday, R.id.day, days);
			click(birthday, R.id.btn_title_view_right);
		});
	}

	@Test
	public void profileShowsWhatTheServerKeepsAndStoresEachEdit() {
		ChangeDataFragmentActivity profile = openProfile("小明");
		assertEquals("男 1990-1-1 170cm 65kg", shown(profile));

		click(profile, R.id.my_favorite_rl);
		forResult(profile, nick -> {
			type(nick, R.id.input_nick_et, "小白");
			click(nick, R.id.btn_title_view_right);
		});
		waitFor("the nick", () -> "小白".equals(text(profile, R.id.set_nick)));
		// This row opens the sex screen.
		click(profile, R.id.my_counselor_rl);
		forResult(profile, sex -> click(sex, R.id.select_woman_bt));
		waitFor("the sex", () -> "女".equals(text(profile, R.id.set_sex)));
		// From 1990-1-1: minus 5 years gives 1985, plus 5 months gives 6, and plus 7 days gives 8.
		pickBirthday(profile, -5, 5, 7);
		waitFor("the birthday", () -> "1985-6-8".equals(text(profile, R.id.set_age)));
		click(profile, R.id.change_password_rl);
		forResult(profile, height -> {
			// Five rows up moves the height from 170cm to 175cm.
			scroll(height, R.id.province, -5);
			click(height, R.id.btn_title_view_right);
		});
		waitFor("the height", () -> "175cm".equals(text(profile, R.id.set_height)));
		click(profile, R.id.my_setting_rl);
		forResult(profile, weight -> {
			// Eight rows down moves the weight from 65kg to 72kg.
			scroll(weight, R.id.province, 8);
			click(weight, R.id.btn_title_view_right);
		});
		waitFor("the weight", () -> "72kg".equals(text(profile, R.id.set_weight)));

		// A new profile screen loads the edits back from the server.
		assertEquals("女 1985-6-8 175cm 72kg", shown(openProfile("小白")));
	}

	/** The picker hands back "10月", "31日"; the profile cuts the numbers out of them. */
	@Test
	public void twoDigitMonthAndDayOfTheBirthdayReachTheServerWhole() {
		// From 1990-1-1: plus 24 years gives 2014, plus 9 months gives 10, and plus 30 days gives
		// 31, so both month and day have two digits.
		pickBirthday(openProfile("小明"), 24, 9, 30);
		ChangeDataFragmentActivity again = openProfile("小明");
		waitFor("the stored birthday", () -> "2014-10-31".equals(text(again, R.id.set_age)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pictureChosenInTheGalleryIsUploadedAndShown() throws IOException {
		Gallery.picture = new File(ApplicationData.context.getCacheDir(), "picked.png");
		// A 16 by 16 red PNG is written to the cache before the provider is registered.
		save(Color.RED, new FileOutputStream(Gallery.picture));
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

		ChangeDataFragmentActivity profile = openProfile("小明");
		click(profile, R.id.person_message_iv);
		forResult(profile, chooser -> {
			click(chooser, R.id.item_popupwindows_Photo);
			// The chooser's pick request is answered with an image Uri; openFile maps it to the
			// red file.
			Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK,
					new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		});
		View avatar = profile.findViewById(R.id.person_message_iv);
		// The centre pixel turns red only once the picked picture is drawn in the avatar.
		waitFor("the new picture", () -> centre(avatar) == Color.RED);
		assertEquals("头像修改成功", toast());
	}

	/** The chooser finishes as it starts the camera; the camera then saves its photo, and the profile gets the chooser's result. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pictureTakenWithTheCameraIsUploadedAndShown() throws IOException {
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		ChangeDataFragmentActivity profile = openProfile("小明");
		click(profile, R.id.person_message_iv);
		Activity chooser = follow(profile);
		click(chooser, R.id.item_popupwindows_camera);
		// The chooser finishes as soon as it starts the camera.
		assertTrue(chooser.isFinishing());
		Intent camera = shadowOf(chooser).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test writes a blue PNG to the Uri the app passed as EXTRA_OUTPUT, as a camera would.
		save(Color.BLUE, chooser.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
		// Hands the chooser's result code and intent back to the profile, which started the
		// chooser.
		shadowOf(profile).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(),
				shadowOf(chooser).getResultIntent());

		View avatar = profile.findViewById(R.id.person_message_iv);
		waitFor("the new picture", () -> centre(avatar) == Color.BLUE);
		try (InputStream stored = new URL(PreferencesUtils.getString(profile, "user_header")).openStream()) {
			// The file behind the stored header URL must hold exactly the bytes the camera wrote.
			assertArrayEquals(Files.readAllBytes(Gallery.picture.toPath()), stored.readAllBytes());
		}
	}

	private static void save(int color, OutputStream out) throws IOException {
		// PNG is lossless, so the quality of 100 has no effect; the try block closes the given
		// stream.
		Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		try (OutputStream file = out) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, file);
		}
	}

	private static int centre(View view) {
		// Draws the view into a bitmap of its own size; the NATIVE graphics mode on the tests
		// makes real pixels available.
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}
}
