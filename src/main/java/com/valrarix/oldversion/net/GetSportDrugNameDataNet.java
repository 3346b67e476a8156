/*
 * Posts an id and a type with the login headers and publishes the reply as a SportBean, through
 * the same flow as the dietary request.
 */
package com.valrarix.oldversion.net;

import com.valrarix.oldversion.model.SportBean;
import com.lidroid.xutils.http.RequestParams;

public class GetSportDrugNameDataNet {

	public void GetSportDrugName(final String id, final String type) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("type", type);
		LoginDataPost.send("http://203.0.113.10:8000/disease/search-detail-active.do?", params,
				SportBean.class, "运动疗法解析出错！");
	}
}
