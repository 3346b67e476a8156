/*
 * Reuses the parent message list for unread entries and adds two behaviours by wrapping what the
 * parent sets up. Every handler message also refreshes the shared history icon, and every row
 * click also asks the server to mark that entry read. Because each wrapper calls the original
 * first, the parent's list handling and opening logic run unchanged before the additions.
 */
package com.valrarix.oldversion.fragment.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.context.ContextConstant;
import com.valrarix.oldversion.context.UrlConstant;
import com.valrarix.oldversion.model.MessageEntity;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;

import org.com.cctest.view.XListView;

/**
 * 未读推送消息界面：同已读界面，只列出 isread 为"0"的消息，有未读消息时显示消息图标；
 * 点开一条消息进入对应的咨询，并把它标为已读（成功后从本页移走）
 */
public class NorMoreReadMessageFragment extends ReadMessageFragment {

	public NorMoreReadMessageFragment() {
		isread = "0";
		// The handler present when this constructor runs is captured here and called directly from
		// the wrapper. The icon is therefore updated after each list update, including message 3
		// sent by SetReadMessage.
		final Handler listHandler = mHandler;
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				listHandler.handleMessage(msg);
				ContextConstant.mHistoryImage.setVisibility(mNoMessageList.size() > 0 ? View.VISIBLE : View.GONE);
			}
		};
	}

	@Override
	protected void initContent() {
		super.initContent();
		XListView mListView = findViewByIds(R.id.read_message_lv);
		// super.initContent must run first, so that the listener it set on the list is the one
		// captured here and chained.
		final AdapterView.OnItemClickListener open = mListView.getOnItemClickListener();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open.onItemClick(parent, view, position, id);
				// The position is shifted down by one before indexing mNoMessageList, so a click
				// at position 1 marks entry 0.
				SetReadMessage(mNoMessageList.get(position - 1).getId1());
			}
		});
	}

	/**
	 * 把一条消息标为已读，成功后从列表移走
	 * 
	 * @param id1 消息的id1
	 */
	@SuppressWarnings("rawtypes")
	public void SetReadMessage(String id1) {
		http = new HttpUtils();
		final RequestParams params = new RequestParams();
		HashMap loginData = PreferenceEntity.getLoginData();
		params.addBodyParameter("id", id1);
		params.addHeader("id", "" + loginData.get("id"));
		params.addHeader("user", "" + loginData.get("user"));
		params.addHeader("psw", "" + loginData.get("psw"));
		params.addHeader("type", "" + loginData.get("type"));
		params.addHeader("imei", "" + loginData.get("imei"));
		new Thread() {
			public void run() {
				http.send(HttpRequest.HttpMethod.POST, UrlConstant.READ_MESSAGE, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						MessageEntity mjson;
						try {
							mjson = new Gson().fromJson(responseInfo.result, MessageEntity.class);
						} catch (Exception e) {
							LogUtils.i("服务器返回数据格式错误！");
							return;
						}
						// Only a code of 200 sends message 3; other codes and unparsable replies
						// leave the list as it is.
						if (mjson.code.equals("200")) {
							mHandler.sendEmptyMessage(3);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i("标记已读失败！");
					}
				});
			};
		}.start();
	}
}
