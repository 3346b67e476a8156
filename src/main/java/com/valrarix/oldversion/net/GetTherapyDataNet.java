/*
 * Sends a disease id and type as form fields to the guide-detail endpoint through
 * LoginDataPost.send, with TherayBean as the reply type and an error message.
 */
package com.valrarix.oldversion.net;

import com.valrarix.oldversion.model.TherayBean;
import com.lidroid.xutils.http.RequestParams;

public class GetTherapyDataNet {

	public void GetSportDrugName(final String id, final String type) {
		// 1.准备信息
		final RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("type", type);
		// 2.将用户信息塞入头信息，开线程发送请求
		LoginDataPost.send("http://203.0.113.1:8000/disease/search-detail-guide.do?", params,
				TherayBean.class, "自然疗法解析出错！");
	}
}
