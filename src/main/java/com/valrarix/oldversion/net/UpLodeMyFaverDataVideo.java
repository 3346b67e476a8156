/*
 * Posts one video id and its watch time as form fields, with the stored login headers, to the
 * tvdetail endpoint on a new thread. The reply is parsed into DetailsBean. A failed request shows
 * a network toast.
 */
package com.valrarix.oldversion.net;

import cn.trinea.android.common.util.ToastUtils;

import com.android.pc.ioc.event.EventBus;
import com.google.gson.Gson;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.model.DetailsBean;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;

public class UpLodeMyFaverDataVideo {
	private HttpUtils httpUtils = new HttpUtils();
	private EventBus eventBus = EventBus.getDefault();
	private Gson gson;

	public void UplodeData(final String tvid, final String watchingTime) {
		// 1.准备信息
		final RequestParams params = new RequestParams();
		// Created before the thread starts, so the callback below can use it.
		gson = new Gson();
		// Both values go out as plain form fields, unlike the list upload, which sends JSON
		// strings.
		params.addBodyParameter("createTime", watchingTime);
		params.addBodyParameter("id", tvid);
		// 2.将用户信息塞入头信息

		HashMap map = PreferenceEntity.getLoginData();// 获得登录信息
		// A missing login entry is sent as the text "null" because of the "" concatenation.
		params.addHeader("id", ""+map.get("id"));
		params.addHeader("user", ""+map.get("user"));
		params.addHeader("psw", ""+map.get("psw"));
		params.addHeader("type", ""+map.get("type"));
		params.addHeader("imei", ""+map.get("imei"));
		// 3.开线程发送请求
		new Thread() {
			public void run() {
				uploadMethod("http://203.0.113.2:9995/article/tvdetail.do?");
			};

			private void uploadMethod(String post_url) {
				httpUtils.send(HttpRequest.HttpMethod.POST, post_url, params,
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
								// An empty reply makes fromJson return null, and a null code field
								// fails here too. Both cases end in the catch, which only logs.
								try {
									DetailsBean detailsBean = gson.fromJson(responseInfo.result, DetailsBean.class);
									detailsBean.code.endsWith("200");
									detailsBean.code.endsWith("300");
								} catch (Exception e) {
									LogUtils.i("收藏失败！");
								}
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								ToastUtils.show(ApplicationData.context, "请检查您的网络！");
							}
						});
			};
		}.start();
	}
}
