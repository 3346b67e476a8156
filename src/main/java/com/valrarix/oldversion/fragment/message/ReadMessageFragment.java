/*
 * Shows the already-read push messages in a pull-to-refresh list. GetMessage posts a page request
 * with the stored login headers, keeps only entries whose isread matches isread, appends them to
 * mNoMessageList and posts what=1 to mHandler, which attaches or refreshes the adapter. The shared
 * title right button toggles delete mode; while it is on, each row shows a checkbox whose tag
 * feeds the parallel lists post (row positions) and li (server ids). Leaving delete mode sends li
 * to DelectMessage, whose success posts what=2 so the handler drops the checked rows or reloads
 * page one. Tapping a row copies its chat partner into ApplicationData and opens ChatActivity.
 */
package com.valrarix.oldversion.fragment.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.TimeUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.chat.ChatActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.context.ContextConstant;
import com.valrarix.oldversion.fragment.BaseFragment;
import com.valrarix.oldversion.model.DelectBean;
import com.valrarix.oldversion.model.MessageBean;
import com.valrarix.oldversion.model.MessageEntity;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.com.cctest.view.XListView;

/**
 * 已读推送消息界面
 */
public class ReadMessageFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener {
	private CheckBox delect_iv;
	private SimpleDateFormat df;
	/**
	 * When true, getView shows each row's checkbox; onClick toggles it and onResume resets it to
	 * false.
	 */
	public boolean isDelectViewShow = false;
	private Gson gson;
	/**
	 * True means the next what=1 message attaches the adapter instead of notifying it; initLogic
	 * and onRefresh set it back to true.
	 */
	boolean isFirst = true;
	HttpUtils http;
	private MessageBean mMessageBean;
	private MyAdputer adputer;
	private ProgressBar prog_bar;
	private TextView time_tv, coutent_tv;
	private RelativeLayout rl;
	/**
	 * One-based page number sent to the server; onLoadMore increments it before requesting and
	 * onRefresh resets it to 1.
	 */
	int pageindex = 1;
	/**
	 * Server id1 values of the checked rows, kept in step with post; this list is what
	 * DelectMessage sends.
	 */
	private List<String> li;
	/**
	 * Raw list position of the last tapped row; case 3 of mHandler removes index pos - 1.
	 */
	int pos = 0;
	String isread = "1";// 本页列出的消息：1 已读，0 未读
	/**
	 * Positions, as strings, of checked rows in mNoMessageList; used to restore checkbox state on
	 * redraw and to remove rows after a successful delete.
	 */
	ArrayList<String> post = new ArrayList<String>();
	private XListView mListView;
	private View read_listview_item;
	/**
	 * Collects matches from one response only and is cleared after each, so a size of 0 after
	 * parsing means the page held no read messages.
	 */
	public ArrayList<MessageBean> mMessageList = new ArrayList<MessageBean>();
	/**
	 * Adapter data, accumulated across pages until a refresh clears it.
	 */
	public ArrayList<MessageBean> mNoMessageList = new ArrayList<MessageBean>();

	public ReadMessageFragment() {
		super(R.layout.nomar_readmessage_fragment);
	}

	public class MyAdputer extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

		@Override
		public int getCount() {
			return mNoMessageList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and the shared view fields are overwritten with
			// this row's views so initListviewLocation lays out this row.
			read_listview_item = View.inflate(getActivity(), R.layout.my_read_message_listview_item, null);
			rl = (RelativeLayout) read_listview_item.findViewById(R.id.rl);
			coutent_tv = (TextView) read_listview_item.findViewById(R.id.coutent_tv);
			time_tv = (TextView) read_listview_item.findViewById(R.id.time_tv);
			delect_iv = (CheckBox) read_listview_item.findViewById(R.id.delect_iv);
			if (mNoMessageList.size() > 0) {
				coutent_tv.setText(mNoMessageList.get(position).getContent());
				// The stored time is epoch milliseconds as a string, parsed to long and formatted
				// with df as "yyyy-MM-dd HH:mm:ss"; a non-numeric value throws
				// NumberFormatException.
				String time = TimeUtils.getTime(Long.parseLong(mNoMessageList.get(position).getTime()), df);
				time_tv.setText(time);
			}
			// For a message with id1 57 in row 3 the tag is "57,3", which onCheckedChanged splits
			// back apart.
			delect_iv.setTag(mNoMessageList.get(position).getId1() + "," + position);
			delect_iv.setChecked(post.contains("" + position));// 滑出又滑回的行仍显示已选
			if (isDelectViewShow) {
				delect_iv.setVisibility(View.VISIBLE);
			} else {
				delect_iv.setVisibility(View.GONE);
			}
			// The listener is attached after setChecked, so restoring a recycled state does not
			// fire onCheckedChanged and add the same entries twice.
			delect_iv.setOnCheckedChangeListener(this);
			initListviewLocation();
			return read_listview_item;
		}

