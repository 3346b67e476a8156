/*
 * Drives the trend screen for one of three device kinds (blood sugar, blood pressure, steps),
 * chosen throughout by ApplicationData.DeviceType being 0, 1 or 2. Subclasses call findView, after
 * which initLocation sizes the views and sets per-type labels, and connectRequestData starts a GET
 * for the chosen type. The reply is parsed with Gson into the matching entity field and posted as
 * a Message to mHandler. The handler then fills array_list and statues_array_list through an
 * analysis method, which draws the chart with mChatView and fills the comment and suggestion text.
 * Any other DeviceType value makes every branch a no-op.
 */
package com.valrarix.oldversion.activity.device.trend;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.BaseActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.data.device.BPListEntity;
import com.valrarix.oldversion.data.device.BSListEntity;
import com.valrarix.oldversion.data.device.SPListEntity;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.valrarix.oldversion.view.device.ChartYCoordView;
import com.valrarix.oldversion.view.device.Table_BloodPressureChartView;
import com.valrarix.oldversion.view.device.Table_HealthChartView;
import com.valrarix.oldversion.view.device.Table_SportChartView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：设备趋势页面的父类
 */
public class TrendBaseActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * All view fields stay null until findView runs, so findView must come before initLocation,
	 * connectRequestData or any chart drawing.
	 */
	public ScrollView sc_trend;// 内容
	// 表格
	public RelativeLayout rel_trend_main;// 表格主内容
	public RelativeLayout rel_trend_chat_main;// 表格图主内容
	public RelativeLayout rel_trend_chat_ycoord;// Y坐标
	public HorizontalScrollView hs_trend_chat_content;// 滑动组件
	public RelativeLayout rel_trend_chat_content;// 图内容主内容
	public TextView tv_trend_table_unit_name;// 表格血糖/运动
	public TextView tv_trend_table_unit;// 血糖单位
	/**
	 * Up to three legend rows; initLocation shows the first and third for blood sugar, the first
	 * two for blood pressure, and none for steps.
	 */
	public TextView tv_trend_chat_reminder01, tv_trend_chat_reminder02,
			tv_trend_chat_reminder03;// 表格提醒
	/**
	 * Range labels next to the legend rows; blood pressure blanks them and steps hides them all.
	 */
	public TextView tv_trend_chat_reminder01_range,
			tv_trend_chat_reminder02_range, tv_trend_chat_reminder03_range;// 表格提醒范围
	public TextView tv_trend_chat_remark, tv_trend_chat_remark_content;// 表格备注
	// 评语建议
	public RelativeLayout rel_trend_hint_main;// 评语建议主内容
	public TextView tv_trend_hint_health_title;// 问候主题
	public TextView tv_trend_hint_health_content;// 问候内容
	public ImageView iv_trend_hint_line;// 提醒线
	public TextView tv_trend_hint_suggest_title;// 建议主题
	public TextView tv_trend_hint_sugges_tcontent;// 建议内容
	public ProgressBar pb_device_trend;

	// 图表
	public ChartYCoordView mChartYCoordView;
	public Table_HealthChartView mTable_healthChart_view;
	public Table_BloodPressureChartView mTable_bpChart_view;
	public Table_SportChartView mTable_sportChart_view;

	/**
	 * First chart series: sugar readings, systolic-field values for pressure, or steps divided by
	 * 10000 for sport; the analysis methods append to it and never clear it.
	 */
	public List<String> array_list = new ArrayList<String>();
	/**
	 * Second series passed to the chart: reading status for sugar, the low value for pressure, and
	 * the raw step string for sport.
	 */
	public List<String> statues_array_list = new ArrayList<String>();
	/**
	 * These three entity fields are replaced by each parsed reply in the matching onSuccess;
	 * analysisSPData reads mspListEntity directly rather than its argument.
	 */
	public BSListEntity mbsListEntity = new BSListEntity();
	public BPListEntity mbpListEntity = new BPListEntity();
	public SPListEntity mspListEntity = new SPListEntity();
	/**
	 * Built without an explicit Looper, so it runs handleMessage on the thread that created the
	 * activity instance; the worker threads below post here so the view updates happen on that
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The branch is chosen by the current DeviceType, not by the message, so msg.obj is
			// cast to the entity type of that branch.
			if (ApplicationData.DeviceType == 0) {
				BSListEntity mbsListEntity = (BSListEntity) msg.obj;
				switch (msg.what) {
				// Code 200 is the blood-sugar success code as set by getBSListData; the sign and
				// suggest texts fill the comment panel after the chart is drawn.
				case 200:
					analysisBSData(mbsListEntity);
					tv_trend_hint_health_content.setText(mbsListEntity.data.sign);
					tv_trend_hint_sugges_tcontent
							.setText(mbsListEntity.data.suggest);
					break;
				// 300 and 310 are server-side status codes passed through unchanged; both only
				// show the reply's msg text.
				case 300:
					showToast(mbsListEntity.msg);
					break;
				case 310:
					showToast(mbsListEntity.msg);
					break;
				default:
					break;
				}
			} else if (ApplicationData.DeviceType == 1) {
				BPListEntity mbpListEntity = (BPListEntity) msg.obj;
				switch (msg.what) {
				// Blood-pressure success arrives as 2001 because getBPListData maps server code
				// 200 to it.
				case 2001:
					analysisBPData(mbpListEntity);
					tv_trend_hint_health_content.setText(mbpListEntity.data.sign);
					tv_trend_hint_sugges_tcontent
							.setText(mbpListEntity.data.suggest);
					break;
				// Same toast handling for 300 and 310 as the other device types.
				case 300:
					showToast(mbpListEntity.msg);
					break;
				case 310:
					showToast(mbpListEntity.msg);
					break;
				default:
					break;
				}
			} else if (ApplicationData.DeviceType == 2) {
				SPListEntity mspListEntity = (SPListEntity) msg.obj;
				switch (msg.what) {
				// Sport success arrives as 2002, mapped from server code 200 in getSPListData.
				case 2002:
					analysisSPData(mspListEntity);
					tv_trend_hint_health_content.setText(mspListEntity.data.sign);
					tv_trend_hint_sugges_tcontent
							.setText(mspListEntity.data.suggest);
					break;
				case 300:
					showToast(mspListEntity.msg);
					break;
				case 310:
					showToast(mspListEntity.msg);
					break;
				default:
					break;
				}
			}
		};
	};

	/**
	 * The layout id goes straight to BaseActivity, which is expected to inflate it before findView
	 * looks up these ids.
	 */
	public TrendBaseActivity(int layoutId) {
		super(layoutId);
	}

	/**
	 * 查找View
	 */
	public void findView() {
		// findViewByIds is generic, so each result is assigned to its field type without a cast.
		sc_trend = findViewByIds(R.id.sc_trend);
		rel_trend_main = findViewByIds(R.id.rel_trend_main);
		// 表格
		rel_trend_chat_main = findViewByIds(R.id.rel_trend_chat_main);
		rel_trend_chat_ycoord = findViewByIds(R.id.rel_trend_chat_ycoord);
		hs_trend_chat_content = findViewByIds(R.id.hs_trend_chat_content);
		rel_trend_chat_content = findViewByIds(R.id.rel_trend_chat_content);
		tv_trend_table_unit_name = findViewByIds(R.id.tv_trend_table_unit_name);
		tv_trend_table_unit = findViewByIds(R.id.tv_trend_table_unit);
		tv_trend_chat_reminder01 = findViewByIds(R.id.tv_trend_chat_reminder01);
		tv_trend_chat_reminder01_range = findViewByIds(R.id.tv_trend_chat_reminder01_range);
		tv_trend_chat_reminder02 = findViewByIds(R.id.tv_trend_chat_reminder02);
		tv_trend_chat_reminder02_range = findViewByIds(R.id.tv_trend_chat_reminder02_range);
		tv_trend_chat_reminder03 = findViewByIds(R.id.tv_trend_chat_reminder03);
		tv_trend_chat_reminder03_range = findViewByIds(R.id.tv_trend_chat_reminder03_range);
		tv_trend_chat_remark = findViewByIds(R.id.tv_trend_chat_remark);
		tv_trend_chat_remark_content = findViewByIds(R.id.tv_trend_chat_remark_content);
		// 评语建议
		rel_trend_hint_main = findViewByIds(R.id.rel_trend_hint_main);
		tv_trend_hint_health_title = findViewByIds(R.id.tv_trend_hint_health_title);
		tv_trend_hint_health_content = findViewByIds(R.id.tv_trend_hint_health_content);
		iv_trend_hint_line = findViewByIds(R.id.iv_trend_hint_line);
		tv_trend_hint_suggest_title = findViewByIds(R.id.tv_trend_hint_suggest_title);
		tv_trend_hint_sugges_tcontent = findViewByIds(R.id.tv_trend_hint_sugges_tcontent);
		pb_device_trend = findViewByIds(R.id.pb_device_trend);

		// The comment panel starts hidden; the analysis methods show it only once at least one
		// record has arrived.
		rel_trend_hint_main.setVisibility(View.GONE);
	}

	// ****************************相关逻辑**************************************//
	@Override
	protected void initHead() {

	}

	@Override
	protected void initContent() {

	}

	/**
	 * Sizes are passed to mLayoutUtil as fractional values; the 0.36 height of the y-axis strip
	 * and scroll area matches the 0.36 used in mChatView for the chart height.
	 */
	@Override
	protected void initLocation() {
		/**
		 * 图
		 */
		mLayoutUtil.drawViewLayout(rel_trend_chat_main, 0.938F, 0.45F, 0.031F,
				0.023F);
		mLayoutUtil.drawViewLayout(rel_trend_chat_ycoord, 0.12F, 0.36F, 0.0f,
				0.052F);
		mLayoutUtil.drawViewLayout(hs_trend_chat_content, 0f, 0.36F, 0f, 0.052F);
		mLayoutUtil
				.drawViewLayout(tv_trend_chat_remark, 0f, 0f, 0.087F, 0.000F);
		mLayoutUtil.drawViewLayout(tv_trend_table_unit_name, 0f, 0f, 0f, 0f);

		// Blood sugar: shows the first and third legend rows with their ranges and hides the
		// middle row.
		if (ApplicationData.DeviceType == 0) {
			setTittle("血糖趋势");

			tv_trend_table_unit_name.setText("血糖");
			tv_trend_table_unit.setText("(mmol/L)");
			mLayoutUtil.drawViewlLayout(tv_trend_chat_reminder01_range, 0f, 0f,
					0f, 0.031F, 0f);
			tv_trend_chat_reminder01.setText("  餐前");
			tv_trend_chat_reminder01_range.setText("(3.9-6.1)");
			tv_trend_chat_reminder03.setText("  餐后");
			tv_trend_chat_reminder03_range.setText("(4.4-7.8)");
			tv_trend_chat_reminder01_range.setVisibility(View.VISIBLE);
			tv_trend_chat_reminder02_range.setVisibility(View.GONE);
			tv_trend_chat_reminder02.setVisibility(View.GONE);
			tv_trend_chat_reminder03_range.setVisibility(View.VISIBLE);
			tv_trend_chat_reminder03.setVisibility(View.VISIBLE);
			mLayoutUtil.drawViewlLayout(tv_trend_chat_reminder03_range, 0f, 0f,
					0f, 0.031F, 0f);
		} else if (ApplicationData.DeviceType == 1) {
			// Blood pressure: shows the first two legend rows with empty ranges and hides the
			// third row; the range views are laid out but left blank.
			setTittle("血压趋势");
			tv_trend_table_unit_name.setText("血压");
			tv_trend_table_unit.setText("(mmHg)");

			mLayoutUtil.drawViewlLayout(tv_trend_chat_reminder01_range, 0f, 0f,
					0f, 0.031F, 0f);
			tv_trend_chat_reminder01_range.setText("");
			tv_trend_chat_reminder02_range.setText("");
			tv_trend_chat_reminder01.setText("  舒张压");
			tv_trend_chat_reminder02.setText("  收缩压");
			tv_trend_chat_reminder02.setVisibility(View.VISIBLE);
			tv_trend_chat_reminder03_range.setVisibility(View.GONE);
			tv_trend_chat_reminder03.setVisibility(View.GONE);
			mLayoutUtil.drawViewlLayout(tv_trend_chat_reminder02, 0f, 0f, 0f,
					0.031F, 0f);
		} else if (ApplicationData.DeviceType == 2) {
			// Steps: hides the unit and every legend row, leaving only the remark text under the
			// chart.
			setTittle("运动趋势");
			tv_trend_chat_remark_content.setText("  红点表示当日记录，且显示最近十次的记录");
			tv_trend_table_unit_name.setText("运动（步）");
			tv_trend_table_unit.setVisibility(View.GONE);
			tv_trend_chat_reminder01.setVisibility(View.GONE);
			tv_trend_chat_reminder01_range.setVisibility(View.GONE);
			tv_trend_chat_reminder02_range.setVisibility(View.GONE);
			tv_trend_chat_reminder02.setVisibility(View.GONE);
			tv_trend_chat_reminder03_range.setVisibility(View.GONE);
			tv_trend_chat_reminder03.setVisibility(View.GONE);
		}

		/**
		 * 评语建议
		 */
		mLayoutUtil.drawViewlLayout(rel_trend_hint_main, 0.914F, 0f , 0.043F,
				0.043F, 0.033F);
		// The title, content, divider and suggestion views share the 0.85 width so they line up
		// inside the hint panel.
		mLayoutUtil.drawViewLayout(tv_trend_hint_health_title, 0.85F, 0f ,
				0.035F, 0.019F);
		mLayoutUtil.drawViewLayout(tv_trend_hint_health_content, 0.85F, 0f ,
				0.035F, 0.012F);
		mLayoutUtil.drawViewLayout(iv_trend_hint_line, 0.85F, 0f , 0.035F,
				0.019F);
		mLayoutUtil.drawViewLayout(tv_trend_hint_suggest_title, 0.85F, 0f ,
				0.035F, 0.019F);
		mLayoutUtil.drawViewRBLayout(tv_trend_hint_sugges_tcontent, 0.85F, 0f ,
				0.035F, 0.035F, 0.012F, 0.019F);
	}

	@Override
	protected void initLogic() {

	}

	@Override
	public void onClick(View arg0) {

	}

	/**
	 * 折线图
	 * 
	 * @param array_list
	 * @param statues_array_list
	 */
	public void mChatView(List<String> array_list,
			List<String> statues_array_list) {
		// Rebuilds the chart for the current device type; the chart view fields and
		// mChartYCoordView must be assigned before this is called or the SetInfo call throws. The
		// x labels are fixed numbers 21 to 30, ten slots matching the at most ten records the
		// analysis methods add.
		if (ApplicationData.DeviceType == 0) {
			// The y labels list the sugar thresholds used in the legend (3.9, 6.1, 4.4, 7.8) among
			// the axis marks, and the same arrays go to mChartYCoordView so both views share one
			// scale.
			mTable_healthChart_view.SetInfo(new String[] { "21", "22", "23",
					"24", "25", "26", "27", "28", "29", "30", },
					new String[] { "3.0", "3.9", "4.4", "6.1", "7.8", "8.0",
							"15.0", "30.0" }, array_list, statues_array_list,
					5, 0.36F, 0.01F, 0.008F, 0.008F, 0.0125F);
			// Clearing first keeps the container holding just the one current chart, so repeated
			// calls do not stack chart views.
			rel_trend_chat_content.removeAllViews();
			rel_trend_chat_content.addView(mTable_healthChart_view);
			mChartYCoordView.SetInfo(new String[] { "21", "22", "23", "24",
					"25", "26", "27", "28", "29", "30", }, new String[] {
					"3.0", "3.9", "4.4", "6.1", "7.8", "8.0", "15.0", "30.0" },
					0.36F, 0.032F);
			rel_trend_chat_ycoord.removeAllViews();
			rel_trend_chat_ycoord.addView(mChartYCoordView);
		} else if (ApplicationData.DeviceType == 1) {
			// Pressure axis runs 40 to 200; the pixel height is computed here as 0.36 of
			// screenHeight, for example 1920 gives 691.
			mTable_bpChart_view
					.SetInfo(new String[] { "21", "22", "23", "24", "25", "26",
							"27", "28", "29", "30", }, new String[] { "40",
							"60", "80", "90", "120", "140", "160", "180", "200" },
							array_list, statues_array_list, 20, 40, 5,
							(int) (0.36 * screenHeight), 65.0, 65.0, 0.01F,
							0.008F, 0.008F, 0.0125F);
			rel_trend_chat_content.removeAllViews();
			rel_trend_chat_content.addView(mTable_bpChart_view);
			mChartYCoordView.SetInfo(new String[] { "21", "22", "23", "24",
					"25", "26", "27", "28", "29", "30", }, new String[] { "40",
					"60", "80", "90", "120", "140", "160", "180", "200" },
					0.36F, 0.032F);
			rel_trend_chat_ycoord.removeAllViews();
			rel_trend_chat_ycoord.addView(mChartYCoordView);
		} else if (ApplicationData.DeviceType == 2) {
			// Step axis labels run to 35,000 in 5,000 steps, matching array_list values that hold
			// steps divided by 10000.
			mTable_sportChart_view.SetInfo(new String[] { "21", "22", "23",
					"24", "25", "26", "27", "28", "29", "30", }, new String[] {
					"0", "5千", "1万", "1.5万", "2万", "2.5万", "3万", "3.5万" },
					array_list, 0.500F, 0, 5, (int) (0.36 * screenHeight),
					0.000F, 0.008F, 0.008F);
			rel_trend_chat_content.removeAllViews();
			rel_trend_chat_content.addView(mTable_sportChart_view);
			// The y-axis copy pads its labels with spaces so shorter labels take up similar width.
			mChartYCoordView.SetInfo(new String[] { "21", "22", "23", "24",
					"25", "26", "27", "28", "29", "30", }, new String[] { "  0",
					" 5千", " 1万", "1.5万", " 2万", "2.5万", " 3万", "3.5万" }, 0.36F,
					0.008F);
			rel_trend_chat_ycoord.removeAllViews();
			rel_trend_chat_ycoord.addView(mChartYCoordView);
		}
	}

	/**
	 * 获取请求，返回后处理
	 */
	public void connectRequestData(String cursor) {
		// The progress bar shown here is hidden again in onSuccess or onFailure of the request.
		pb_device_trend.setVisibility(View.VISIBLE);
		if (ApplicationData.DeviceType == 0) {
			// The cursor is appended as-is without URL encoding, so a null cursor becomes the text
			// null in the query.
			String par = "?cursor=" + cursor;
			getBSListData("http://203.0.113.10:9995/diabetes/getbloodsugarist.do" + par);
		} else if (ApplicationData.DeviceType == 1) {
			String par = "?cursor=" + cursor;
			getBPListData("http://203.0.113.10:9995/diabetes/getbloodpresureist.do" + par);
		} else if (ApplicationData.DeviceType == 2) {
			String par = "?cursor=" + cursor;
			getSPListData("http://203.0.113.10:9995/diabetes/getbraceletlist.do" + par);
		}
	}

	/**
	 * 数据处理
	 * 
	 * @param bslist
	 */
	public void analysisBSData(BSListEntity bslist) {
		// 将数据加入集合（最多10条）
		for (int i = 0; i < bslist.data.list.size() && i < 10; i++) {
			// Reads at most the first ten records; a null data or list in the reply would throw
			// here.
			BSListEntity.Data.Lists mBS = bslist.data.list.get(i);
			array_list.add(mBS.number);
			statues_array_list.add(mBS.status);
		}
		// Both lists grow together, so this is true once any record was added, counting earlier
		// calls as well.
		if (array_list.size() > 0 && statues_array_list.size() > 0) {
			rel_trend_hint_main.setVisibility(View.VISIBLE);
			mChatView(array_list, statues_array_list);
		} else {
			// The chart is still redrawn when there is no data, so old chart views are replaced
			// even when only the toast follows.
			mChatView(array_list, statues_array_list);
			showToast("暂无数据");
		}
	}

	/**
	 * 数据处理
	 * 
	 * @param bplist
	 */
	public void analysisBPData(BPListEntity bplist) {
		// 将数据加入集合（最多10条）
		for (int i = 0; i < bplist.data.list.size() && i < 10; i++) {
			BPListEntity.Data.Lists mBP = bplist.data.list.get(i);
			// For pressure the first series takes high and the second takes low, so the chart gets
			// two numeric series rather than a status.
			array_list.add(mBP.high);
			statues_array_list.add(mBP.low);
		}
		if (array_list.size() > 0 && statues_array_list.size() > 0) {

			rel_trend_hint_main.setVisibility(View.VISIBLE);
			mChatView(array_list, statues_array_list);
		} else {
			mChatView(array_list, statues_array_list);
			showToast("暂无数据");
		}
	}

	/**
	 * 数据处理
	 * 
	 * @param splist
	 */
	public void analysisSPData(SPListEntity splist) {
		// 将数据加入集合（最多10条，步数以万为单位）
		for (int i = 0; i < splist.data.list.size() && i < 10; i++) {
			SPListEntity.Data.Lists mSP = splist.data.list.get(i);
			Log.i("spoort_list", "TrendBaseActivity 运动步数"
					+ Integer.parseInt(mSP.numberofsteps) / 10000F);
			// Steps become tens of thousands as a float string, for example 12500 becomes 1.25 and
			// is appended as 1.25; a non-integer step string throws NumberFormatException.
			array_list
					.add(Integer.parseInt(mSP.numberofsteps) / 10000F + "");
			statues_array_list.add(mSP.numberofsteps);
		}
		if (array_list.size() > 0 && statues_array_list.size() > 0) {
			// The panel stays hidden only when both sign and suggest equal the empty string; a
			// null in either throws here.
			if (mspListEntity.data.sign.equals("")
					&& mspListEntity.data.suggest.equals("")) {
				rel_trend_hint_main.setVisibility(View.GONE);
			} else {
				rel_trend_hint_main.setVisibility(View.VISIBLE);
			}

			mChatView(array_list, statues_array_list);
		} else {
			mChatView(array_list, statues_array_list);
			showToast("暂无数据");
		}
	}

	// 请求数据设备
	private void getBSListData(final String url) {
		// Blood-sugar request: sends login values as headers, fires the GET off the calling
		// thread, and relays the parsed reply to mHandler.
		Log.i("spoort_list", "血糖列表请求的url + :" + url);
		final RequestParams params = new RequestParams();
		HashMap map = PreferenceEntity.getLoginData();
		// Values come from the stored login map; a missing key becomes the text null because of
		// the string concatenation.
		params.addHeader("id", map.get("id") + "");
		params.addHeader("user", map.get("user") + "");
		params.addHeader("psw", map.get("psw") + "");
		params.addHeader("type", map.get("type") + "");
		params.addHeader("imei", map.get("imei") + "");

		// The shared httpUtils is built once with a 5000 ms timeout and a 1 ms cache expiry, so
		// repeated GETs of the same URL are fetched again rather than served from cache.
		if (httpUtils == null) {
			httpUtils = new HttpUtils(5000);
			httpUtils.configCurrentHttpCacheExpiry(1L);
		}
		// The thread only starts the send call; the reply is handled in the callbacks below.
		Thread uThread = new Thread() {
			public void run() {
				uploadMethod(params, url);
				super.run();
			}

			private void uploadMethod(RequestParams params, final String url) {
				httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {

							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// Hidden before parsing so the bar also disappears when the reply
								// fails to parse and this method returns early.
								pb_device_trend.setVisibility(View.GONE);
								Log.i("spoort_list", "血糖列表数据请求结果："
										+ responseInfo.result.toString());
								Gson gson = new Gson();
								try {
									// The parsed entity replaces the mbsListEntity field; the
									// worker thread below reads that field, not a local copy.
									mbsListEntity = gson.fromJson(
											responseInfo.result,
											BSListEntity.class);
									// An empty reply or one without a numeric code fails here too.
									Integer.parseInt(mbsListEntity.code);
								} catch (Exception e) {
									// A bad reply is dropped silently with no toast and no handler
									// message.
									return;
								}
								// A separate thread builds the Message and posts it, so
								// handleMessage runs on the Handler's own thread.
								new Thread() {
									public void run() {
										Message message = Message.obtain();
										String code = mbsListEntity.code;
										// Only 200, 300 and 310 are forwarded; any other numeric
										// code is ignored with nothing shown.
										switch (Integer.parseInt(code)) {
										case 200:
											message.what = 200;
											message.obj = mbsListEntity;
											mHandler.sendMessage(message);
											break;
										case 300:
											message.what = 300;
											message.obj = mbsListEntity;
											mHandler.sendMessage(message);
											break;
										case 310:
											message.what = 310;
											message.obj = mbsListEntity;
											mHandler.sendMessage(message);
											break;
										default:
											break;
										}
									};
								}.start();
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// 异常摔线或请求失败处理
								Log.i("spoort_list", "血糖列表数据请求失败：" + msg);
								// On network failure only the progress bar is hidden; the chart
								// and panel keep whatever they showed before.
								pb_device_trend.setVisibility(View.GONE);
							}
						});
			};

		};
		uThread.start();
	}

	// 请求数据设备
	private void getBPListData(final String url) {
		// Blood-pressure request, built the same way as the blood-sugar one but parsing into
		// mbpListEntity.
		Log.i("spoort_list", "血压列表请求的url + :" + url);
		final RequestParams params = new RequestParams();
		HashMap map = PreferenceEntity.getLoginData();
		params.addHeader("id", map.get("id") + "");
		params.addHeader("user", map.get("user") + "");
		params.addHeader("psw", map.get("psw") + "");
		params.addHeader("type", map.get("type") + "");
		params.addHeader("imei", map.get("imei") + "");

		if (httpUtils == null) {
			httpUtils = new HttpUtils(5000);
			httpUtils.configCurrentHttpCacheExpiry(1L);
		}
		Thread uThread = new Thread() {
			public void run() {
				uploadMethod(params, url);
				super.run();
			}

			private void uploadMethod(RequestParams params, final String url) {
				httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {

							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								pb_device_trend.setVisibility(View.GONE);
								Log.i("spoort_list", "血压列表数据请求结果："
										+ responseInfo.result.toString());
								Gson gson = new Gson();
								try {
									mbpListEntity = gson.fromJson(
											responseInfo.result,
											BPListEntity.class);
									// An empty reply or one without a numeric code fails here too.
									Integer.parseInt(mbpListEntity.code);
								} catch (Exception e) {
									return;
								}
								new Thread() {
									public void run() {
										Message message = Message.obtain();
										String code = mbpListEntity.code;
										switch (Integer.parseInt(code)) {
										case 200:
											// Success becomes 2001 so the blood-pressure branch of
											// mHandler picks it up; 200 is not handled there.
											message.what = 2001;
											message.obj = mbpListEntity;
											mHandler.sendMessage(message);
											break;
										case 300:
											message.what = 300;
											message.obj = mbpListEntity;
											mHandler.sendMessage(message);
											break;
										case 310:
											message.what = 310;
											message.obj = mbpListEntity;
											mHandler.sendMessage(message);
											break;
										default:
											break;
										}
									};
								}.start();
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// 异常摔线或请求失败处理
								Log.i("spoort_list", "血压列表数据请求失败：" + msg);
								// Network failure only hides the progress bar.
								pb_device_trend.setVisibility(View.GONE);
							}
						});
			};

		};
		uThread.start();
	}

	// 请求数据设备
	private void getSPListData(final String url) {
		// Step request, built the same way but parsing into mspListEntity, which analysisSPData
		// also reads for the panel check.
		Log.i("spoort_list", "运动列表请求的url + :" + url);
		final RequestParams params = new RequestParams();
		HashMap map = PreferenceEntity.getLoginData();
		params.addHeader("id", map.get("id") + "");
		params.addHeader("user", map.get("user") + "");
		params.addHeader("psw", map.get("psw") + "");
		params.addHeader("type", map.get("type") + "");
		params.addHeader("imei", map.get("imei") + "");

		if (httpUtils == null) {
			httpUtils = new HttpUtils(5000);
			httpUtils.configCurrentHttpCacheExpiry(1L);
		}
		Thread uThread = new Thread() {
			public void run() {
				uploadMethod(params, url);
				super.run();
			}

			private void uploadMethod(RequestParams params, final String url) {
				httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {

							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								pb_device_trend.setVisibility(View.GONE);
								Log.i("spoort_list", "运动列表数据请求结果："
										+ responseInfo.result.toString());
								Gson gson = new Gson();
								try {
									mspListEntity = gson.fromJson(
											responseInfo.result,
											SPListEntity.class);
									// An empty reply or one without a numeric code fails here too.
									Integer.parseInt(mspListEntity.code);
								} catch (Exception e) {
									return;
								}
								new Thread() {
									public void run() {
										Message message = Message.obtain();
										String code = mspListEntity.code;
										switch (Integer.parseInt(code)) {
										case 200:
											// Success becomes 2002, the code the sport branch of
											// mHandler expects.
											message.what = 2002;
											message.obj = mspListEntity;
											mHandler.sendMessage(message);
											break;
										case 300:
											message.what = 300;
											message.obj = mspListEntity;
											mHandler.sendMessage(message);
											break;
										case 310:
											message.what = 310;
											message.obj = mspListEntity;
											mHandler.sendMessage(message);
											break;
										default:
											break;
										}
									};
								}.start();
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// 异常摔线或请求失败处理
								Log.i("spoort_list", "运动列表数据请求失败：" + msg);
								pb_device_trend.setVisibility(View.GONE);
							}
						});
			};

		};
		// Starting the thread returns right away; results arrive later through mHandler.
		uThread.start();
	}

}
