/*
 * Walks a logged-in question to a doctor end to end, starting from the doctor's details screen.
 * Logged out, the button only shows the login dialog. Logged in, it opens the first-question
 * screen, which is filled with a description, a gender, a birthday returned as a result, and three
 * pictures. Sending it must create a consultation on the backend whose title carries the gender
 * and age, and must open its chat. A later press on the same button goes straight to that chat.
 */
package com.valrarix.oldversion.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import backend.Doctors;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.chat.ChatActivity;
import com.valrarix.oldversion.activity.doctor.details.DetailsFragmentActivity;
import com.valrarix.oldversion.activity.personalCenter.SelectBirthdayActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.util.TakeChatPhone;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;

import org.com.cctest.view.XListView;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Asking a doctor: the login dialog, the first question with its pictures, then its chat. */
public class AskDoctorTest extends DoctorTest {

	/** With real graphics, as the start command runs: the pictures are decoded from their files. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theFirstQuestionOpensAConsultationWhoseChatOpensFromThenOn() throws Exception {
		// Global chat-partner fields that the details and chat screens read.
		ApplicationData.myChatFriend_id = "3";
		ApplicationData.myChatFriend_name = "陈志强";
		ApplicationData.myChatFriend_headerAddress = "http://203.0.113.10:9995/img/doctor.png";
		DetailsFragmentActivity details = start(DetailsFragmentActivity.class);
		click(details, R.id.on_line_bt);
		// While logged out, the button must show only the login dialog.
		assertTrue(details.login_dialog.isShowing());
		details.login_dialog.dismiss();

		loggedIn();
		click(details, R.id.on_line_bt);
		waitFor("the first question", () -> shadowOf(details).peekNextStartedActivity() != null);
		Activity first = follow(details);
		((EditText) first.findViewById(R.id.et_chat_first_describe)).setText("头晕乏力，空腹血糖7.8");
		click(first, R.id.rb_chat_first_info_man);
		click(first, R.id.iv_chat_first_info_age);
		Intent birthday = shadowOf(first).getNextStartedActivity();
		assertEquals(SelectBirthdayActivity.class.getName(), birthday.getComponent().getClassName());
		// The birthday screen's result comes back under request code 4, keyed "year", "mouth" and
		// "day".
		shadowOf(first).receiveResult(birthday, 4, new Intent().putExtra("year", "1980").putExtra("mouth", "5")
				.putExtra("day", "20"));
		// The app decodes pictures from a file path, so a real image is copied into a temporary
		// file.
		File photo = File.createTempFile("photo", ".png");
		photo.deleteOnExit();
		Files.copy(getClass().getResourceAsStream("/backend/img/doctor.png"), photo.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		GridView pictures = (GridView) first.findViewById(R.id.grid_chat_first_pic);
		// Each of the first three slots starts TakeChatPhone and receives the same file.
		for (int i = 0; i < 3; i++) {
			pictures.getAdapter().getView(i, null, pictures).findViewById(R.id.iv_grid_item).performClick();
			Intent take = shadowOf(first).getNextStartedActivity();
			assertEquals(TakeChatPhone.class.getName(), take.getComponent().getClassName());
			// TakeChatPhone hands the camera's file back through the preferences
			PreferencesUtils.putString(first, "chat_phone_path", photo.getPath());
			shadowOf(first).receiveResult(take, Activity.RESULT_OK, null);
		}
		// Once three pictures are in, the fourth slot is hidden, so three is the most a question
		// takes.
		assertEquals(View.GONE, pictures.getAdapter().getView(3, null, pictures).findViewById(R.id.iv_grid_item)
				.getVisibility());

		click(first, R.id.btn_title_view_right);
		waitFor("the consultation", first::isFinishing);
		Doctors.Consultation asked = backend.doctors.consultations.get(0);
		// Only the years count: the month and day of the birthday do not change the age in the
		// title.
		int age = Calendar.getInstance().get(Calendar.YEAR) - 1980;
		// The title is the description followed by 【gender、age岁】.
		assertEquals("头晕乏力，空腹血糖7.8【男、" + age + "岁】", asked.title);
		Activity chat = follow(first);
		assertEquals("陈志强", text(chat, R.id.tv_title_view_title));
		// the question, then its three pictures
		XListView messages = list(chat, R.id.xlist_chat_message_list, 4);
		assertEquals(asked.title, text(row(messages, 1), R.id.tv_chat_right_content));
		for (int n = 2; n <= 4; n++) {
			assertEquals(View.VISIBLE, row(messages, n).findViewById(R.id.iv_chat_right_img).getVisibility());
		}

		click(details, R.id.on_line_bt);
		waitFor("the chat", () -> shadowOf(details).peekNextStartedActivity() != null);
		// Once the consultation exists, the button starts ChatActivity directly and sets myChat_id
		// to that consultation's id.
		assertEquals(ChatActivity.class.getName(), startedBy(details));
		assertEquals(String.valueOf(asked.id), ApplicationData.myChat_id);
	}
}
