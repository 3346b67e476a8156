/*
 * Drives the doctor-browsing screens against the test back end: the department list, one
 * department's full doctor list, and one doctor's details with evaluations. Each list pages
 * through load-more until its footer shows the no-more text. openDoctors must run before any step
 * that reads the two fields, since it is what sets them. The two network tests check that a failed
 * or unsent load-more puts the footer back to its idle text instead of leaving it loading.
 */
package com.valrarix.oldversion.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.NetworkInfo;
import android.view.View;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.doctor.DoctorFragmentActivity;

import org.com.cctest.view.XListView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Browsing doctors: by department, a department's doctors, a doctor's details. */
public class DoctorsTest extends DoctorTest {

	/**
	 * Set by openDoctors, or directly by the offline test, which cannot wait for rows; each test
	 * starts its own screen.
	 */
	private DoctorFragmentActivity doctors;
	private XListView departments;

	private void openDoctors() {
		doctors = start(DoctorFragmentActivity.class);
		// Four rows means an adapter count of 6, because rows subtracts the header and the footer.
		departments = list(doctors, R.id.xlist_doctor_main, 4);
	}

	@Test
	public void departmentsComeInPagesUntilNoMore() {
		openDoctors();
		View first = row(departments, 1);
		assertEquals("内分泌科", text(first, R.id.tv_dc_list_item_title_name));
		assertEquals("王建国", text(first, R.id.iv_dc_item_body1_name));
		assertEquals("咨询人数15", text(first, R.id.tv_dc_item_body1_header_num));
		assertEquals("李淑芬", text(first, R.id.iv_dc_item_body2_name));
		View third = row(departments, 3);
		assertEquals("朱永康", text(third, R.id.iv_dc_item_body1_name));
		// The third department has a single doctor, so its second doctor slot is hidden rather
		// than left empty.
		assertEquals(View.GONE, third.findViewById(R.id.rel_dc_list_item_body2).getVisibility());

		loadMore(departments);
		// The second page appends two departments, so 4 rows become 6 and the sixth is the first
		// new one.
		waitFor("the second page", () -> rows(departments) == 6);
		assertEquals("营养科", text(row(departments, 6), R.id.tv_dc_list_item_title_name));
		loadMore(departments);
		// A further load-more brings nothing; the count is then checked to show that no rows were
		// added or dropped.
		waitFor("no more", () -> footerText(departments).equals("没有更多数据了"));
		assertEquals(6, rows(departments));
	}

	@Test
	public void aDepartmentShowsAllItsDoctorsInPages() {
		openDoctors();
		// Clicking a department's title row, not one of its doctor slots, opens the screen listing
		// all of that department's doctors.
		row(departments, 1).findViewById(R.id.rel_dc_list_item_title).performClick();
		Activity more = follow(doctors);
		assertEquals("内分泌科", text(more, R.id.tv_title_view_title));
		// The first page holds 10 doctors, and one load-more brings the total to 12.
		XListView list = list(more, R.id.xlist_doctor_more, 10);
		loadMore(list);
		waitFor("all twelve", () -> rows(list) == 12);
		assertEquals("何平", text(row(list, 12), R.id.iv_dc_more_item_body1_name));
		assertEquals("【主任医师】", text(row(list, 12), R.id.iv_dc_more_item_body1_rank));
		loadMore(list);
		waitFor("no more", () -> footerText(list).equals("没有更多数据了"));
	}

	@Test
	public void detailsShowTheDoctorAndItsEvaluationsInPages() {
		openDoctors();
		row(departments, 1).findViewById(R.id.rel_dc_list_item_body1).performClick();
		// peekNextStartedActivity reads the intent without consuming it, so follow below can still
		// open the same details screen.
		assertEquals("1", shadowOf(doctors).peekNextStartedActivity().getStringExtra("key_doctor_id"));
		Activity details = follow(doctors);
		// Row 1 is the doctor's description and the evaluations follow from row 2, so 5 rows hold
		// four evaluations and the next page makes 7.
		XListView list = list(details, R.id.details_lv, 5);
		assertEquals("王建国", text(details, R.id.doctor_name_tv));
		assertEquals("[内分泌科]", text(details, R.id.depattments_name_tv));
		assertEquals("83%", text(details, R.id.feack_back_tv));
		assertEquals("120", text(details, R.id.anserw_tv));
		assertEquals("从事内分泌临床工作三十年，擅长糖尿病及其并发症的诊治。", text(row(list, 1), R.id.describe_tv));
		assertEquals("张三", text(row(list, 2), R.id.nick_tv));
		assertEquals("评价：非常满意", text(row(list, 2), R.id.evaluate_tv));
		assertEquals("评价：满意", text(row(list, 3), R.id.evaluate_tv));

		loadMore(list);
		waitFor("the second page of evaluations", () -> rows(list) == 7);
		assertEquals("周八", text(row(list, 7), R.id.nick_tv));
		loadMore(list);
		waitFor("no more", () -> footerText(list).equals("没有更多数据了"));
	}

	/** Without a network the list still shows, and a load-more, asked or failed, ends its loading. */
	@Test
	public void withoutANetworkTheDepartmentsShowAndLoadingEnds() {
		// The network info returned here is kept so that network(online) can restore the
		// connection later in this test.
		NetworkInfo online = network(null);
		// With the back end stopped, the first page fails, and the test can only wait for the
		// toast, not for rows.
		backend.stop();
		doctors = start(DoctorFragmentActivity.class);
		waitFor("the failed first page", () -> "网络不给力！".equals(toast()));
		departments = (XListView) doctors.findViewById(R.id.xlist_doctor_main);
		assertEquals(View.VISIBLE, departments.getVisibility());
		loadMore(departments);
		// Offline, the load-more is never sent, and the footer must still show its idle text
		// instead of staying in loading.
		assertEquals("查看更多", footerText(departments));

		// the network drops while a load-more is on its way
		network(online);
		// Clearing the earlier failure toast makes the wait below see only the toast from this
		// load-more.
		ShadowToast.reset();
		loadMore(departments);
		network(null);
		waitFor("the failed load-more", () -> "网络不给力！".equals(toast()));
		assertEquals("查看更多", footerText(departments));
	}

	/** A department's doctors and a doctor's evaluations end loading more when it fails or can't be asked. */
	@Test
	public void aFailedLoadMoreEndsLoadingOnTheDoctorsAndTheDetails() {
		openDoctors();
		row(departments, 1).findViewById(R.id.rel_dc_list_item_title).performClick();
		Activity more = follow(doctors);
		XListView doctorsList = list(more, R.id.xlist_doctor_more, 10);
		// The department list is still alive behind the doctors screen, so a doctor slot can be
		// clicked there to open the details as well.
		row(departments, 1).findViewById(R.id.rel_dc_list_item_body1).performClick();
		Activity details = follow(doctors);
		XListView evaluations = list(details, R.id.details_lv, 5);
		// Stopping the back end after both lists have their first page makes both load-mores fail,
		// rather than being skipped.
		backend.stop();
		loadMore(doctorsList);
		loadMore(evaluations);
		waitFor("both ended", () -> footerText(doctorsList).equals("查看更多") && footerText(evaluations).equals("查看更多"));
		// without a network they ask nothing
		network(null);
		loadMore(doctorsList);
		loadMore(evaluations);
		assertEquals("查看更多", footerText(doctorsList));
		assertEquals("查看更多", footerText(evaluations));
	}
}
