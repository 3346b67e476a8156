/*
 * Shows the logged-in user's consultations in a pull-to-refresh XListView and lets the user tick
 * rows and delete them on the server. ReadMessage posts the cursor and login headers, and its
 * callback appends each parsed entry to mdoctorDetailBean, then sends what=3 to mHandler, which
 * sets the adapter on the first reply and refreshes it after that. The right title button toggles
 * delete mode, and leaving that mode sends the ids collected in li through DelectMessage. When the
 * server confirms, DelectMessage sends what=5, and the handler drops the ticked rows. The
 * adapter's checkbox listener keeps post (row positions) and li (consultation ids) filled in step.
 */
package com.valrarix.oldversion.activity.personalCenter;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.TimeUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.chat.ChatActivity;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.model.DelectBean;
import com.valrarix.oldversion.model.DoctorDetailBean;
import com.valrarix.oldversion.model.MessageEntity;
import com.valrarix.oldversion.model.MyMessageEntity;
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
 * 我的咨询
 * 
 */
public class ConsultFragmentActivity extends BaseFragmentActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	/**
	 * Read by getView to show or hide each row's checkbox; onClick flips it and then calls
	 * notifyDataSetChanged so every visible row is rebuilt in the new mode.
	 */
	public boolean isDelectViewShow = false;
	/**
	 * These row views are reassigned by every getView call, and initListviewItemLocation lays out
	 * whichever row was built last, so it must run after the assignments in getView.
	 */
	private TextView coutent_tv;
	private TextView watch_time_tv;
	private TextView time_tv;
	private TextView reply_tv;
	private TextView member_reply_tv;
	private View my_faver_view;
	private CheckBox delect_rl;
	private ImageView collect_bg;
	private ProgressBar prog_bar;
	/**
	 * Replaced with a new instance by each ReadMessage and DelectMessage call before the request
	 * is sent.
	 */
	HttpUtils http;

	private XListView mListView;
	private RelativeLayout rl;
	private MyFaverAdputer adapter;
	private DoctorDetailBean doctorDetailBean;
	// 我的医生列表 json数据对象
	private MyMessageEntity fromJson;
	private SimpleDateFormat df;
	private Gson gson;
	// 咨询列表数据
	ArrayList<DoctorDetailBean> mdoctorDetailBean = new ArrayList<DoctorDetailBean>();
	/**
	 * Stays true until the first what=3 message, when the handler sets the adapter on the list
	 * instead of calling notifyDataSetChanged.
	 */
	boolean isFirst = true;
	/**
	 * Positions of ticked rows as strings, kept parallel to li; both are filled in
	 * onCheckedChanged and cleared after a successful delete.
	 */
	ArrayList<String> post = new ArrayList<String>();
	// ids列表
	ArrayList<String> li = new ArrayList<String>();

	/**
	 * Hands the consultation layout to the base class, which inflates it.
	 */
	public ConsultFragmentActivity() {
		super(R.layout.my_consult_fragment);

	}

	@Override
	protected void initHead() {
		prog_bar = findViewByIds(R.id.prog_bar);
		mListView = (XListView) view.findViewById(R.id.favorite_lv);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				// The list's position is shifted by one against mdoctorDetailBean, so tapping
				// position 1 reads index 0; the doctor's id, avatar and name plus the consultation
				// id go into ApplicationData statics before ChatActivity is started.
				ApplicationData.myChatFriend_id = mdoctorDetailBean.get(
						postion - 1).getIds();
				ApplicationData.myChatFriend_headerAddress = mdoctorDetailBean
						.get(postion - 1).getHeaderUrl();
				ApplicationData.myChatFriend_name = mdoctorDetailBean.get(
						postion - 1).getName();
				ApplicationData.myChat_id = mdoctorDetailBean.get(postion - 1)
						.getId();
				Intent intent = new Intent(ConsultFragmentActivity.this,
						ChatActivity.class);
				startActivity(intent);
			}

		});

	}

	@Override
	protected void initContent() {
		mTvTitle.setText("我的咨询");
		mBtnRight.setText("删除");
		mBtnLeft.setOnClickListener(this);
		// 开启加载更多
		mListView.setPullLoadEnable(true);
		// 设置刷新和加载更多监听
		mListView.setXListViewListener(this);
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
	}

	@Override
	protected void initLocation() {
		// An empty cursor asks the server for the first page.
		ReadMessage("");

	}

	@Override
	protected void initLogic() {
		// The adapter is only attached to the list when the first what=3 message arrives; df is
		// the "yyyy-MM-dd HH:mm:ss" format that getView uses for each row's time.
		adapter = new MyFaverAdputer();
		doctorDetailBean = new DoctorDetailBean();
		// 日期格式化
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_view_left:
			onBackPressed();
			break;
		case R.id.btn_title_view_right:
			// The button text doubles as the mode flag: "删除" means normal mode and "确定" means
			// delete mode. The text is made transparent so only the delete icon shows.
			if (mBtnRight.getText().toString().equals("删除")) {
				mBtnRight.setText("确定");
				isDelectViewShow = true;
				mBtnRight.setTextColor(Color.TRANSPARENT);
				mBtnRight.setBackgroundResource(R.drawable.ic_delete);
				mLayoutUtil.drawViewlLayout(mBtnRight, 0.0875F,
						0.049F, 0.0F, 0.044F, 0.0F);
				adapter.notifyDataSetChanged();
			} else {
				mBtnRight.setText("删除");
				isDelectViewShow = false;
				adapter.notifyDataSetChanged();
				mBtnRight.setTextColor(Color.WHITE);
				mBtnRight.setBackgroundColor(Color.TRANSPARENT);
				mLayoutUtil.drawViewlLayout(mBtnRight, 0.2F,
						0.1F, 0.0F, 0.044F, 0.0F);
				// A request is sent only when at least one row is ticked; leaving delete mode with
				// nothing ticked just restores the button.
				if (li.size() > 0) {
					DelectMessage(li);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * 停止刷新
	 */
	private void onLoad() {
		// Ends both the pull-to-refresh and load-more animations and hides the progress bar; it is
		// called from the handler and from the list request's empty-result and failure paths.
		prog_bar.setVisibility(View.GONE);
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	/**
	 * 初始化listorview中item组件的布局位置大小
	 */
	public void initListviewItemLocation(int position) {
		// The fractions are size and offset arguments passed to mLayoutUtil for the row views that
		// getView has just assigned to the activity's fields.
		mLayoutUtil.drawViewlLayout(rl, 0.96875F, 0.25F, 0.015F,
				0.015F, 0.012F);
		mLayoutUtil.drawViewLayout(collect_bg, 0.181F, 0.102F,
				0.052F, 0.013F);
		mLayoutUtil.drawViewlLayout(delect_rl, 0.073F, 0.0413F,
				0F, 0.043F, 0.051F);
		mLayoutUtil
				.drawViewLayout(coutent_tv, 0F, 0f, 0.271F, 0.053F);
		mLayoutUtil.drawViewLayout(reply_tv, 0F, 0f, 0.062F, 0.162F);
		mLayoutUtil.drawViewLayout(time_tv, 0F, 0F, 0.062F, 0.219F);
		mLayoutUtil.drawViewLayout(member_reply_tv, 0F, 0f, 0.826F, 0.219F);

	}

	/**
	 * 适配器内部类
	 * 
	 */
	public class MyFaverAdputer extends BaseAdapter implements
			CompoundButton.OnCheckedChangeListener {
		/**
		 * Backs the list with mdoctorDetailBean and also acts as the listener for every row
		 * checkbox, so ticking a row updates post and li directly.
		 */
		@Override
		public int getCount() {
			return mdoctorDetailBean.size();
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
			// A fresh row is inflated on each call, and its views are stored in the activity's row
			// fields for initListviewItemLocation.
			my_faver_view = View.inflate(ConsultFragmentActivity.this,
					R.layout.my_consoult_listview_item, null);
			rl = (RelativeLayout) my_faver_view.findViewById(R.id.rl);
			collect_bg = (ImageView) my_faver_view.findViewById(R.id.collect_bg);
			delect_rl = (CheckBox) my_faver_view.findViewById(R.id.delect_iv);
			// 获取textview
			coutent_tv = (TextView) my_faver_view
					.findViewById(R.id.coutent_tv);
			watch_time_tv = (TextView) my_faver_view
					.findViewById(R.id.watch_time_tv);
			reply_tv = (TextView) my_faver_view.findViewById(R.id.reply_tv);
			time_tv = (TextView) my_faver_view.findViewById(R.id.time_tv);
			member_reply_tv = (TextView) my_faver_view
					.findViewById(R.id.member_reply_tv);
			imageLoader_base.displayImage(mdoctorDetailBean.get(position)
					.getHeaderUrl(), collect_bg, options_roundness);
			coutent_tv.setText(mdoctorDetailBean.get(position).getName());
			watch_time_tv.setText(mdoctorDetailBean.get(position).getCategory());
			reply_tv.setText(mdoctorDetailBean.get(position).getTitle());
			// The stored time is a string of epoch milliseconds, parsed to long and formatted with
			// df; a non-numeric value makes Long.parseLong throw.
			String time = TimeUtils.getTime(Long.parseLong(mdoctorDetailBean
					.get(position).getTime()), df);

			time_tv.setText(time);
			// Only an isreply of "0" changes the label to red "未回复"; any other value keeps the
			// layout's own text.
			if (mdoctorDetailBean.get(position).getIsreply().equals("0")) {
				member_reply_tv.setText("未回复");
				member_reply_tv.setTextColor(Color.RED);
			}
			mdoctorDetailBean.get(position).getIsevaluate().equals("1");

			// In delete mode watch_time_tv is drawn with its third argument at 0.543 instead of
			// 0.743, which leaves room for the visible checkbox.
			if (isDelectViewShow) {
				delect_rl.setVisibility(View.VISIBLE);
				mLayoutUtil.drawViewLayout(watch_time_tv, 0.29F,
						0.0f, 0.543F, 0.053F);
			} else {
				delect_rl.setVisibility(View.GONE);
				mLayoutUtil.drawViewLayout(watch_time_tv, 0.29F,
						0.0f, 0.743F, 0.053F);
			}
			// 咨询id和item的位置
			delect_rl.setTag(mdoctorDetailBean.get(position).getId() + ","
					+ position);
			// The tag encodes "id,position", for example "17,2". The checked state is restored
			// from post before the listener is attached, so restoring a tick on the new checkbox
			// does not add it to post and li a second time.
			delect_rl.setChecked(post.contains("" + position));
			delect_rl.setOnCheckedChangeListener(this);
			initListviewItemLocation(position);
			return my_faver_view;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Splits the tag back apart: "17,2" puts "17" into li and "2" into post when checked,
			// and unchecking removes the first equal string from each list.
			String[] split = ("" + buttonView.getTag()).split(",");
			if (isChecked) {
				// 选中checkbox对应item的位置
				post.add(split[1]);
				// 咨询id
				li.add(split[0]);
			} else {
				li.remove(split[0]);
				post.remove(split[1]);
			}

		}
	}

	@Override
	public void onRefresh() {

		// After 2000 ms the list is emptied and redrawn, then the first page is requested again
		// with an empty cursor.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mdoctorDetailBean.clear();
				adapter.notifyDataSetChanged();
				ReadMessage("");
			}
		}, 2000);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// After 2000 ms the next page is requested with the cursor from the last parsed reply; new
		// rows are appended, not replacing existing ones.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ReadMessage(fromJson.data.cursor);
			}
		}, 2000);

	}

	/**
	 * 删除选中的咨询消息
	 */
	public void DelectMessage(List<String> ids) {
		// The ids are wrapped in a DelectBean, turned into JSON as the "ids" body field, and sent
		// with the stored login values as headers. gson is only created in ReadMessage's success
		// callback, so a list reply must have arrived before a delete.
		http = new HttpUtils();
		RequestParams params = new RequestParams();
		HashMap map = PreferenceEntity
				.getLoginData();
		// 实例化json参数实体类
		DelectBean delectBean = new DelectBean();
		/** 参数 */
		// ids参数
		delectBean.setLi(ids);
		String values = gson.toJson(delectBean);
		System.out.println(values.toString());
		params.addBodyParameter("ids", values);
		// 请求头
		params.addHeader("id", "" + map.get("id"));
		params.addHeader("user", "" + map.get("user"));
		params.addHeader("psw", "" + map.get("psw"));
		params.addHeader("type", "" + map.get("type"));
		params.addHeader("imei", "" + map.get("imei"));
		new Thread() {
			@Override
			public void run() {
				uploadMethod(params,
						"http://203.0.113.10:9995/user/deleteim.do?");
			}

			private void uploadMethod(RequestParams params, String url) {
				http.send(HttpRequest.HttpMethod.POST, url, params,
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
								prog_bar.setVisibility(View.VISIBLE);

							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {

							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								System.out.println(responseInfo.result);
								// 新建一个Message对象
								Message message = Message.obtain();
								// The handler treats what=5 as a confirmed delete.
								message.what = 5;
								try {
									mjson = gson.fromJson(responseInfo.result,
											MessageEntity.class);

								} catch (Exception e) {
									LogUtils.i("服务器返回数据格式错误！");
									return;
								}
								// Only code "200" triggers the list update; code "300" shows the
								// server's msg as a toast, and the ticked rows stay in post and
								// li.
								if (mjson.code.equals("200")) {
									mHandler.sendMessage(message);
								}
								if (mjson.code.equals("300")) {
									ToastUtils.show(ConsultFragmentActivity.this,
											mjson.msg);
								}
								prog_bar.setVisibility(View.GONE);
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								Toast.makeText(ApplicationData.context,
										"网络不给力！", Toast.LENGTH_SHORT).show();
								prog_bar.setVisibility(View.GONE);
							}

							private MessageEntity json;
							private MessageEntity mjson;
						});
			}
		}.start();
	}

	/**
	 * 获取咨询消息列表
	 */
	public void ReadMessage(String cursor) {
		// Sends the cursor as a body field and the stored login values as headers; rows from the
		// reply are appended to mdoctorDetailBean.
		http = new HttpUtils();
		RequestParams params = new RequestParams();
		HashMap map = PreferenceEntity.getLoginData();
		// 请求参数
		params.addBodyParameter("cursor", cursor);
		// 请求头
		params.addHeader("id", "" + map.get("id"));
		params.addHeader("user", "" + map.get("user"));
		params.addHeader("psw", "" + map.get("psw"));
		params.addHeader("type", "" + map.get("type"));
		params.addHeader("imei", "" + map.get("imei"));
		new Thread() {
			@Override
			public void run() {
				uploadMethod(params, "http://203.0.113.10:9995/user/im.do?");
			}

			private void uploadMethod(RequestParams params, String url) {
				http.send(HttpRequest.HttpMethod.POST, url, params,
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
								prog_bar.setVisibility(View.VISIBLE);

							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {

							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								System.out.println(responseInfo.result);
								// 新建一个Message对象
								Message message = Message.obtain();
								message.what = 3;
								// This is also where the gson that DelectMessage uses is created.
								gson = new Gson();
								try {
									fromJson = gson.fromJson(
											responseInfo.result,
											MyMessageEntity.class);
								} catch (Exception e) {
									LogUtils.i("服务器返回数据格式错误！");
									return;
								}

								// Each list entry's consultation fields and its nested doctor
								// fields are copied into one DoctorDetailBean.
								if ("200".equals(fromJson.code) && fromJson.data.list.size() > 0) {
									for (int i = 0; i < fromJson.data.list.size(); i++) {

										doctorDetailBean.setId(fromJson.data.list
												.get(i).id);
										doctorDetailBean
												.setIsclose(fromJson.data.list
														.get(i).isclose);
										doctorDetailBean
												.setIsevaluate(fromJson.data.list
														.get(i).isevaluate);
										doctorDetailBean
												.setIsreply(fromJson.data.list
														.get(i).isreply);
										doctorDetailBean
												.setTime(fromJson.data.list
														.get(i).time);
										doctorDetailBean
												.setTitle(fromJson.data.list
														.get(i).title);
										doctorDetailBean
												.setCategory(fromJson.data.list
														.get(i).doctor.category);
										doctorDetailBean
												.setHeaderUrl(fromJson.data.list
														.get(i).doctor.headerUrl);
										doctorDetailBean
												.setIds(fromJson.data.list
														.get(i).doctor.id);
										doctorDetailBean
												.setName(fromJson.data.list
														.get(i).doctor.name);
										mdoctorDetailBean.add(doctorDetailBean);
										// A new bean is created after each add so that every row
										// holds its own object instead of all rows sharing one.
										doctorDetailBean = new DoctorDetailBean();
									}
								} else {
									// An empty list or a non-"200" code stops the loading
									// animations and passes 3 to setLoadMoreText.
									onLoad();
									mListView.setLoadMoreText(3);
								}
								// A "200" reply sends what=3 even when its list was empty, so the
								// handler still redraws or attaches the adapter.
								if (fromJson.code.equals("200")) {
									mHandler.sendMessage(message);
								}
								if (fromJson.code.equals("300")) {
									ToastUtils.show(ConsultFragmentActivity.this,
											"请重新登录！");
								}
								prog_bar.setVisibility(View.GONE);
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								Toast.makeText(ApplicationData.context,
										"网络不给力！", Toast.LENGTH_SHORT).show();
								onLoad();
							}
						});
			}
		}.start();
	}

	/**
	 * Runs on the main thread and handles what=3 (list reply arrived) and what=5 (delete
	 * confirmed).
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// 第一次是设置适配器展示界面 ，之后是更新数据
				if (isFirst) {
					mListView.setAdapter(adapter);
					onLoad();
					isFirst = false;
				} else {
					adapter.notifyDataSetChanged();
					onLoad();
				}
				break;
			case 5:
				// 删除成功后更新列表
				try {
					if (post.size() > 0) {
						// With four or fewer rows loaded, everything is cleared and the first page
						// is fetched again, without removing rows one by one.
						if (mdoctorDetailBean.size() <= 4) {
							mdoctorDetailBean.clear();
							post.clear();
							li.clear();
							ReadMessage("");
						} else {
							// The string positions are parsed to integers. For example, post
							// ["1","3"] sorts to [3,1], so removing index 3 does not move the row
							// at index 1.
							List<Integer> positions = new ArrayList<Integer>();
							for (int i = 0; i < post.size(); i++) {
								positions.add(Integer.parseInt(post.get(i)));
							}
							// 从后往前删除，避免下标移位
							Collections.sort(positions, Collections.reverseOrder());
							for (int position : positions) {
								mdoctorDetailBean.remove(position);
							}
							post.clear();
							li.clear();
							adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {

				}

				break;
			default:
				break;
			}
		}
	};

}
