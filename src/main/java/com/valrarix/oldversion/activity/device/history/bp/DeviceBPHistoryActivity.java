/*
 * Shows the paged blood pressure history list on top of the base class's list, adapter and network
 * code. Each resume and each pull-to-refresh asks for page 1 as request type 1, and each load-more
 * asks for the next page as type 2. When there is no network, only the list's refresh and
 * load-more indicators are stopped.
 */
package com.valrarix.oldversion.activity.device.history.bp;

import android.util.Log;
import android.view.View;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.util.TransitionTime;

/**
 * 血压历史记录
 */
public class DeviceBPHistoryActivity extends DeviceBPHistoryBaseActivity
{
	public DeviceBPHistoryActivity()
	{
		super(R.layout.device_history_activity);
	}
	
	@Override
	protected void initHead()
	{
		setTittle("血压历史记录");
	}

	@Override
	public void onClick(View v)
	{
		
	}

	@Override
	protected void initContent()
	{
		findView();
	}

	@Override
	protected void initLogic()
	{
		mDeviceBPHisListAdapter = new DeviceBPHisListAdapter(this);
		xlist_device_history.setPullLoadEnable(true);
		xlist_device_history.setXListViewListener(this);
		xlist_device_history.setAdapter(mDeviceBPHisListAdapter);
		tranTimes = new TransitionTime(System.currentTimeMillis());
	}

	/**
	 * Resuming always restarts from page 1 with type 1, so the list is rebuilt rather than
	 * extended each time the screen returns.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		pageindex = 1;
		connectRequestData(1,pageindex);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		setContentView(R.layout.view_null);
	}
	
	@Override
	public void onRefresh()
	{
		boolean net_bol = checkNetState();
		if(net_bol)
		{
			pageindex = 1;
			connectRequestData(1,pageindex);
		}
		else
		{
			onLoad(); //无网络：停止刷新
		}
	}

	@Override
	public void onLoadMore()
	{
		Log.i("spoort_list", "血压列表加载更多 pageindex"+cursor);
		boolean net_bol = checkNetState();
		if(net_bol)
		{
			// The page number is advanced before the request is sent; the base class steps it back
			// on failure or on a non-200 code, so the next load-more asks for the same page again.
			pageindex++;
			connectRequestData(2,pageindex);
		}
		else
		{
			onLoad(); //无网络：停止加载更多
		}
	}
}
