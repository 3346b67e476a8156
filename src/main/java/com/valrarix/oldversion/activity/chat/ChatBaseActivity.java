/*
 * Runs a chat screen that loads message history over HTTP, polls for new messages and sends text
 * or picture messages to the receiver in chat_to. connectMsgData builds a query URL, and
 * getMsgListData posts it on a worker thread. The parsed MsgListEntity travels through msgHandler
 * back to the main thread, where initData turns it into ChatMsgEntity rows in the shared
 * mDataArrays list and adapter. A first load (connect type 1) records both avatars and starts
 * pollRunnable, which then re-requests every msgTime milliseconds. Sending goes through
 * postMsgData, then postMsgListData, then sendMsgData, which appends the sent item to the list on
 * this device.
 */
package com.valrarix.oldversion.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.trinea.android.common.util.TimeUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.BaseActivity;
import com.valrarix.oldversion.adapter.doctor.chat.MyChatAdapter;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.data.chat.ChatMsgEntity;
import com.valrarix.oldversion.data.chat.MsgListEntity;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.valrarix.oldversion.util.chat.ComBitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.com.cctest.view.XListView;

/**
 * Base for chat screens: the listener methods here are empty hooks, and a subclass supplies the
 * layout and must call findView before any request, because every request path touches the views
 * it binds.
 */
