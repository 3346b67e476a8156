package com.valrarix.oldversion.doctor;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.chat.ChatActivity;
import com.valrarix.oldversion.activity.personalCenter.MessageFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;

import org.com.cctest.view.XListView;
import org.junit.Test;

/**
 * Site messages: the doctors' three seeded answers arrive unread; opening one opens its chat and
 * moves it to the read tab, where delete mode removes it.
 */
public class MessagesTest extends DoctorTest {

	@Test
	public void openingAnUnreadMessageReadsItAndTheReadOneIsDeleted() {
		loggedIn();
		MessageFragmentActivity messages = start(MessageFragmentActivity.class);
		XListView unread = list(messages, R.id.read_message_lv, 3);
		assertEquals("罗佳医生回复了您的咨询：主食换成燕麦或全麦面包，搭配鸡蛋和蔬菜，少喝粥。",
				text(row(unread, 1), R.id.coutent_tv));
		assertEquals(View.VISIBLE, messages.findViewById(R.id.my_message_count).getVisibility());

		unread.performItemClick(row(unread, 1), 1, 0);
		assertEquals(ChatActivity.class.getName(), startedBy(messages));
		assertEquals(String.valueOf(backend.doctors.consultations.get(0).id), ApplicationData.myChat_id);
		waitFor("the opened one read", () -> rows(unread) == 2);

		click(messages, R.id.my_faver_rb);
		waitFor("the read tab", () -> messages.findViewById(R.id.read_message_lv) != unread);
		XListView read = list(messages, R.id.read_message_lv, 1);
		assertEquals("罗佳医生回复了您的咨询：主食换成燕麦或全麦面包，搭配鸡蛋和蔬菜，少喝粥。",
				text(row(read, 1), R.id.coutent_tv));
		click(messages, R.id.btn_title_view_right);
		row(read, 1).findViewById(R.id.delect_iv).performClick();
		click(messages, R.id.btn_title_view_right);
		waitFor("the read message deleted", () -> rows(read) == 0);

		click(messages, R.id.my_comunt_rb);
		waitFor("the unread tab", () -> messages.findViewById(R.id.read_message_lv) != read);
		list(messages, R.id.read_message_lv, 2);
	}
}
