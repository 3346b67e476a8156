package com.valrarix.oldversion.doctor;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.chat.ChatActivity;
import com.valrarix.oldversion.activity.personalCenter.ConsultFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;

import org.com.cctest.view.XListView;
import org.junit.Test;

/** My consultations: the seeded user's three, newest first; one opens its chat; delete mode removes the checked. */
public class ConsultationsTest extends DoctorTest {

	@Test
	public void theListOpensAChatAndDeletesTheChecked() {
		loggedIn();
		ConsultFragmentActivity consult = start(ConsultFragmentActivity.class);
		XListView list = list(consult, R.id.favorite_lv, 3);
		View newest = row(list, 1);
		assertEquals("罗佳", text(newest, R.id.coutent_tv));
		assertEquals("营养科", text(newest, R.id.watch_time_tv));
		assertEquals("糖尿病人早餐吃什么比较好？【男、36岁】", text(newest, R.id.reply_tv));
		assertEquals("", text(newest, R.id.member_reply_tv));
		assertEquals("未回复", text(row(list, 3), R.id.member_reply_tv));

		list.performItemClick(newest, 1, 0);
		assertEquals(ChatActivity.class.getName(), startedBy(consult));
		assertEquals(String.valueOf(backend.doctors.consultations.get(0).id), ApplicationData.myChat_id);

		click(consult, R.id.btn_title_view_right);
		View checked = row(list, 1).findViewById(R.id.delect_iv);
		assertEquals(View.VISIBLE, checked.getVisibility());
		checked.performClick();
		click(consult, R.id.btn_title_view_right);
		waitFor("the checked one gone", () -> rows(list) == 2);
		assertEquals("孙立新", text(row(list, 1), R.id.coutent_tv));
		assertEquals(2, backend.doctors.consultations.size());
	}
}
