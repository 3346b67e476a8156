/*
 * Provides the shared measurement-result screen: it binds and positions the views, uploads the
 * current reading, and shows the server's reply. connectRequestData builds a GET URL from
 * ApplicationData, and postData adds login headers and sends the request from a background thread.
 * A successful reply is parsed into the static mbsListEntity, and codes 200, 300 and 310 are
 * passed as Messages to mHandler, which updates the views. findView must run before initLocation
 * or mHandler touch any view field, because each field is null until it is bound.
 */
package com.valrarix.oldversion.activity.search;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.BaseActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.data.device.BSListEntity;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;

public class SearchBaseActivity extends BaseActivity implements View.OnClickListener {

	public SearchBaseActivity(int layoutId) {
		super(layoutId);
	}

	@Override
	protected void initHead() {
	}

	@Override
	protected void initContent() {
	}

	@Override
	protected void initLogic() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * This field is static, so every instance shares it, and each parsed reply replaces it;
	 * mHandler reads the copy attached to the Message instead.
	 */
	public static BSListEntity mbsListEntity = new BSListEntity();

	/**
	 * Binds each view field from the layout; the hint and suggestion panels start hidden and are
	 * shown only by a 200 reply.
	 */
	public void findView() {
		rel_dv_measure = findViewByIds(R.id.rel_dv_measure);
		rel_dv_measure_data = findViewByIds(R.id.rel_dv_measure_data);
		tv_dv_measure_data = findViewByIds(R.id.tv_dv_measure_data);
		rel_dv_measure_data1 = findViewByIds(R.id.rel_dv_measure_data1);
		tv_dv_measure_data101 = findViewByIds(R.id.tv_dv_measure_data101);
		tv_dv_measure_data102 = findViewByIds(R.id.tv_dv_measure_data102);
		tv_dv_measure_data103 = findViewByIds(R.id.tv_dv_measure_data103);
		rel_dv_measure_data2 = findViewByIds(R.id.rel_dv_measure_data2);
		tv_dv_measure_data201 = findViewByIds(R.id.tv_dv_measure_data201);
		tv_dv_measure_data202 = findViewByIds(R.id.tv_dv_measure_data202);
		tv_dv_measure_data203 = findViewByIds(R.id.tv_dv_measure_data203);
		rel_dv_measure_data3 = findViewByIds(R.id.rel_dv_measure_data3);
		tv_dv_measure_data301 = findViewByIds(R.id.tv_dv_measure_data301);
		tv_dv_measure_data302 = findViewByIds(R.id.tv_dv_measure_data302);
		tv_dv_measure_data303 = findViewByIds(R.id.tv_dv_measure_data303);
		rel_dv_measure_data4 = findViewByIds(R.id.rel_dv_measure_data4);
		tv_dv_measure_data401 = findViewByIds(R.id.tv_dv_measure_data401);
		tv_dv_measure_data402 = findViewByIds(R.id.tv_dv_measure_data402);
		tv_dv_measure_data403 = findViewByIds(R.id.tv_dv_measure_data403);
		rel_dv_measure_hint = findViewByIds(R.id.rel_dv_measure_hint);
		rel_dv_measure_hint.setVisibility(View.GONE);
		tv_dv_measure_hint = findViewByIds(R.id.tv_dv_measure_hint);
		tv_dv_measure_hint1 = findViewByIds(R.id.tv_dv_measure_hint1);
		rel_dv_measure_suggest = findViewByIds(R.id.rel_dv_measure_suggest);
		rel_dv_measure_suggest.setVisibility(View.GONE);
		tv_dv_measure_suggest = findViewByIds(R.id.tv_dv_measure_suggest);
		tv_dv_measure_suggest1 = findViewByIds(R.id.tv_dv_measure_suggest1);
	}

	public RelativeLayout rel_dv_measure;
	public RelativeLayout rel_dv_measure_data;
	public TextView tv_dv_measure_data;
	public RelativeLayout rel_dv_measure_data1;
	public TextView tv_dv_measure_data101, tv_dv_measure_data102;
	public TextView tv_dv_measure_data103;

	public RelativeLayout rel_dv_measure_data2;
	public TextView tv_dv_measure_data201, tv_dv_measure_data202;
	public TextView tv_dv_measure_data203;

	public RelativeLayout rel_dv_measure_data3;
	public TextView tv_dv_measure_data301, tv_dv_measure_data302;
	public TextView tv_dv_measure_data303;

	public RelativeLayout rel_dv_measure_data4;
	public TextView tv_dv_measure_data401, tv_dv_measure_data402;
	public TextView tv_dv_measure_data403;

	public RelativeLayout rel_dv_measure_hint;
	public TextView tv_dv_measure_hint, tv_dv_measure_hint1;

	public RelativeLayout rel_dv_measure_suggest;
	public TextView tv_dv_measure_suggest, tv_dv_measure_suggest1;

