/*
 * Doctor list screen: initHead binds the views and sets the title, and initLogic creates the
 * adapter, enables load-more and requests page 1. Pull-to-refresh restarts from page 1, while
 * load-more requests the next page; each does so only when checkNetState reports a connection.
 */
package com.valrarix.oldversion.activity.doctor;

import android.util.Log;
import android.view.View;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.adapter.doctor.MyDoctorAdapter;

/**
 * 
 * @Description:健康在线
 */
public class DoctorFragmentActivity extends DoctorBaseFragmentActivity {

	public DoctorFragmentActivity() {
		super(R.layout.doctor_fragment_activity);
	}

	@Override
	protected void initHead() {
		findView();
		setTittle("健康在线");
	}

	@Override
	protected void initContent() {
	}

	@Override
	protected void initLogic() {
		// The adapter is created before the first request is sent, because a code-200 reply adds
		// its rows to it.
		mdoctorAdapter = new MyDoctorAdapter(this);
		xlist_doctor_main.setPullLoadEnable(true);
		xlist_doctor_main.setXListViewListener(this);
		xlist_doctor_main.setAdapter(mdoctorAdapter);
		
		connectRequestData(1, pageindex, pagnum);
	}

	@Override
	public void onRefresh() {
		// Without a network connection, a pull-to-refresh asks nothing and only ends the pull.
		boolean bol = checkNetState();
		if (bol) {
			cursor = "";
			pageindex = 1;
			// Clears cursor and resets to page 1; connecttype 1 makes the reply's rows go to the
			// top.
			connectRequestData(1, pageindex, pagnum);
		} else {
			onLoad();
		}
	}

	@Override
	public void onLoadMore() {
		Log.i("spoort_list", "医生列表加载更多 pageindex" + cursor);
		boolean bol = checkNetState();
		if (bol) {
			// Incremented before sending; if the request fails, the base class decrements it, so a
			// failed request for page 3 leaves pageindex at 2.
			pageindex++;
			connectRequestData(2, pageindex, pagnum);
		} else {
			onLoad();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's left button is handled; it acts as back.
		switch (v.getId()) {
		case R.id.btn_title_view_left:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After the base teardown, the content is swapped for the view_null layout.
		setContentView(R.layout.view_null);
	}
}
