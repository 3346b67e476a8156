/*
 * Fetches a guide text for the item selected in ApplicationData and shows it in sport_tv, with
 * each full-width "；" turned into a line break. initHead registers with EventBus and starts
 * GetSportDrugName, and initContent sets the title and shows the progress bar. The request thread
 * picks its endpoint from ApplicationData.types. On success the callback hides the bar, parses the
 * JSON into getSport and signals mHandler, which writes the text. A posted SportBean event reaches
 * onEventMainThread and is handled the same way.
 */
package com.valrarix.oldversion.activity.drogsersh;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.android.pc.ioc.event.EventBus;
import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.valrarix.oldversion.model.SportBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

public class SportDrugFragmentActivity extends BaseFragmentActivity {
	@ViewInject(R.id.tv_title_view_title)
	public TextView tv_title_view_title;
	@ViewInject(R.id.sport_tv)
	public TextView sport_tv;
	private Gson gson;
	private SportBean getSport;
	private ProgressBar pb;
	
	public SportDrugFragmentActivity() {
		super(R.layout.sport_details);
	}

	@Override
	protected void initHead() {
		EventBus.getDefault().register(this);
		GetSportDrugName(ApplicationData.id, ApplicationData.type);
	}

	@Override
	protected void initContent() {
			tv_title_view_title.setText(ApplicationData.drugName);
			pb = findViewByIds(R.id.pb);
			pb.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initLocation() {
		mLayoutUtil.drawViewlLayout(sport_tv, 0.0f, 0.98125f, 0.03125f, 0.0f, 0.026f);
	}

	@Override
	protected void initLogic() {

	}
	
	/**
	 * A text such as "a；b" is shown on two lines. Codes other than "200" show a failure toast.
	 */
	private void onEventMainThread(SportBean Sport) {
		if (Sport.code.equals("200")) {
				sport_tv.setText(Sport.data.guide.replace("；", "\n"));
		} else {
			ToastUtils.show(SportDrugFragmentActivity.this, "获取失败！");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * The Handler binds to the constructing thread's Looper. It reads the getSport field set by
	 * the callback just before the empty message is sent.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getSport.code.equals("200")) {
					sport_tv.setText(getSport.data.guide.replace("；", "\n"));
			} else {
				ToastUtils.show(SportDrugFragmentActivity.this, "获取失败！");
			}
		}
	};
	public void GetSportDrugName(String id, String type) {
		final RequestParams params = new RequestParams();
		gson = new Gson();
		params.addBodyParameter("id", id);
		params.addBodyParameter("type", type);
		HashMap map = PreferenceEntity.getLoginData();
		params.addHeader("id", map.get("id") + "");
		params.addHeader("user", map.get("user") + "");
		params.addHeader("psw", map.get("psw") + "");
		params.addHeader("type", map.get("type") + "");
		params.addHeader("imei", map.get("imei") + "");
		new Thread() {
			public void run() {
				// The endpoint is chosen from types: "1" and "2" each select one endpoint. Any
				// other value sends nothing, so the progress bar stays visible.
				if (ApplicationData.types.equals("1")) {
					uploadMethod("http://203.0.113.10:8000/disease/search-detail-active.do?");
				}
				if (ApplicationData.types.equals("2")) {
					uploadMethod("http://203.0.113.10:8000/disease/search-detail-symptom.do?");
				}
			};

			private void uploadMethod(String url) {
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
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
								// The bar is hidden before parsing, so it disappears even when
								// parsing fails and only a log entry is written.
								pb.setVisibility(View.GONE);
								try {
									getSport = gson.fromJson(responseInfo.result, SportBean.class);
									mHandler.sendEmptyMessage(0);
								} catch (Exception e) {
									LogUtils.e("症状解析出错！");
								}
							}
							@Override
							public void onFailure(HttpException error,String msg) {
								// On a network failure the bar is hidden and a toast is shown; the
								// text view keeps its previous content.
								pb.setVisibility(View.GONE);
								ToastUtils.show(ApplicationData.context,"请检查您的网络！");
							}
						});
			}
		}.start();
	}
	
	
}
