/*
 * Paged doctor list: connectRequestData builds a GET query, a background thread sends it through
 * the shared HttpUtils, and the callback parses the reply with Gson into mdcListEntity. Parsed
 * results travel to the UI through mHandler, which adds rows to mdoctorAdapter at the top or
 * bottom of the list. The fields pageindex, isFirst and mdcListEntity are shared between the
 * request callbacks and the handler. A failed load-more (connecttype 2) steps pageindex back by
 * one. findView must run before a request, and a subclass must set mdoctorAdapter before a
 * code-200 reply arrives.
 */
package com.valrarix.oldversion.activity.doctor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import cn.trinea.android.common.util.TimeUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.adapter.doctor.MyDoctorAdapter;
import com.valrarix.oldversion.data.doctor.DoctorListEntity;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.com.cctest.view.XListView;

public class DoctorBaseFragmentActivity extends BaseFragmentActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	MyDoctorAdapter mdoctorAdapter;
	public XListView xlist_doctor_main;
	public ProgressBar pb_doctor_main;
	/**
	 * Current page, starting at 1; every failed load-more path in this class decrements it again.
	 */
	public int pageindex = 1;
	/**
	 * Page size sent as pagecount.
	 */
	public int pagnum = 4;
	public String cursor = "";
	/**
	 * Stays true until the first code-200 reply with a non-empty list; while true, an empty list
	 * shows load-more text 2 and returns early.
	 */
	public boolean isFirst = true;
	/**
	 * Overwritten by each parsed reply and read again by the worker thread that builds the handler
	 * message.
	 */
	public DoctorListEntity mdcListEntity = new DoctorListEntity();

	public DoctorBaseFragmentActivity(int contentView) {
		super(contentView);
	}

	@Override
	protected void initLocation() {
	}

	@Override
	protected void initHead() {
	}

	@Override
	protected void initContent() {
	}

	@Override
	protected void initLogic() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * The list stays hidden until a reply or a failure makes it visible.
	 */
	public void findView() {
		xlist_doctor_main = findViewByIds(R.id.xlist_doctor_main);
		xlist_doctor_main.setVisibility(View.GONE);
		pb_doctor_main = findViewByIds(R.id.pb_doctor_main);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Ends both the pull-to-refresh and load-more states and stamps the current time as the
	 * refresh time.
	 */
	public void onLoad() {
		xlist_doctor_main.stopRefresh();
		xlist_doctor_main.stopLoadMore();
		xlist_doctor_main.setRefreshTime(TimeUtils.getCurrentTimeInString());
	}

	/**
	 * @param connecttype
	 *            连接类型 1:初次加载数据，2加载更多数据
	 * @param pageindex
	 *            页码
	 * @param pagecount
	 *            页容量
	 */
	public void connectRequestData(int connecttype, int pageindex, int pagecount) {
		// Any other connecttype leaves the progress bar as it is.
		if (connecttype == 1) {
			pb_doctor_main.setVisibility(View.VISIBLE);
		} else if (connecttype == 2) {
			pb_doctor_main.setVisibility(View.GONE);
		}
		// Example: pageindex 2 and pagecount 4 give "?pageindex=2&pagecount=4".
		String body = "?pageindex=" + pageindex + "&pagecount=" + pagecount;
		// 请求网络数据
		String url = "http://203.0.113.10:9995/doctor/list.do" + body;
		getDoctorListData(url, connecttype);
	}

	private void getDoctorListData(final String url, final int connecttype) {
		Log.i("spoort_list", "医生列表请求的url + :" + url);
		final RequestParams params = new RequestParams();
		PreferenceEntity.getLoginData();
		// Created only when null, so later requests reuse the same instance; 5000 is the connect
		// timeout and the cache expiry is 1 ms.
		if (httpUtils == null) {
			httpUtils = new HttpUtils(5000);
			httpUtils.configCurrentHttpCacheExpiry(1L);
		}
		new Thread() {
			public void run() {
				uploadMethod(params, url);
				super.run();
			}

			private void uploadMethod(RequestParams params, final String urls) {
				httpUtils.send(HttpRequest.HttpMethod.GET, urls, params,
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								pb_doctor_main.setVisibility(View.GONE);
								Log.i("spoort_list", "医生列表数据请求结果："
										+ responseInfo.result.toString());
								Gson gson = new Gson();
								try {
									mdcListEntity = gson
											.fromJson(
													responseInfo.result,
													DoctorListEntity.class);
									// An empty reply or one without a numeric code fails here too.
									Integer.parseInt(mdcListEntity.code);
								} catch (Exception e) {
									// The progress bar is already hidden above; a load-more rolls
									// its page back, and the list's loading state is ended.
									if (connecttype == 2) {
										pageindex = pageindex - 1;
									}
									onLoad();
									return;
								}
								// Results reach the UI only through mHandler. Code 310 is
								// forwarded as what=300, and any other code sends no message.
								new Thread() {
									public void run() {
										Message message = Message.obtain();
										String code = mdcListEntity.code;
										switch (Integer.parseInt(code)) {
										// Only this case sets arg1, so the handler reads type 0
										// for every other message, since Message.obtain starts
										// with arg1 at 0.
										case 200:
											message.what = 200;
											message.obj = mdcListEntity;
											message.arg1 = connecttype;
											mHandler.sendMessage(message);
											break;
										case 300:
											// A code-300 reply to a load-more rolls the page back,
											// the same as a failure.
											if (connecttype == 2) {
												pageindex = pageindex - 1;
											}
											message.what = 300;
											message.obj = mdcListEntity;
											mHandler.sendMessage(message);
											break;
										case 310:
											if (connecttype == 2) {
												pageindex = pageindex - 1;
											}
											message.what = 300;
											message.obj = mdcListEntity;
											mHandler.sendMessage(message);
											break;
										default:
											break;
										}
									};
								}.start();
							}

							// Network failure: hides the progress bar, shows the list and ends
							// loading. It toasts when offline and otherwise sets load-more text 2.
							// A load-more also rolls its page back.
							@Override
							public void onFailure(HttpException error,
									String msg) {
								Log.i("spoort_list", "医生列表数据请求失败：" + msg);
								pb_doctor_main.setVisibility(View.GONE);
								boolean bol = checkNetState();
								xlist_doctor_main.setVisibility(View.VISIBLE);
								onLoad();
								if (!bol) {
									showToast("网络不给力！");
								} else {
									xlist_doctor_main.setLoadMoreText(2);
								}
								if (connecttype == 2) {
									pageindex = pageindex - 1;
								}
							}
						});
			};
		}.start();
	}

	/**
	 * A Handler created with no argument binds to the Looper of the thread that constructs the
	 * activity, so handleMessage touches views on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int type = msg.arg1;
			DoctorListEntity dcListEntity = (DoctorListEntity) msg.obj;
			switch (msg.what) {
			case 200:
				if (isFirst) {
					xlist_doctor_main.setVisibility(View.VISIBLE);
					if (dcListEntity.data.list.size() == 0) {
						onLoad();
						xlist_doctor_main.setLoadMoreText(2);
						return;
					} else {
						isFirst = false;
					}
				}
				// Type 1 inserts the page at the top and type 2 appends it; an empty page ends
				// loading with load-more text 1 and leaves the adapter unchanged.
				if (type == 1) {
					if (dcListEntity.data.list.size() == 0) {
						onLoad();
						xlist_doctor_main.setLoadMoreText(1);
						return;
					}
					mdoctorAdapter.addItemTop(dcListEntity.data);
					mdoctorAdapter.notifyDataSetChanged();
					onLoad();
				} else if (type == 2) {
					if (dcListEntity.data.list.size() == 0) {
						onLoad();
						xlist_doctor_main.setLoadMoreText(1);
						return;
					}
					mdoctorAdapter.addItemLast(dcListEntity.data);
					mdoctorAdapter.notifyDataSetChanged();
					onLoad();
				}
				break;
			// Shows the list, ends loading and toasts the server's msg.
			case 300:
				xlist_doctor_main.setVisibility(View.VISIBLE);
				onLoad();
				showToast(dcListEntity.msg);
				break;
			case 310:
				showToast(dcListEntity.msg);
				break;
			default:
				break;
			}
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Forwards the event's own key code instead of the keyCode parameter.
		return super.onKeyDown(event.getKeyCode(), event);
	}
}
