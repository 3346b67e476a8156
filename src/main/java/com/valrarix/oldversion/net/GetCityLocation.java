/*
 * Issues one GET per GetCity call on a new thread, with empty parameters and no login headers, and
 * turns the JSON reply into a CityBean for subscribers. The HttpUtils and EventBus instances are
 * shared across calls.
 */
package com.valrarix.oldversion.net;

import com.android.pc.ioc.event.EventBus;
import com.google.gson.Gson;
import com.valrarix.oldversion.model.CityBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

/**
 * 根据IP获取用户所在城市，结果以CityBean发到EventBus上；失败时不提示。
 */
public class GetCityLocation {
	private HttpUtils httpUtils = new HttpUtils();
	private EventBus eventBus = EventBus.getDefault();
	private Gson gson;

	public void GetCity() {
		final RequestParams params = new RequestParams();
		// gson is replaced on every call and read by the callback, so a reply is parsed with
		// whichever instance is current when it arrives.
		gson = new Gson();
		new Thread() {
			public void run() {
				uploadMethod("http://api.map.baidu.com/location/ip?coor=bd09ll");
			};

			private void uploadMethod(String get_url) {
				httpUtils.send(HttpRequest.HttpMethod.GET, get_url, params,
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
								try {
									CityBean cityBean = gson.fromJson(responseInfo.result, CityBean.class);
									eventBus.post(cityBean);
								} catch (Exception e) {
									LogUtils.i("定位城市解析出错！");
								}
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								LogUtils.i("定位城市失败！");
							}
						});
			};
		}.start();
	}
}
