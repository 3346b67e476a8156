/*
 * Posts an id and a type with the login headers and expects a DietaryAftercareBean. The method
 * returns at once, so callers learn the result only from the EventBus post.
 */
package com.valrarix.oldversion.net;

import com.valrarix.oldversion.model.DietaryAftercareBean;
import com.lidroid.xutils.http.RequestParams;

public class GetDietaryAftercareDataNet {

	public void GetDrugName(final String id, final String type) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("type", type);
		LoginDataPost.send("http://203.0.113.10:8000/disease/search-detail-food.do?", params,
				DietaryAftercareBean.class, "饮食调理解析出错！");
	}
}
