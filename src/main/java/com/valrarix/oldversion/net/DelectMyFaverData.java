/*
 * Asks the server to delete the favourite with the given id. The parsed reply reaches subscribers
 * only through the EventBus post made by LoginDataPost.
 */
package com.valrarix.oldversion.net;

import com.valrarix.oldversion.model.DelectFaverBean;
import com.lidroid.xutils.http.RequestParams;

public class DelectMyFaverData {

	public void UplodeData(final String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		LoginDataPost.send("http://203.0.113.10:9995/customer/deleteFav.do?", params,
				DelectFaverBean.class, "删除收藏解析出错！");
	}
}
