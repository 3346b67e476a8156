/*
 * Runs the blood-sugar history screen. It fills in the title and wiring for the list that the base
 * class builds, and turns resume, pull-down and load-more events into page requests. Resume and
 * pull-down reset to page 1 and request type 1. Load-more moves to the next page and requests type
 * 2. When there is no network, the list's refresh and load-more animations are simply stopped.
 */
package com.valrarix.oldversion.activity.device.history.bs;

import android.util.Log;
import android.view.View;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.util.TransitionTime;

/**
 * 描述：
 *血糖历史记录
 */

public class DeviceBSHistoryActivity extends DeviceBSHistoryBaseActivity{

	public DeviceBSHistoryActivity() {
		super(R.layout.device_history_activity);
	}

	@Override
	protected void initHead() {
		setTittle("血糖历史记录");
	}

	@Override
	protected void initContent() {
		findView();
	}

	@Override
	protected void initLogic() {
		
		// The adapter, listener and tranTimes must all exist before onResume sends the first
		// request, because the handler and paddingData use them.
		mDeviceBSHisListAdapter = new DeviceBSHisListAdapter(this);
		xlist_device_history.setPullLoadEnable(true);
		xlist_device_history.setXListViewListener(this);
		xlist_device_history.setAdapter(mDeviceBSHisListAdapter);//设置适配器
		tranTimes = new TransitionTime(System.currentTimeMillis());//时间转换类
	}

	
	@Override
	protected void onResume() {
		super.onResume();

		
		if(checkNetState()){//网络请求
			pageindex = 1;
			connectRequestData(1, pageindex);
		}
	}
	

	@Override
	public void onClick(View arg0) {
	}
	
	
	
	@Override
	public void onRefresh() {
		Log.i("spoort_list", "血糖列表下拉刷新 pageindex"+pageindex);
		boolean net_bol = checkNetState();
		if(net_bol){
			
			pageindex = 1;
			connectRequestData(1, pageindex);
		}else{
			onLoad();//无网络：停止刷新
		}
	
	}
	
	@Override
	public void onLoadMore() {
		Log.i("spoort_list", "血糖列表加载更多 pageindex"+pageindex);
		boolean net_bol = checkNetState();
		if(net_bol){
			// The page number goes up before the request is sent; the base class lowers it again
			// if that page fails, so the next load-more asks for the same page.
			pageindex++;
			connectRequestData(2, pageindex);
		}else{
			onLoad();//无网络：停止加载更多
		}

	}
	
	

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.view_null);
	}

	
	
}
