/*
 * Exercises the message centre with a signed-in user against the three seeded doctor answers.
 * Opening an unread message starts the chat and moves it to the read tab. The unread and read tabs
 * each show a list under the same view id. Switching tabs replaces that view, so each test waits
 * until the found view is a different object before reading rows. Deletes go through delete mode
 * in the title bar, and the tests check that a delete removes only the message that was checked.
 */
package com.valrarix.oldversion.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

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
		// Both tabs use this id; the unread tab is the one shown first.
		XListView unread = list(messages, R.id.read_message_lv, 3);
		assertEquals("罗佳医生回复了您的咨询：主食换成燕麦或全麦面包，搭配鸡蛋和蔬菜，少喝粥。",
				text(row(unread, 1), R.id.coutent_tv));
		assertEquals(View.VISIBLE, messages.findViewById(R.id.my_message_count).getVisibility());

		// Position 1 is the first message after the header, matching row(unread, 1).
		unread.performItemClick(row(unread, 1), 1, 0);
		assertEquals(ChatActivity.class.getName(), startedBy(messages));
		// The chat is keyed to the first seeded consultation, whose answer is the message that was
		// opened.
		assertEquals(String.valueOf(backend.doctors.consultations.get(0).id), ApplicationData.myChat_id);
		waitFor("the opened one read", () -> rows(unread) == 2);

		click(messages, R.id.my_faver_rb);
		// The read tab brings a new list view, so waiting for a different object is how the tab
		// change is detected.
		waitFor("the read tab", () -> messages.findViewById(R.id.read_message_lv) != unread);
		XListView read = list(messages, R.id.read_message_lv, 1);
		assertEquals("罗佳医生回复了您的咨询：主食换成燕麦或全麦面包，搭配鸡蛋和蔬菜，少喝粥。",
				text(row(read, 1), R.id.coutent_tv));
		delete(messages, read, 1);
		waitFor("the read message deleted", () -> rows(read) == 0);

		click(messages, R.id.my_comunt_rb);
		waitFor("the unread tab", () -> messages.findViewById(R.id.read_message_lv) != read);
		// The two messages that were not opened are still unread after the read one is deleted.
		list(messages, R.id.read_message_lv, 2);
	}

	@Test
	public void deletesWithFewRowsLeaveNoStaleChecksForALongerReadTab() {
		loggedIn();
		String qa = String.valueOf(backend.doctors.consultations.get(0).id);
		for (int i = 1; i <= 5; i++) {
			// Five more answers to the first consultation make 8 unread messages alongside the 3
			// seeded ones.
			backend.doctors.answer(qa, "第" + i + "条回复");
		}
		MessageFragmentActivity messages = start(MessageFragmentActivity.class);
		// Three opened messages go to the read tab, which leaves 5 unread; two deletes then leave
		// 1 read message.
		open(list(messages, R.id.read_message_lv, 8), 3);
		click(messages, R.id.my_faver_rb);
		XListView few = list(messages, R.id.read_message_lv, 3);
		delete(messages, few, 1);
		waitFor("the first delete", () -> rows(few) == 2);
		delete(messages, few, 1);
		waitFor("the second delete", () -> rows(few) == 1);

		click(messages, R.id.my_comunt_rb);
		waitFor("the unread tab", () -> messages.findViewById(R.id.read_message_lv) != few);
		// Opening all 5 remaining messages gives the read tab 6 rows.
		open(list(messages, R.id.read_message_lv, 5), 5);
		click(messages, R.id.my_faver_rb);
		waitFor("the read tab", () -> messages.findViewById(R.id.read_message_lv) != few);
		XListView read = list(messages, R.id.read_message_lv, 6);
		delete(messages, read, 6);
		waitFor("the third delete", () -> rows(read) < 6);
		// Exactly 5 must remain; a check left over from the two earlier deletes at row 1 would
		// remove a second message.
		assertEquals(5, rows(read));
		assertEquals("罗佳医生回复了您的咨询：第3条回复", text(row(read, 1), R.id.coutent_tv));
	}

	@Test
	public void aCheckedRowMadeAgainStaysCheckedAndOnlyItIsDeleted() {
		loggedIn();
		String qa = String.valueOf(backend.doctors.consultations.get(0).id);
		backend.doctors.answer(qa, "第1条回复");
		backend.doctors.answer(qa, "第2条回复");
		MessageFragmentActivity messages = start(MessageFragmentActivity.class);
		XListView unread = list(messages, R.id.read_message_lv, 5);
		open(unread, 5);
		click(messages, R.id.my_faver_rb);
		waitFor("the read tab", () -> messages.findViewById(R.id.read_message_lv) != unread);
		XListView read = list(messages, R.id.read_message_lv, 5);
		// The text of row 3 is kept so that, after row 2 is deleted, it can be expected at row 2.
		String third = text(row(read, 3), R.id.coutent_tv);
		click(messages, R.id.btn_title_view_right);
		row(read, 2).findViewById(R.id.delect_iv).performClick();
		// the row scrolls away and back: the list makes it again
		assertTrue(((CheckBox) row(read, 2).findViewById(R.id.delect_iv)).isChecked());
		click(messages, R.id.btn_title_view_right);
		// Only the checked row goes, so 5 rows become 4 and the former row 3 moves up to row 2.
		waitFor("the checked one deleted", () -> rows(read) == 4);
		assertEquals(third, text(row(read, 2), R.id.coutent_tv));
	}

	@Test
	public void aFailedLoadMoreEndsLoading() {
		loggedIn();
		MessageFragmentActivity messages = start(MessageFragmentActivity.class);
		XListView unread = list(messages, R.id.read_message_lv, 3);
		backend.stop();
		loadMore(unread);
		later(2000);
		waitFor("the failed page", () -> "网络不给力！".equals(toast()));
		// The failed page must leave the footer on its idle text, not stuck loading.
		assertEquals("查看更多", footerText(unread));
	}

	/** Opens the newest unread message count times; each is read and leaves the unread tab. */
	private static void open(XListView unread, int count) {
		for (int i = 0; i < count; i++) {
			// The count is captured first, so each round waits for exactly one fewer unread row
			// before opening the next.
			int before = rows(unread);
			unread.performItemClick(row(unread, 1), 1, 0);
			waitFor("the opened one read", () -> rows(unread) == before - 1);
		}
	}

	/** Checks row n in delete mode and confirms. */
	private static void delete(MessageFragmentActivity messages, XListView list, int n) {
		// The first press of the title's right button enters delete mode and the second one
		// confirms it.
		click(messages, R.id.btn_title_view_right);
		row(list, n).findViewById(R.id.delect_iv).performClick();
		click(messages, R.id.btn_title_view_right);
	}
}
