/*
 * Tests the logged-in user's consultation list against the backend's three seeded consultations.
 * It checks the newest-first rows, that a row opens its chat, and delete mode. The title bar's
 * right button toggles delete mode: the first press shows a checkbox on each row, and the second
 * deletes the checked ones on the backend and in the list. ask posts new consultations straight to
 * the backend so that the list has more rows than the seed.
 */
package com.valrarix.oldversion.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.chat.ChatActivity;
import com.valrarix.oldversion.activity.personalCenter.ConsultFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.context.UrlConstant;
import com.valrarix.oldversion.model.PreferenceEntity;

import java.util.HashMap;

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
		// Besides the doctor's name, the row shows the department and the title with gender and
		// age.
		assertEquals("罗佳", text(newest, R.id.coutent_tv));
		assertEquals("营养科", text(newest, R.id.watch_time_tv));
		assertEquals("糖尿病人早餐吃什么比较好？【男、36岁】", text(newest, R.id.reply_tv));
		// An answered consultation leaves the reply field empty, while an unanswered one shows
		// 未回复.
		assertEquals("", text(newest, R.id.member_reply_tv));
		assertEquals("未回复", text(row(list, 3), R.id.member_reply_tv));

		// List position 1 is the first consultation, index 0 on the backend.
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
		// The deletion happens on the backend too, not only in the list.
		assertEquals(2, backend.doctors.consultations.size());
	}

	/** A checked row that is built again (scrolled away and back) still shows checked; only it is deleted. */
	@Test
	public void aCheckedRowShownAgainStaysCheckedAndOnlyItIsDeleted() {
		loggedIn();
		// Two more questions make five consultations.
		ask("13", "餐后两小时血糖多少算正常？");
		ask("16", "体检发现尿酸偏高怎么办？");
		ConsultFragmentActivity consult = start(ConsultFragmentActivity.class);
		XListView list = list(consult, R.id.favorite_lv, 5);
		click(consult, R.id.btn_title_view_right);
		row(list, 2).findViewById(R.id.delect_iv).performClick();
		// The row is fetched again, so the checkbox is read from a freshly built row.
		assertTrue(((CheckBox) row(list, 2).findViewById(R.id.delect_iv)).isChecked());
		click(consult, R.id.btn_title_view_right);
		// Waits until both the backend and the list have dropped a consultation.
		waitFor("the checked one gone", () -> backend.doctors.consultations.size() == 4 && rows(list) < 5);
		assertEquals(4, rows(list));
		// Row n must match backend entry n - 1, so only the checked second row is gone and the
		// order is kept.
		for (int n = 1; n <= 4; n++) {
			assertEquals(backend.doctors.consultations.get(n - 1).title, text(row(list, n), R.id.reply_tv));
		}
	}

	/** A pull that fails (no network) stops the refresh: its header closes, so the list can be pulled again. */
	@Test
	public void aFailedRefreshStops() {
		loggedIn();
		ConsultFragmentActivity consult = start(ConsultFragmentActivity.class);
		XListView list = list(consult, R.id.favorite_lv, 3);
		// Runs pending posts so that the list is settled before the backend stops.
		later(0);
		backend.stop();
		drag(list, 100, 600);
		later(2000);
		// The failure shows as this toast.
		waitFor("the failure", () -> "网络不给力！".equals(toast()));
		later(0);
		// A header height of 0 means it closed, which lets the list be pulled again.
		assertEquals(0, list.getChildAt(0).getHeight());
	}

	/** The user asks a doctor a question, as the ask screen sends it (createim.do with the login headers). */
	private void ask(String doctor, String question) {
		// The count before posting is what the wait below compares against.
		int before = backend.doctors.consultations.size();
		RequestParams params = new RequestParams();
		HashMap<?, ?> login = PreferenceEntity.getLoginData();
		// Each header value is copied from the stored login as a string.
		for (String header : new String[] { "id", "user", "psw", "type", "imei" }) {
			params.addHeader(header, "" + login.get(header));
		}
		params.addBodyParameter("id", doctor);
		params.addBodyParameter("content", question);
		// The callbacks do nothing; success is judged by the backend's count growing.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, UrlConstant.GET_DOCTOR_CREATE_IM, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> reply) {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
		waitFor("the question asked", () -> backend.doctors.consultations.size() > before);
	}
}
