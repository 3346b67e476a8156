/*
 * Posts the typed name with the login headers and publishes the suggestion reply as a DrogBean on
 * EventBus.
 */
package com.valrarix.oldversion.net;

import com.valrarix.oldversion.model.DrogBean;
import com.lidroid.xutils.http.RequestParams;

public class GetDrogSearch {

	public void GetDrog(final String name) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("name", name);
		LoginDataPost.send("http://203.0.113.10:8000/diabetes/search.do?", params,
				DrogBean.class, "搜索提示解析出错！");
	}
}
