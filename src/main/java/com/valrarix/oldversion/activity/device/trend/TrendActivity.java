/*
 * Trend screen: initContent creates three chart views and a Y-axis view in inherited fields and
 * then calls findView, and initLogic then starts a data request with an empty string argument;
 * both steps come from the base class's init hooks.
 */
package com.valrarix.oldversion.activity.device.trend;

import android.view.View;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.view.device.ChartYCoordView;
import com.valrarix.oldversion.view.device.Table_BloodPressureChartView;
import com.valrarix.oldversion.view.device.Table_HealthChartView;
import com.valrarix.oldversion.view.device.Table_SportChartView;

/**
 * 
 * @Description:数据趋势
 */
public class TrendActivity extends TrendBaseActivity implements
		View.OnClickListener {

	public TrendActivity() {
		super(R.layout.trend_activity);
	}

	@Override
	protected void initHead() {
	}

	@Override
	protected void initContent() {
		// All four views are assigned before findView() runs, which is called last in this method.
		mTable_healthChart_view=new Table_HealthChartView(this);
		mTable_bpChart_view=new Table_BloodPressureChartView(this);
		mTable_sportChart_view=new Table_SportChartView(this);	
		mChartYCoordView=new ChartYCoordView(this);	
		findView();
	}

	@Override
	protected void initLogic() {
		connectRequestData("");
	}
	

	@Override
	public void onClick(View v) {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After the base teardown, the content is swapped for the view_null layout.
		setContentView(R.layout.view_null);
	}



}
