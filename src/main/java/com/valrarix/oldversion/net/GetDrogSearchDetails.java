/*
 * Posts a name and a page index, both as strings, and publishes one page of results as a
 * DrugDetailsBean. Each page needs its own call.
 */
package com.valrarix.oldversion.net;

import com.valrarix.oldversion.model.DrugDetailsBean;
import com.lidroid.xutils.http.RequestParams;

public class GetDrogSearchDetails {

	public void GetDrogDetails(final String name, final String pageindex) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("name", name);
		params.addBodyParameter("pageindex", pageindex);
		LoginDataPost.send("http://203.0.113.10:8000/disease/search-list.do?", params,
				DrugDetailsBean.class, "搜索结果解析出错！");
	}
}