		/**
		 * 设置该Item里面控件的位置
		 */
		private void initListviewLocation() {
			mLayoutUtil.drawViewlLayout(delect_iv, 0.073f, 0.0413f, 0f, 0.043f, 0f);
			mLayoutUtil.drawViewlLayout(rl, 0.96875f, 0.1f, 0.015f, 0.015f, 0.01f);
			mLayoutUtil.drawViewLayout(coutent_tv, 0, 0, 0.062f, 0.014f);
			mLayoutUtil.drawViewLayout(time_tv, 0, 0, 0.062f, 0.066f);

		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// tag is "id1,position"
			String[] split = ("" + buttonView.getTag()).split(",");
			// Checking tag "57,3" adds "3" to post and "57" to li; unchecking removes the first
			// equal string from each via List.remove(Object).
			if (isChecked) {
				post.add(split[1]);
				li.add(split[0]);
			} else {
				li.remove(split[0]);
				post.remove(split[1]);
			}
		}

	}

	@Override
	protected void initHead() {
		mListView = findViewByIds(R.id.read_message_lv);
		prog_bar = findViewByIds(R.id.prog_bar);
	}

	@Override
	protected void initContent() {
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		// The title button lives in ContextConstant and is shared, so this fragment registers
		// itself as its click listener.
		ContextConstant.mRightButton.setOnClickListener(this);
		mMessageBean = new MessageBean();
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pos = position;
				// The XListView header row occupies position 0, so a tap at position 1 reads
				// mNoMessageList index 0.
				ApplicationData.myChatFriend_id = mNoMessageList.get(position - 1).getId();
				ApplicationData.myChatFriend_headerAddress = mNoMessageList.get(position - 1).getHeadUrl();
				ApplicationData.myChatFriend_name = mNoMessageList.get(position - 1).getName();
				ApplicationData.myChat_id = mNoMessageList.get(position - 1).getQatext();
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initLocation() {
		adputer = new MyAdputer();
		li = new ArrayList<String>();
		gson = new Gson();
	}

	@Override
	protected void initLogic() {
		// The list is cleared right after the request starts; the response is appended later, when
		// its callback runs.
		GetMessage(pageindex + "", "10");
		isFirst = true;
		mNoMessageList.clear();
	}

	/**
	 * Message codes: 1 means a page was loaded, 2 means a delete succeeded, 3 removes the last
	 * tapped row.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (isFirst) {
					mListView.setAdapter(adputer);
					onLoad();
					isFirst = false;
				} else {
					adputer.notifyDataSetChanged();
					onLoad();
				}
				break;
			case 2:
				try {
					if (post.size() > 0) {
						// With four or fewer rows the list is emptied and page 1 reloaded;
						// otherwise only the checked positions are removed locally.
						if (mNoMessageList.size() <= 4) {
							mNoMessageList.clear();
							post.clear();
							li.clear();
							GetMessage("1", "10");
						} else {
							List<Integer> indexes = new ArrayList<Integer>();
							for (int i = 0; i < post.size(); i++) {
								// Positions are parsed back from strings; post ["1","4"] becomes
								// [4,1] after the reverse sort, so removing 4 first leaves index 1
								// unchanged.
								indexes.add(Integer.parseInt(post.get(i)));
							}
							// remove from the highest position down so earlier removals don't shift later ones
							Collections.sort(indexes, Collections.reverseOrder());
							for (int index : indexes) {
								mNoMessageList.remove(index);
							}
							post.clear();
							li.clear();
							adputer.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
				}
				break;
			case 3:
				if (mNoMessageList.size() > 0) {
					// Uses the same header offset as onItemClick.
					mNoMessageList.remove(pos - 1);
					adputer.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 下拉刷新数据
	 */
	@Override
	public void onRefresh() {
		// After a 2-second delay the list is emptied and page 1 is fetched again; isFirst makes
		// the response re-attach the adapter.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				isFirst = true;
				pageindex = 1;
				mNoMessageList.clear();
				GetMessage(pageindex + "", "10");
			}
		}, 2000);
	}

	/**
	 * 上拉加载更多跟多数据
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// isFirst is false, so the response appends rows and only notifies the adapter.
				pageindex++;
				isFirst = false;
				GetMessage(pageindex + "", "10");
			}
		}, 2000);
	}

	/**
	 * 刷新完成需要做写的事情
	 */
	private void onLoad() {
		// Ends both the pull-down refresh and the pull-up load indicators and hides the progress
		// bar.
		prog_bar.setVisibility(View.GONE);
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_view_right:
			// The button text doubles as the mode flag: "删除" means delete mode is off, so a tap
			// turns it on, shows the checkboxes and switches the button to an icon with hidden
			// "确定" text.
			if (ContextConstant.mRightButton.getText().toString().equals("删除")) {
				ContextConstant.mRightButton.setText("确定");
				ContextConstant.mRightButton.setTextColor(Color.TRANSPARENT);
				ContextConstant.mRightButton.setBackgroundResource(R.drawable.ic_delete);
				mLayoutUtil.drawViewlLayout(ContextConstant.mRightButton, 0.0875f, 0.049f, 0, 0.044f, 0f);
				isDelectViewShow = true;
				adputer.notifyDataSetChanged();
			} else {
				// Leaving delete mode hides the checkboxes and sends any checked ids to the
				// server.
				ContextConstant.mRightButton.setText("删除");
				ContextConstant.mRightButton.setTextColor(Color.WHITE);
				ContextConstant.mRightButton.setBackgroundColor(Color.TRANSPARENT);
				isDelectViewShow = false;

				mLayoutUtil.drawViewlLayout(ContextConstant.mRightButton, 0.2f, 0.1f, 0f, 0.044f, 0f);
				adputer.notifyDataSetChanged();
				if (li.size() > 0) {
					// li is passed as is; case 2 of mHandler clears it after the server confirms.
					DelectMessage(li);
				}
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 删除选中的信息
	 * 
	 * @param idsList
	 */
	@SuppressWarnings({ "rawtypes", "static-access", "unused" })
	public void DelectMessage(List<String> idsList) {
		// A fresh HttpUtils is stored in the field that the worker thread below reads.
		http = new HttpUtils();
		final RequestParams params = new RequestParams();
		HashMap loginData = PreferenceEntity.getLoginData();
		DelectBean delectBean = new DelectBean();
		// All ids go as one "ids" body parameter holding the JSON of a DelectBean.
		delectBean.setLi(idsList);
		final String values = gson.toJson(delectBean);
		params.addBodyParameter("ids", values);
		// Login fields from preferences become headers; the "" + prefix turns a missing value into
		// the text "null".
		params.addHeader("id", "" + loginData.get("id"));
		params.addHeader("user", "" + loginData.get("user"));
		params.addHeader("psw", "" + loginData.get("psw"));
		params.addHeader("type", "" + loginData.get("type"));
		params.addHeader("imei", "" + loginData.get("imei"));
		new Thread() {
			public void run() {
				uploadMethod(params, "http://203.0.113.10:9995/user/deleteMsg.do?");
			};

			private void uploadMethod(RequestParams params, String url) {
				http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						prog_bar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					private MessageEntity mjson;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Message message = Message.obtain();
						message.what = 2;
						try {
							mjson = gson.fromJson(responseInfo.result, MessageEntity.class);
						} catch (Exception e) {
							LogUtils.i("服务器返回数据格式错误！");
							return;
						}
						// Code "200" posts what=2 so the handler removes the checked rows; code
						// "300" shows the server's msg instead.
						if (mjson.code.equals("200")) {
							mHandler.sendMessage(message);
						}
						if (mjson.code.equals("300")) {
							ToastUtils.show(getActivity(), mjson.msg);
						}
						prog_bar.setVisibility(View.GONE);

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(ApplicationData.context, "网络不给力！", Toast.LENGTH_SHORT).show();
						prog_bar.setVisibility(View.GONE);
					}
				});
			}
		}.start();
	}

	/**
	 * 获取信息数据方法，并加载到ListView中
	 */
	@SuppressWarnings({ "rawtypes", "static-access" })
	public void GetMessage(String pageindex, String pagecount) {
		http = new HttpUtils();
		final RequestParams params = new RequestParams();
		HashMap loginData = PreferenceEntity.getLoginData();
		// Page number and page size are sent as string body parameters.
		params.addBodyParameter("pageindex", pageindex);
		params.addBodyParameter("pagecount", pagecount);
		params.addHeader("id", "" + loginData.get("id"));
		params.addHeader("user", "" + loginData.get("user"));
		params.addHeader("psw", "" + loginData.get("psw"));
		params.addHeader("type", "" + loginData.get("type"));
		params.addHeader("imei", "" + loginData.get("imei"));
		new Thread() {
			public void run() {
				uploadMethod(params, "http://203.0.113.10:9995/user/msg.do?");
			};

			private void uploadMethod(RequestParams params, String url) {
				http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						prog_bar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					private MessageEntity json;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson gson = new Gson();
						try {
							json = gson.fromJson(responseInfo.result, MessageEntity.class);
						} catch (Exception e) {
							LogUtils.i("服务器返回数据格式错误！");
							return;
						}
						if (json != null) {
							if (json.code.equals("200")) {
								Message message = Message.obtain();
								message.what = 1;
								if (json.data.list.size() > 0) {
									for (int i = 0; i < json.data.list.size(); i++) {
										// Every entry is read, but it is only added when its
										// isread equals this fragment's isread, "1".
										mMessageBean.setIsread(json.data.list.get(i).isread);

										if (json.data.list.get(i).isread.equals(isread)) {
											mMessageBean.setContent(json.data.list.get(i).content);
											mMessageBean.setQatext(json.data.list.get(i).qatext);
											mMessageBean.setTime(json.data.list.get(i).time);
											mMessageBean.setId(json.data.list.get(i).id);
											mMessageBean.setId1(json.data.list.get(i).id1);
											mMessageBean.setDocId(json.data.list.get(i).docId);
											mMessageBean.setName(json.data.list.get(i).name);
											mMessageBean.setHeadUrl(json.data.list.get(i).headUrl);
											mNoMessageList.add(mMessageBean);
											mMessageList.add(mMessageBean);
										}
										// A new bean is created after each entry, so every added
										// row is a distinct object rather than one instance
										// reused.
										mMessageBean = new MessageBean();
									}
								}
								// An empty page stops the indicators and changes the footer
								// through setLoadMoreText(3).
								if (mMessageList.size() == 0) {
									onLoad();
									mListView.setLoadMoreText(3);
								}
								// Cleared so the next response is counted from zero.
								mMessageList.clear();
								mHandler.sendMessage(message);
								prog_bar.setVisibility(View.GONE);

							} else if (json.code.equals("300")) {
								Toast.makeText(ApplicationData.context, "获取信息失败!", Toast.LENGTH_SHORT).show();
								onLoad();
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(ApplicationData.context, "网络不给力！", Toast.LENGTH_SHORT).show();
						onLoad();
					}
				});
			}
		}.start();
	}

	@Override
	public void onResume() {
		// Each return to the fragment starts with delete mode off and the button reading "删除",
		// matching onClick's check.
		isDelectViewShow = false;
		ContextConstant.mRightButton.setText("删除");
		super.onResume();
	}
}
