/*
 * Shared sender for the request classes in this package: each one builds its body, then calls send
 * with a target address, a reply class and a log message. The method returns before any network
 * work is done. The rest of the app sees the reply only as an EventBus event whose type is
 * beanClass.
 */
package com.valrarix.oldversion.net;

import cn.trinea.android.common.util.ToastUtils;

import com.android.pc.ioc.event.EventBus;
import com.google.gson.Gson;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;

/**
 * 带登录信息头的 POST：开线程发送，回复解析为 beanClass 后发到 EventBus；
 * 解析出错时记下 parseError，网络失败时提示。
 */
class LoginDataPost {

	static void send(final String post_url, final RequestParams params, final Class<?> beanClass,
			final String parseError) {
		// 将用户信息塞入头信息
		HashMap map = PreferenceEntity.getLoginData();// 获得登录信息
		// Each value is joined to an empty string, so a missing login entry is sent as the text
		// null rather than being left out. The headers are added to the caller's own params
		// object.
		params.addHeader("id", ""+map.get("id"));
		params.addHeader("user", ""+map.get("user"));
		params.addHeader("psw", ""+map.get("psw"));
		params.addHeader("type", ""+map.get("type"));
		params.addHeader("imei", ""+map.get("imei"));
		// 开线程发送请求
		new Thread() {
			public void run() {
				new HttpUtils().send(HttpRequest.HttpMethod.POST, post_url, params,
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
									EventBus.getDefault().post(new Gson().fromJson(responseInfo.result, beanClass));
								} catch (Exception e) {
									LogUtils.e(parseError);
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
