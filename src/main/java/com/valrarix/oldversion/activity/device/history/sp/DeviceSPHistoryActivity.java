/*
 * Shows the user's exercise history as a paged pull-to-refresh list, with the loading and parsing
 * done by the base class. It reads the saved height and weight and wires the list to the adapter
 * and to this class's refresh and load-more callbacks. Every resume or pull-down asks for page 1
 * in mode 1, which replaces the list contents. A pull-up advances pageindex and asks in mode 2,
 * which appends. Without network both callbacks only stop the list indicators.
 */
package com.valrarix.oldversion.activity.device.history.sp;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.personalCenter.ChangeDataFragmentActivity;
import com.valrarix.oldversion.util.TransitionTime;

/**
 * 运动历史记录
 * 
 */
public class DeviceSPHistoryActivity extends DeviceSPHistoryBaseActivity implements View.OnClickListener{
	public DeviceSPHistoryActivity() {
		super(R.layout.device_history_activity);
	}

	@Override
	protected void initHead() {
		setTittle("运动历史记录");
		// findView decides on these values whether to show the hint button, so they must be loaded
		// before it runs; an unset preference leaves them at 0, which shows the hint.
		userHeight = PreferencesUtils.getFloat(this, "user_height");
		userWeight = PreferencesUtils.getFloat(this, "user_weight");
	}

	@Override
	protected void initContent() {
		findView();
	}

	@Override
	protected void initLogic() {
		//历史记录
		mDeviceSPHisListAdapter = new DeviceSPHisListAdapter(this);
		xlist_device_history.setPullLoadEnable(true);
		xlist_device_history.setXListViewListener(this);
		xlist_device_history.setAdapter(mDeviceSPHisListAdapter);
		// Used by the adapter to format each row's time, so it must exist before the first rows
		// are drawn.
		tranTimes = new TransitionTime(System.currentTimeMillis());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting to page 1 on every resume means returning from the edit screen reloads the
		// first page and drops any pages appended earlier.
		pageindex = 1;
		connectRequestData(1, pageindex);
	}

	@Override
	public void onRefresh() {
		boolean net_bol = checkNetState();
		if(net_bol){
			pageindex = 1;
			connectRequestData(1, pageindex);
		}else{
			onLoad();// 无网络：停止刷新
		}
	}

	@Override
	public void onLoadMore() {
		Log.i("spoort_list", "运动列表加载更多 pageindex" + cursor);
		boolean net_bol = checkNetState();
		if(net_bol){
			// Advanced before the request; the base class steps it back if this load-more fails,
			// so the next pull-up asks for the same page again.
			pageindex = pageindex + 1;
			connectRequestData(2, pageindex);
		}else{
			onLoad();// 无网络：停止加载更多
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_device_history_sp_hint:
			// The hint button is only visible while height or weight is 0, so this path leads the
			// user to fill them in.
			Intent intent = new Intent(this, ChangeDataFragmentActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.view_null);
	}

}
