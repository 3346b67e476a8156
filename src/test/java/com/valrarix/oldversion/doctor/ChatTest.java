/*
 * Exercises the chat of the backend's second seeded consultation, which already holds two doctor
 * answers. The cases cover loading and polling for answers, how polling follows the screen's
 * lifecycle, recovery after a first load that failed offline, paging older messages on a pull,
 * sending text and pictures, and rating the doctor. openChat sets the shared fields that later
 * steps use to add answers, count rows and drive the lifecycle.
 */
package com.valrarix.oldversion.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import backend.Backend;
import backend.Doctors;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.ShowPhone;
import com.valrarix.oldversion.activity.chat.ChatActivity;
import com.valrarix.oldversion.activity.doctor.details.DetailsFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.com.cctest.view.XListView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A consultation's chat (the seeded one with 孙立新, answered twice) and rating its doctor. */
public class ChatTest extends DoctorTest {

	/**
	 * Reassigned in the offline case, where the backend restarts as a new instance.
	 */
	private Doctors.Consultation consultation;
	private XListView messages;
	private ActivityController<ChatActivity> controller;

	/** Opens the chat after the doctor's further answers, showing its latest page (at most ten). */
	private ChatActivity openChat(String... answers) {
		loggedIn();
		consultation = backend.doctors.consultations.get(1);
		for (String answer : answers) {
			backend.doctors.answer(String.valueOf(consultation.id), answer);
		}
		ApplicationData.myChat_id = String.valueOf(consultation.id);
		ApplicationData.myChatFriend_name = "孙立新";
		controller = Robolectric.buildActivity(ChatActivity.class).setup();
		// A page holds at most ten messages: with ten extra answers there are 12 messages but only
		// 10 rows.
		messages = list(controller.get(), R.id.xlist_chat_message_list, Math.min(10, 2 + answers.length));
		return controller.get();
	}

	@Test
	public void pollingStopsWhileTheChatIsAwayAndStartsAgainOnItsReturn() {
		openChat();
		// Pause and stop take the chat off screen before the answer is added.
		controller.pause().stop();
		backend.doctors.answer(String.valueOf(consultation.id), "记得按时复查。");
		// Two 3000 ms steps, 6 s in all, must bring no rows while the chat is stopped.
		for (int i = 0; i < 2; i++) {
			later(3000);
			settle();
		}
		assertEquals(2, rows(messages));
		// Once resumed, a single 3000 ms step brings the answer, making a third row.
		controller.restart().resume();
		later(3000);
		waitFor("the answer", () -> rows(messages) == 3);
	}

	@Test
	public void aChatWhoseFirstLoadFailedSendsAndThenLoadsOnAPull() throws Exception {
		loggedIn();
		ApplicationData.myChat_id = String.valueOf(backend.doctors.consultations.get(1).id);
		// Keeps the current network so that it can be restored later.
		NetworkInfo online = network(null);
		// With the backend down, the first load fails and only the progress bar is hidden.
		backend.stop();
		ChatActivity chat = start(ChatActivity.class);
		waitFor("the failed first load", () -> chat.findViewById(R.id.chat_detail_pb).getVisibility() == View.GONE);
		messages = (XListView) chat.findViewById(R.id.xlist_chat_message_list);
		// a pull without a network asks nothing
		drag(messages, 100, 600);
		network(online);
		// A fresh backend has its own data, so the consultation is looked up again on the new
		// instance.
		backend = Backend.start().useAsProxy();
		consultation = backend.doctors.consultations.get(1);

		EditText input = (EditText) chat.findViewById(R.id.et_sendmessage_ci);
		input.setText("刚才没网，现在好了");
		click(chat, R.id.iv_chat_send);
		waitFor("the text sent", () -> input.length() == 0);
		// Index 2 follows the two seeded answers, so the text was stored as the third message even
		// though the list never loaded.
		assertEquals("刚才没网，现在好了", consultation.messages.get(2).get("content"));

		drag(messages, 100, 600);
		// A pull now loads everything: two answers and the sent text.
		waitFor("the chat", () -> rows(messages) == 3);
		assertEquals("刚才没网，现在好了", text(row(messages, 3), R.id.tv_chat_right_content));
	}