public class ChatBaseActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	public XListView xlist_chat_message_list;// 聊天记录
	public ProgressBar chat_detail_pb;// 刷新聊天记录时加载动画
	public RelativeLayout rel_chat_input;// 输入框,图片发送按钮，内容发送按钮
	public ImageView iv_chat_img;// 图片发送按钮
	public EditText et_sendmessage_ci;// 输入框
	public ImageView iv_chat_send;// 内容发送按钮

	public final int SEND_IMG_ID = 10;// 点击发送图片的ID值。
	public String img_url;
	public Uri uri;
	public Intent intent;
	public boolean isFirst = true;// 判断是否是有上次访问记录，若有则下拉加载数据，若没有则下拉刷新数据
	public String doctorId="";// 医生的id值
	/**
	 * Delay in milliseconds between polls, so 3000 means one new-message request every three
	 * seconds while the network check passes.
	 */
	public int msgTime = 3000;// 轮询时间
	/**
	 * Holds the id of the last message in the most recent non-empty batch; initData updates it,
	 * and history requests send it as the cursor.
	 */
	public String cursor_list = "";// 消息id
	public String chat_to = "";// 接受者的id
	public String chat_name = "";// 接受者的名称

	public Context mContext;
	/**
	 * Cleared and refilled by every initData call; the adapter built on a first load is given this
	 * same list object.
	 */
	public List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
	public MyChatAdapter mAdapter;
	/**
	 * Replaced by each reply's parsed object; the worker thread started after parsing reads its
	 * code back from here.
	 */
	public MsgListEntity msglistEntity = new MsgListEntity();

	/**
	 * The layout resource passes straight to BaseActivity.
	 */
	public ChatBaseActivity(int layoutResID) {
		super(layoutResID);
	}

	/**
	 * Needs the view fields already set by findView, since every call here sizes one of them.
	 */
	@Override
	protected void initLocation() {
		mLayoutUtil.drawViewRBLayout(xlist_chat_message_list, 0, 0, 0, 0, 0,
				0.085f);
		mLayoutUtil.drawViewLayout(rel_chat_input, 0, 0.085f, 0, 0);
		mLayoutUtil.drawViewLayout(iv_chat_img, 0.094f, 0.053f, 0.043f, 0.016f);
		mLayoutUtil.drawViewRBLayout(et_sendmessage_ci, 0.637f, 0.061f, 0.045f,
				0.182f, 0.012f, 0.012f);
		mLayoutUtil.drawViewlLayout(iv_chat_send, 0.094f, 0.053f, 0, 0.043f,
				0.016f);

	}

	@Override
	protected void initHead() {

	}

	@Override
	protected void initContent() {

	}

	/**
	 * Reads the launching intent and binds the views; both send buttons report to onClick, whose
	 * switch a subclass fills in.
	 */
	public void findView() {
		intent = getIntent();// 获取上一个界面传递的值

		xlist_chat_message_list = findViewByIds(R.id.xlist_chat_message_list);// 聊天记录
		chat_detail_pb = findViewByIds(R.id.chat_detail_pb);// 刷新聊天记录时加载动画

		rel_chat_input = findViewByIds(R.id.rel_chat_input);// 输入框,图片发送按钮，内容发送按钮

		iv_chat_img = findViewByIds(R.id.iv_chat_img);// 图片发送按钮

		et_sendmessage_ci = findViewByIds(R.id.et_sendmessage_ci);// 输入框

		iv_chat_send = findViewByIds(R.id.iv_chat_send);// 内容发送按钮

		iv_chat_img.setOnClickListener(this);
		iv_chat_send.setOnClickListener(this);
	}

	@Override
	protected void initLogic() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Forwards to the default key handling; event.getKeyCode() carries the same code as
		// keyCode.
		return super.onKeyDown(event.getKeyCode(), event);

	}

	public void onRefresh() {
	}

	/**
	 * A no-argument Handler binds to the Looper of the thread that creates the activity, so
	 * pollRunnable runs on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}

		}

	};

	/**
	 * Reschedules itself only when checkNetState passes, so a failed check ends polling until
	 * msgHandler starts it again after the next first load.
	 */
	Runnable pollRunnable = new Runnable() {
		public void run() {
			if (checkNetState()) {
				Log.i("TAG", "ChatBaseActivity 获取聊天记录");
				// Connect type 3 asks for new messages; connectMsgData leaves the cursor out for
				// this type, so the query ends with an empty cursor.
				connectMsgData(3, 1, 1, cursor_list);
				/**
				 * 1：加载最新数据 3：刷新新消息
				 */
				mHandler.postDelayed(this, msgTime);

			}
		}
	};

	public void onLoadMore() {
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Receives replies on the main thread: what holds the result code (200 or 300 for loads, 2001
	 * or 3001 for sends), and for loads arg1 holds the connect type.
	 */
	public Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {

			int type = msg.arg1;// 返回状态的判断，判断是请求行聊天记录消息，还是可以求聊天记录消息还是刷新聊天消息
			// This local shadows the field of the same name; it is the reply object the worker
			// thread attached.
			MsgListEntity msglistEntity = (MsgListEntity) msg.obj;
			switch (msg.what) {
			case 200:
				onLoad();

				Log.i("spoort_list", "聊天记录一共有"
						+ msglistEntity.data.list.size() + "条");
				// Example: a first load (connect type 1) answered with 200 stores the doctor id
				// and both avatars, fills the list, then schedules the first poll 3000 ms later.
				if (type == 1) {
					doctorId = msglistEntity.data.doctor.id;
					ApplicationData.myChat_header=msglistEntity.data.user.header;
					ApplicationData.dcChat_header=msglistEntity.data.doctor.header;

					initData(msglistEntity, type);
					// Each type 1 success posts another poll, so two first loads leave two polling
					// chains running.
					mHandler.postDelayed(pollRunnable, msgTime);
				} else if (type == 3 || type == 2) {
					initData(msglistEntity, type);
				}
				break;
			case 300:
				onLoad();

				Log.i("spoort_list", "暂无聊天记录");
				break;
			// Send confirmed: hide the keyboard and clear the input box; the sent row itself is
			// added separately by sendMsgData.
			case 2001:
				Log.i("spoort_list", "聊天消息发送成功"
						+ msglistEntity.data.msg + "条");
				imm.hideSoftInputFromWindow(
						et_sendmessage_ci.getWindowToken(), 0);
				et_sendmessage_ci.setText("");

				break;
			case 3001:
				Log.i("spoort_list", "聊天消息发送失败" + msglistEntity.msg);
				// The server's msg text is shown to the user as the reason for the failure.
				showToast(msglistEntity.msg);
				break;
			}

		}
	};

	/**
	 * Stops both pull animations and stamps the current time as the last refresh; each load result
	 * and each request failure calls it.
	 */
	public void onLoad() {
		xlist_chat_message_list.stopRefresh();
		xlist_chat_message_list.stopLoadMore();
		xlist_chat_message_list.setRefreshTime(TimeUtils
				.getCurrentTimeInString());
	}

	/**
	 * connecttype decides whether the spinner shows and whether the cursor is used, and comes back
	 * as arg1 in msgHandler; type and returninfo go to the server unchanged. Example:
	 * connectMsgData(2, 2, 1, "57") shows the spinner and requests
	 * ?id=<chat_to>&type=2&returninfo=1&cursor=57.
	 */
	public void connectMsgData(int connecttype, int type, int returninfo,
			String cursor) {
		// connecttype 1：加载最新数据 2：加载历史数据 3：刷新新消息
		if (connecttype == 3) {
			// Polling refreshes run with no spinner.
			chat_detail_pb.setVisibility(View.GONE);
		} else {
			chat_detail_pb.setVisibility(View.VISIBLE);// 加载动画显示

		}
		StringBuilder url = new StringBuilder();
		url.append("http://203.0.113.10:9995/doctor/im.do");

		if (connecttype == 3) {
			url.append("?id=" + chat_to + "&type=" + type + "&returninfo="
					+ returninfo + "&cursor=");
		} else {
			url.append("?id=" + chat_to + "&type=" + type + "&returninfo="
					+ returninfo + "&cursor=" + cursor);
		}
		Log.i("spoort_list", "ChatActivity 聊天记录数据请求url：" + url.toString());

		getMsgListData(url.toString(), connecttype);
	}

	/**
	 * Posts the URL with empty params on a new thread; a reply with code 200 or 300 reaches
	 * msgHandler with connecttype as arg1, and a failed request only ends the list animations.
	 */
	public void getMsgListData(final String url, final int connecttype) {
		final RequestParams params = new RequestParams();

		// The returned login map is not used here, so loads carry no login headers, unlike sends.
		PreferenceEntity.getLoginData();

		// One client is created lazily and shared with postMsgListData: a 5-second timeout and a
		// cache expiry of 1 ms.
		if (httpUtils == null) {
			httpUtils = new HttpUtils(5 * 1000);
			httpUtils.configCurrentHttpCacheExpiry(1L);
		}

		new Thread() {
			@Override
			public void run() {
				uploadMethod(params, url);
				super.run();
			}

			public void uploadMethod(final RequestParams params,
					final String url) {
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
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

								Log.i("spoort_list",
										"ChatActivity 聊天记录数据请求结果："
												+ responseInfo.result
														.toString());

								chat_detail_pb.setVisibility(View.GONE);

								Gson gson = new Gson();

								// A parse failure or a non-integer code returns after resetting
								// the list animations, and no message reaches msgHandler.
								try {

									msglistEntity = gson.fromJson(
											responseInfo.result,
											MsgListEntity.class);
									// An empty reply or one without a numeric code fails here too.
									Integer.parseInt(msglistEntity.code);

								} catch (Exception e) {
									onLoad();
									return;
								}

								// Codes other than 200 and 300 fall through the switch and send
								// nothing, so the screen stays as it was.
								new Thread() {
									@Override
									public void run() {
										Message message = Message.obtain();
										String code = msglistEntity.code;
										switch (Integer.parseInt(code)) {
										case 200:

											message.what = 200;
											message.obj = msglistEntity;
											message.arg1 = connecttype;// 加载新数据或者加载历史记录请求

											msgHandler.sendMessage(message);
											break;
										case 300:

											message.what = 300;
											message.obj = msglistEntity;
											message.arg1 = connecttype;// 加载新数据或者加载历史记录请求
											msgHandler.sendMessage(message);
											break;
										}

									}
								}.start();

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								Log.i("spoort_list", "消息记录数据请求失败："
										+ msg);

								// On a network failure the spinner is hidden and the animations
								// end; pollRunnable keeps its own schedule.
								chat_detail_pb.setVisibility(View.GONE);
								onLoad();

							}
						});
			};
		}.start();

	}

	/**
	 * 发送聊天内容或者聊天图片
	 * 
	 * @param type
	 *            0发送文字 1发送图片
	 * @param content
	 *            发送的内容或者图片本地路径
	 * 
	 * */
	public void postMsgData(final int type, final String content) {

		// Text (type 0) and an existing non-empty image (type 1) both add the receiver id and type
		// to the query; an image path that is missing or empty leaves the bare URL.
		chat_detail_pb.setVisibility(View.VISIBLE);// 加载动画显示
		StringBuilder url = new StringBuilder();
		url.append("http://203.0.113.10:9995/doctor/postim.do");

		if (type == 0) {

			url.append("?id=" + chat_to + "&type=" + type);
		} else if (type == 1) {
			File file = new File(content);
			if (file.exists() && file.length() > 0) {
				url.append("?id=" + chat_to + "&type=" + type);
			} else {
				Log.i("spoort_list", "ChatActivity 图片文件不存在");

			}

		}

		Log.i("spoort_list", "ChatActivity 聊天消息数据发送请求url："
				+ url.toString());

		postMsgListData(url.toString(), content, type);
	}

	/**
	 * 发送聊天内容或者聊天图片
	 * 
	 * @param type
	 *            0发送文字 1发送图片
	 * @param content
	 *            发送的内容或者图片本地路径
	 * @param url
	 *            发送的URL
	 * 
	 * */

	public void postMsgListData(final String url, final String content,
			final int type) {
		final RequestParams params = new RequestParams();

		// Login fields travel as request headers; a missing key becomes the text "null" through
		// the string concatenation.
		HashMap loginData = PreferenceEntity.getLoginData();

		params.addHeader("id", "" + loginData.get("id"));
		params.addHeader("user", "" + loginData.get("user"));
		params.addHeader("psw", "" + loginData.get("psw"));
		params.addHeader("type", "" + loginData.get("type"));
		params.addHeader("imei", "" + loginData.get("imei"));

		// Type 1 attaches the image file as the body part pic; type 0 sends the text as the field
		// content.
		if (type == 1) {
			File file = new File(content);
			if (file.exists() && file.length() > 0) {
				params.addBodyParameter("pic", file);
			} else {
				Log.i("spoort_list", "ChatActivity 图片文件不存在");

			}

		} else if (type == 0) {

			params.addBodyParameter("content", content);

		}

		if (httpUtils == null) {
			httpUtils = new HttpUtils(5 * 1000);
			httpUtils.configCurrentHttpCacheExpiry(1L);
		}

		new Thread() {
			@Override
			public void run() {
				uploadMethod(params, url);
				super.run();
			}

			public void uploadMethod(final RequestParams params,
					final String url) {
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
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

								Log.i("spoort_list",
										"ChatActivity 聊天消息数据发送请求结果："
												+ responseInfo.result
														.toString());

								chat_detail_pb.setVisibility(View.GONE);

								Gson gson = new Gson();

								try {

									msglistEntity = gson.fromJson(
											responseInfo.result,
											MsgListEntity.class);
									// An empty reply or one without a numeric code fails here too.
									Integer.parseInt(msglistEntity.code);

								} catch (Exception e) {
									onLoad();
									return;
								}

								// Reads the code again on a separate thread, mirroring the load
								// path, and reports the outcome as 2001 or 3001.
								new Thread() {
									@Override
									public void run() {
										Message message = Message.obtain();
										String code = msglistEntity.code;
										switch (Integer.parseInt(code)) {
										case 200:

											message.what = 2001;
											message.obj = msglistEntity;

											if (type == 0) {
												sendMsgData(1, content);
											} else if (type == 1) {
												sendMsgData(3,
														"file:///" + content);
											}
											msgHandler.sendMessage(message);
											break;

										case 300:

											message.what = 3001;
											message.obj = msglistEntity;
											msgHandler.sendMessage(message);
											break;
										}

									}
								}.start();

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								Log.i("spoort_list", "聊天消息数据发送失败："
										+ msg);

								chat_detail_pb.setVisibility(View.GONE);
								onLoad();

							}
						});
			};
		}.start();

	}

	/**
	 * Rebuilds mDataArrays from the reply, then applies it by connect type: 2 hands the rows to
	 * addMore and scrolls to the top, 3 hands them to ReferchItem, and any other value builds a
	 * new adapter.
	 */
	public void initData(MsgListEntity msg, int type) {
		// 聊天内容设置

		mDataArrays.clear();

		Log.i("spoort_list", "消息数" + msg.data.list.size());
		String msgId;
		String msgTime;
		String msgContent;
		String msgType;
		for (int i = 0; i < msg.data.list.size(); i++) {

			ChatMsgEntity entity = new ChatMsgEntity();
			msgId = msg.data.list.get(i).id;
			msgType = "";
			msgContent = "";
			msgTime = msg.data.list.get(i).time;

			// Text takes precedence over a picture; an item with both fields empty gets an empty
			// type and content. content and pic must be non-null, or equals throws.
			if (!msg.data.list.get(i).content.equals("")) {
				msgType = "TM_T";
				msgContent = msg.data.list.get(i).content;
			} else if (!msg.data.list.get(i).pic.equals("")) {
				msgType = "TM_I";
				msgContent = msg.data.list.get(i).pic;

			}

			// Server type "0" marks the user's own message; every other value is shown as coming
			// from the other side.
			if (msg.data.list.get(i).type.equals("0")) {
				entity.setComFromMe(true);
			} else {
				entity.setComFromMe(false);
			}
			entity.setMsgType(msgType);

			// time must be a decimal long string, the same form sendMsgData builds from
			// currentTimeMillis, or parsing throws.
			entity.setMsgSystemDate(Long.parseLong(msgTime));

			entity.setMsgDate(tranTimes
					.convert(msgTime, "yy-M-d h:m"));

			entity.setMsgContent(msgContent);

			entity.setMsgId(msgId);

			mDataArrays.add(entity);

		}

		Log.i("spoort_list", "解析的消息历史记录后消息的id,cursor_list：" + cursor_list);
		Log.i("spoort_list", "解析的消息历史记录后消息,mDataArrays.size()："
				+ mDataArrays.size());

		if (type == 2) {
			if (mDataArrays.size() != 0) {
				mAdapter.addMore(mDataArrays);
				mAdapter.notifyDataSetChanged();
				xlist_chat_message_list.setSelection(0);
				// Example: a batch with ids 41, 42 and 43 sets cursor_list to 43.
				if (msg.data.list.size() > 0) {
					// 只有消息列表大于0时 最后一条消息的id才有意义。
					cursor_list = msg.data.list.get(msg.data.list.size() - 1).id;
					Log.i("spoort_list",
							"解析的消息历史记录最后一条消息的id,cursor_list：" + cursor_list);
				}
			}
		} else if (type == 3) {
			// An empty refresh leaves the adapter and the cursor untouched.
			if (mDataArrays.size() == 0) {
				Log.i("spoort_list", "刷新数据，mDataArrays.size()==0");
			} else {
				mAdapter.ReferchItem(mDataArrays);
				mAdapter.notifyDataSetChanged();
				if (msg.data.list.size() > 0) {
					// 只有消息列表大于0时 最后一条消息的id才有意义。
					cursor_list = msg.data.list.get(msg.data.list.size() - 1).id;
					Log.i("spoort_list", "消息类型3刷新消息 解析的消息历史记录最后一条消息的id,cursor_list："
							+ cursor_list);
				}
			}
		} else {
			// 进入聊天页面的初始化
			if (msg.data.list.size() > 0) {
				// 只有消息列表大于0时 最后一条消息的id才有意义。
				cursor_list = msg.data.list.get(msg.data.list.size() - 1).id;
				Log.i("spoort_list", "解析的消息历史记录最后一条消息的id,cursor_list："
						+ cursor_list);
				Log.i("spoort_list", "msg.data.list.size()>0");
				// A first load always replaces the adapter; with messages present it then scrolls
				// to the last row.
				mAdapter = new MyChatAdapter(ChatBaseActivity.this, mDataArrays);

				xlist_chat_message_list.setAdapter(mAdapter);
				xlist_chat_message_list.setSelection(xlist_chat_message_list
						.getCount() - 1);
			} else {

				Log.i("spoort_list", "!!!!!!msg.data.list.size()>0");
				mAdapter = new MyChatAdapter(ChatBaseActivity.this, mDataArrays);
				xlist_chat_message_list.setAdapter(mAdapter);
			}

		}

	}

	/**
	 * @param msg_type
	 *            1 发送文字 3 发送图片，其他值不处理并返回-1（聊天记录还没加载出列表时也返回-1）
	 * @param msg_body
	 *            发送的内容或者图片本地路径
	 * 
	 * */
	public int sendMsgData(int msg_type, String msg_body) {
		// Builds the row on the calling thread and posts the adapter change through runOnUiThread,
		// because postMsgListData calls this from a worker thread.
		String messageType = "";
		String message = "";
		String messageTime = System.currentTimeMillis() + "";

		switch (msg_type) {
		case 1:
			messageType = "TM_T";
			break;
		case 3:
			messageType = "TM_I";
			break;
		default:
			return -1;
		}

		// message starts empty, so it equals msg_body here.
		message = message + msg_body;
		Log.i("spoort_list", "ChatActivity 发送消息成功" + message);

		ChatMsgEntity entity = new ChatMsgEntity();
		entity.setMsgType(messageType);
		entity.setMsgDate(tranTimes
				.convert(messageTime, "yy-M-d h:m"));
		entity.setMsgSystemDate(Long.parseLong(messageTime));
		entity.setMsgContent(message);
		entity.setComFromMe(true);
		// Every locally added row gets the same id "123".
		entity.setMsgId("123");
		// Returns -1 while no load has built the adapter, and the row is dropped.
		if (mAdapter == null) {
			return -1;
		}

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mAdapter.addItemLast(entity);
				mAdapter.notifyDataSetChanged();

				xlist_chat_message_list.setSelection(xlist_chat_message_list
						.getCount() - 1);
			}

		});

		return 1;

	}

	/**
	 * Example: a chosen photo is decoded at reduced size, saved as <millis>.png, and that saved
	 * path is sent as a picture; a missing or empty file clears img_url instead.
	 */
	public void showImage(String img_urls) {

		File file = new File(img_urls);
		if (file.exists() && file.length() > 0) {
			// 进行解析图片的处理，并将解析后的图片地址返回回来
			Bitmap bitmap = compressImage(img_urls);
			if (bitmap != null) {
				String str_path = saveData(System.currentTimeMillis() + "",
						bitmap);

				// 保存图片之后将其发送出去 发送图片的地址是str_path
				postMsgData(1, str_path);
				Log.i("spoort_list", "ChatActivity 解析返回的图片数据，解析到的图片地址不为空"
						+ str_path);
			} else {
				Log.i("spoort_list", "ChatActivity 解析返回的图片数据，解析到的图片地址为空");
			}

		} else {
			Log.i("spoort_list", "ChatActivity 图片路径为空");
			img_url = "";
		}

	}

	/**
	 * 保存方法
	 */
	public String saveData(String name, Bitmap bitmap) {

		// The file name is the caller's timestamp; the path is relative, with no leading slash.
		String path = "mnt/sdcard/valrarix_old/" + name + ".png";

		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			file.createNewFile();
		} catch (IOException e1) {

		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// PNG is lossless, so the quality value 100 has no effect; open or write errors are only
		// printed, and the path is still returned.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return path;

	}

	/**
	 * 压缩图片并按照拍摄角度旋转
	 */
	public Bitmap compressImage(String img_url) {
		// 选择图片后对图片进行压缩
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, so the sample size for a 480 by 800 target is
		// chosen before any pixels are loaded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(img_url, options);

		options.inSampleSize = ComBitmapUtils.calculateInSampleSize(options, 480, 800);

		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(img_url, options);

		// A file that cannot be decoded yields null, which showImage treats as nothing to send.
		if (bitmap == null) {
			bitmap = null;
		} else {
			// Rotates by the degree ComBitmapUtils reads from the file, so the picture is turned
			// to the angle it was taken at.
			int degree = ComBitmapUtils.readPictureDegree(img_url);
			bitmap = ComBitmapUtils.rotateBitmap(bitmap, degree);
		}
		return bitmap;
	}
}
