/*
 * Posts with no body parameters, only the login headers, and publishes the reply as a HotDrugBean.
 */
package com.valrarix.oldversion.net;

import com.valrarix.oldversion.model.HotDrugBean;
import com.lidroid.xutils.http.RequestParams;

public class GetDrogHot {

	public void GetHotDrog() {
		RequestParams params = new RequestParams();
		LoginDataPost.send("http://203.0.113.10:8000/diabetes/most-search.do?", params,
				HotDrugBean.class, "热门搜索解析出错！");
	}
}