	@Override
	protected void initLocation() {
		// The four data rows get identical arguments, and so do their value views, so a spacing
		// change for one row should be made for all four.
		mLayoutUtil.drawViewLayout(rel_dv_measure_data, 0, 0, 0.044f, 0.036f);
		mLayoutUtil.drawViewLayout(rel_dv_measure_data1, 0, 0, 0, 0.012f);
		mLayoutUtil.drawViewlLayout(tv_dv_measure_data102, 0, 0, 0.059f, 0.059f, 0);

		mLayoutUtil.drawViewLayout(rel_dv_measure_data2, 0, 0, 0, 0.012f);
		mLayoutUtil.drawViewlLayout(tv_dv_measure_data202, 0, 0, 0.059f, 0.059f, 0);

		mLayoutUtil.drawViewLayout(rel_dv_measure_data3, 0, 0, 0, 0.012f);
		mLayoutUtil.drawViewlLayout(tv_dv_measure_data302, 0, 0, 0.059f, 0.059f, 0);

		mLayoutUtil.drawViewLayout(rel_dv_measure_data4, 0, 0, 0, 0.012f);
		mLayoutUtil.drawViewlLayout(tv_dv_measure_data402, 0, 0, 0.059f, 0.059f, 0);

		mLayoutUtil.drawViewlLayout(rel_dv_measure_hint, 0, 0, 0.044f, 0.044f, 0.036f);
		mLayoutUtil.drawViewLayout(tv_dv_measure_hint1, 0, 0, 0, 0);

		mLayoutUtil.drawViewlLayout(rel_dv_measure_suggest, 0, 0, 0.044f, 0.044f, 0.036f);
		mLayoutUtil.drawViewLayout(tv_dv_measure_suggest1, 0, 0, 0, 0);
	}

	/**
	 * For example, with DeviceType 0, BSType 1 and BSData "6.5", the query carries bloodsugar=6.5
	 * and status=2, plus the current time in milliseconds.
	 */
	public void connectRequestData() {
		StringBuilder url = new StringBuilder();
		if (ApplicationData.DeviceType == 0) {
			url.append("http://203.0.113.1:9995/diabetes/addbloodsugar.do");
			// BSType 0 maps to status 1, and every other BSType maps to 2.
			url.append("?time=" + System.currentTimeMillis() + "&bloodsugar=" + ApplicationData.BSData + "&status=" + (ApplicationData.BSType == 0 ? "1" : "2") + "&Ismanual="
					+ ApplicationData.DeviceState);
		} else if (ApplicationData.DeviceType == 1) {
			url.append("http://203.0.113.1:9995/diabetes/addbloodpresure.do");
			// The low parameter takes BPSZData and High takes BPSSData, which is the reverse of
			// the order the two values are shown on screen.
			url.append("?time=" + System.currentTimeMillis() + "&low=" + ApplicationData.BPSZData + "&High=" + ApplicationData.BPSSData + "&heartRate=" + ApplicationData.BPXLData
					+ "&Ismanual=" + ApplicationData.DeviceState);
		}
		postData(url.toString());
	}

	private void postData(final String url) {
		Log.i("spoort_list", "上传健康数据请求的url + :" + url);
		final RequestParams params = new RequestParams();
		// Each header is built by string concatenation, so a key missing from the login map is
		// sent as the text "null".
		HashMap map = PreferenceEntity.getLoginData();
		params.addHeader("id", "" + map.get("id"));
		params.addHeader("user", "" + map.get("user"));
		params.addHeader("psw", "" + map.get("psw"));
		params.addHeader("type", "" + map.get("type"));
		params.addHeader("imei", "" + map.get("imei"));
		// One HttpUtils is created lazily and reused for later uploads; the 1 ms cache expiry
		// keeps a repeated GET from being served from the cache.
		if (httpUtils == null) {
			httpUtils = new HttpUtils(5000);
			httpUtils.configCurrentHttpCacheExpiry(1);
		}
		new Thread() {
			public void run() {
				uploadMethod(params, url);
				super.run();
			};

			private void uploadMethod(final RequestParams params, final String url) {
				httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("spoort_list", "上传健康数据请求结果：" + responseInfo.result.toString());
						Gson gson = new Gson();
						try {
							// The parse assigns the shared static entity before the code is
							// checked, so a reply with a bad code still replaces it, and then this
							// method returns without sending any message.
							mbsListEntity = gson.fromJson(responseInfo.result, BSListEntity.class);
							// An empty reply or one without a numeric code fails here too.
							Integer.parseInt(mbsListEntity.code);
						} catch (Exception e) {
							return;
						}
						// A code that passed the check above reaches this switch; any code other
						// than 200, 300 or 310 sends nothing to the handler.
						new Thread() {
							public void run() {
								Message message = Message.obtain();
								String code = mbsListEntity.code;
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
					public void onFailure(HttpException error, String msg) {
						// On failure the request is only logged, and the screen keeps its hint and
						// suggestion panels hidden.
						Log.i("spoort_list", "SearchDetailBaseActivity 上传健康数据数据请求失败：" + msg);
					}
				});
			}
		}.start();
	}

	/**
	 * Built without a Looper argument, this Handler attaches to the thread that constructs the
	 * activity, which is the main thread, so the view updates below run on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// This local variable shadows the static field and uses the entity attached to this
			// particular message.
			BSListEntity mbsListEntity = (BSListEntity) msg.obj;
			switch (msg.what) {
			case 200:
				Log.i("spoort_list", "上传成功");
				rel_dv_measure_hint.setVisibility(View.VISIBLE);
				rel_dv_measure_suggest.setVisibility(View.VISIBLE);
				// Only code 200 reveals both panels and fills them from the sign and suggest
				// fields of data.
				tv_dv_measure_hint1.setText(mbsListEntity.data.sign);
				tv_dv_measure_suggest1.setText(mbsListEntity.data.suggest);
				break;
			case 300:
				// Codes 300 and 310 are handled the same way: each shows the server's msg text as
				// a toast.
				showToast(mbsListEntity.msg);
				break;
			case 310:
				showToast(mbsListEntity.msg);
				break;
			default:
				break;
			}
		};
	};
}