	@Test
	public void pullingDownShowsTheOlderPageOldestFirstAboveTheNewerRows() {
		// Ten answers on top of the two seeded ones give 12 messages, so the first page of ten
		// leaves two for the older page.
		String[] answers = new String[10];
		for (int i = 0; i < answers.length; i++) {
			answers[i] = "第" + (i + 1) + "条回复";
		}
		openChat(answers);
		assertEquals("第1条回复", text(row(messages, 1), R.id.tv_chat_left_content));
		// The list is scrolled to its top so that the drag counts as a pull-down.
		messages.setSelection(0);
		later(0);
		drag(messages, 100, 600);
		waitFor("the older page", () -> rows(messages) == 12);
		// The older page goes above, oldest first: the two seeded answers become rows 1 and 2, and
		// the first page moves down to rows 3–12.
		assertEquals("先连续一周早晚各量一次并记录，少盐饮食。", text(row(messages, 1), R.id.tv_chat_left_content));
		assertEquals("若仍在140/90以上，建议到门诊评估后再用药。", text(row(messages, 2), R.id.tv_chat_left_content));
		assertEquals("第1条回复", text(row(messages, 3), R.id.tv_chat_left_content));
		assertEquals("第10条回复", text(row(messages, 12), R.id.tv_chat_left_content));
	}

	@Test
	public void theChatLoadsAndRefreshesSendsTextAndPicturesAndShowsAPicture() throws Exception {
		ChatActivity chat = openChat();
		assertEquals("先连续一周早晚各量一次并记录，少盐饮食。", text(row(messages, 1), R.id.tv_chat_left_content));
		assertEquals("若仍在140/90以上，建议到门诊评估后再用药。", text(row(messages, 2), R.id.tv_chat_left_content));

		EditText input = (EditText) chat.findViewById(R.id.et_sendmessage_ci);
		input.setText("好的，谢谢医生");
		click(chat, R.id.iv_chat_send);
		// Sending adds the right-hand row and clears the input.
		waitFor("the text sent", () -> rows(messages) == 3 && input.length() == 0);
		assertEquals("好的，谢谢医生", text(row(messages, 3), R.id.tv_chat_right_content));

		click(chat, R.id.iv_chat_img);
		Intent take = shadowOf(chat).getNextStartedActivity();
		File photo = File.createTempFile("photo", ".png");
		photo.deleteOnExit();
		Files.copy(getClass().getResourceAsStream("/backend/img/doctor.png"), photo.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// The picture screen passes the camera's file back through this preference.
		PreferencesUtils.putString(chat, "chat_phone_path", photo.getPath());
		shadowOf(chat).receiveResult(take, Activity.RESULT_OK, null);
		waitFor("the picture sent", () -> rows(messages) == 4);
		// The picture is the fourth message, index 3, right after the text at index 2.
		String picture = consultation.messages.get(3).get("pic");
		assertEquals("好的，谢谢医生", consultation.messages.get(2).get("content"));

		backend.doctors.answer(String.valueOf(consultation.id), "照片收到，血压控制得不错。");
		// One polling step brings the new answer as row 5.
		later(3000);
		waitFor("the answer", () -> rows(messages) == 5
				&& text(row(messages, 5), R.id.tv_chat_left_content).equals("照片收到，血压控制得不错。"));

		row(messages, 4).findViewById(R.id.iv_chat_right_img).performClick();
		assertEquals(ShowPhone.class.getName(), startedBy(chat));
		// Opening a sent picture hands ShowPhone exactly the value the backend stored.
		assertEquals(picture, PreferencesUtils.getString(chat, "picture_uri"));
	}

	@Test
	public void aGradeShowsInTheDoctorsEvaluationsAsChosen() {
		ChatActivity chat = openChat();
		click(chat, R.id.btn_title_view_right);
		Activity rate = follow(chat);
		click(rate, R.id.good_iv);
		((EditText) rate.findViewById(R.id.explain_tv)).setText("建议很具体");
		click(rate, R.id.make_sure_bt);
		waitFor("the grade", rate::isFinishing);
		// A success toast confirms the grade, and the rating screen finishes.
		assertEquals("评价成功！", toast());

		ApplicationData.myChatFriend_id = "13";
		DetailsFragmentActivity details = start(DetailsFragmentActivity.class);
		// The new evaluation shows as row 2 on the details of the doctor with id 13.
		XListView evaluations = list(details, R.id.details_lv, 2);
		assertEquals("小明", text(row(evaluations, 2), R.id.nick_tv));
		assertEquals("评价：满意", text(row(evaluations, 2), R.id.evaluate_tv));
		assertEquals("建议很具体", text(row(evaluations, 2), R.id.coument_tv));
	}
}
