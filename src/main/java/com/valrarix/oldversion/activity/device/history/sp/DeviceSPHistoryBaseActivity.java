/*
 * Loads pages of exercise records over HTTP and shows them in an XListView. connectRequestData
 * builds a GET query from pageindex and pagecount, and getSPListData sends it with login headers
 * from a worker thread. A successful reply is parsed into SPListEntity and handed to mHandler as a
 * Message whose what is the reply code and whose arg1 is the request mode. The handler then either
 * replaces the adapter's rows (mode 1) or appends to them (mode 2), and always stops the refresh
 * and load-more indicators. The fields pageindex, mspListEntity and isFirst are shared between
 * subclass callbacks, the network callbacks and the handler.
 */
package com.valrarix.oldversion.activity.device.history.sp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.TimeUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.BaseActivity;
import com.valrarix.oldversion.data.device.SPListEntity;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.valrarix.oldversion.util.TransitionTime;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.com.cctest.view.XListView;

public class DeviceSPHistoryBaseActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	public XListView xlist_device_history;// 运动历史列表
	public Button btn_device_history_sp_hint;// 提示完善身高体重的按钮
	public ProgressBar pb_device_history;
	/**
	 * Created on the main thread when the activity is built, so the list and adapter updates below
	 * run on that thread even though the messages are posted from worker threads.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int type = msg.arg1;//连接的请求本地更新类型
			// Null for the default branch, which carries no entity, so only the 200, 300 and 310
			// cases read it.
			SPListEntity mspListEntity = (SPListEntity) msg.obj;
			switch (msg.what) {
			case 200:// 请求成功
				cursor = mspListEntity.data.cursor;
				// Until the first non-empty page arrives, an empty reply shows load-more text
				// variant 2 and leaves isFirst true, so the next reply goes through this check
				// again.
				if (isFirst) {
					xlist_device_history.setVisibility(View.VISIBLE);
					if (mspListEntity.data.list.size() == 0) {
						onLoad();
						xlist_device_history.setLoadMoreText(2);
						return;
					}
					isFirst = false;
				}
				if(type == 1){//刷新
					if (mspListEntity.data.list.size() == 0) {
						onLoad();
						xlist_device_history.setLoadMoreText(1);
						return;
					}else{
						// Despite its name, addItemTop clears the adapter and refills it with this
						// page, so a refresh shows only page 1.
						mDeviceSPHisListAdapter.addItemTop(mspListEntity.data);
						mDeviceSPHisListAdapter.notifyDataSetChanged();
						onLoad();
					}
				}else if(type ==2){//加载
					if (mspListEntity.data.list.size() == 0) {
						onLoad();
						xlist_device_history.setLoadMoreText(1);
						return;
					}else{
						// Appends this page below the rows already shown.
						mDeviceSPHisListAdapter.addItemLast(mspListEntity.data);
						mDeviceSPHisListAdapter.notifyDataSetChanged();
						onLoad();
					}
				}
				break;
			case 300:
				onLoad();
				// The server's msg text is shown as is; this case and 310 are handled the same
				// way.
				showToast(mspListEntity.msg);
				break;
			case 310:
				onLoad();
				showToast(mspListEntity.msg);
				break;
			default:// 其他返回码
				onLoad();
				break;
			}
		};
	};

	
	public TransitionTime tranTimes;
	public DeviceSPHistoryBaseActivity(int layoutResID) {
		super(layoutResID);
	}

	/**
	 * Starts at 1; subclasses reset it to 1 for refresh and increment it for load-more.
	 */
	public int pageindex = 1;// 当前页码
	/**
	 * Sent as pagecount, e.g. page 3 gives the query "?pageindex=3&pagecount=10".
	 */
	public int pagecount = 10;// 每页的记录数
	public String cursor = "";
	/**
	 * Cleared after the first successful reply that has at least one record.
	 */
	public boolean isFirst = true;
	public DeviceSPHisListAdapter mDeviceSPHisListAdapter;// 运动历史列表适配器
	public SPListEntity mspListEntity = new SPListEntity();
	/**
	 * A value of 0 means not yet entered; findView shows the hint button if either is 0.
	 */
	public float userHeight = 0; //身高
	public float userWeight = 0; //体重

	public void findView() {
		btn_device_history_sp_hint = findViewByIds(R.id.btn_device_history_sp_hint);
		xlist_device_history = findViewByIds(R.id.xlist_device_history);
		// Hidden until the handler receives its first successful reply.
		xlist_device_history.setVisibility(View.GONE);
		pb_device_history = findViewByIds(R.id.pb_device_history);
		// Both must be non-zero to hide the hint, e.g. height 170 with weight 0 still shows it.
		if(userHeight != 0 && userWeight != 0){
			btn_device_history_sp_hint.setVisibility(View.GONE);
		}else {
			btn_device_history_sp_hint.setVisibility(View.VISIBLE);
		}
		
		btn_device_history_sp_hint.setOnClickListener(this);
	}

	@Override
	protected void initLocation() {
		mLayoutUtil.drawViewLayout(btn_device_history_sp_hint, 0f, 0.074f, 0f, 0f);
	}

	/**
	 * 加载完成，停止刷新或者加载，设置刷新的时间
	 */
	public void onLoad() {
		// Both indicators are stopped because callers do not track which one is running; stopping
		// an idle one is harmless here.
		xlist_device_history.stopRefresh();
		xlist_device_history.stopLoadMore();
		xlist_device_history.setRefreshTime(TimeUtils.getCurrentTimeInString());
	}
	
	@Override
	public void onClick(View v) {
	}
	
	//运动列表初始化数据接口
	public void connectRequestData(int connecttype, int pageindex) {
		// 加载进度条
		if (connecttype == 1) {// 刷新
			pb_device_history.setVisibility(View.VISIBLE);
		} else {
			pb_device_history.setVisibility(View.GONE);
		}

		String parm = "?pageindex=" + pageindex + "&pagecount="
				+ pagecount;
		String urlString = "http://203.0.113.10:9995/diabetes/getbraceletlist.do" + parm;
		// The mode travels with the request so the handler can choose replace or append.
		getSPListData(urlString, connecttype);
	}


	// 获取运动列表的数据
	private void getSPListData(final String url, final int connecttype) {
		Log.i("spoort_list", "运动列表请求的url + :" + url);
		final RequestParams params = new RequestParams();
		// Each header value is built with + "", so a missing key is sent as the text "null" rather
		// than failing.
		HashMap loginData = PreferenceEntity.getLoginData();
		params.addHeader("id", loginData.get("id") + "");// 用户id
		params.addHeader("user", loginData.get("user") + "");// 用户名
		params.addHeader("psw", loginData.get("psw") + "");// 密码
		params.addHeader("type", loginData.get("type") + "");// 请求类型
		params.addHeader("imei", loginData.get("imei") + "");// imei地址

		// Created once and reused; the 1 ms cache expiry keeps a repeated GET of the same page URL
		// from being answered out of the cache.
		if (httpUtils == null) {
			httpUtils = new HttpUtils(5000);
			httpUtils.configCurrentHttpCacheExpiry(1L);
		}
		new Thread() {
			public void run() {
				uploadMethod(params, url);
			}

			private void uploadMethod(RequestParams params, final String url) {
				httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
						new RequestCallBack<String>() {
							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {

							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								pb_device_history.setVisibility(View.GONE);
								Log.i("spoort_list", "运动列表数据请求结果："
										+ responseInfo.result.toString());

								Gson gson = new Gson();
								// Parsing and a trial parse of code happen together, so any reply
								// that can't reach the switch below returns here after stopping
								// the indicators.
								try {
									mspListEntity = gson.fromJson(
											responseInfo.result,
											SPListEntity.class);
									// An empty reply or one without a numeric code fails here too.
									Integer.parseInt(mspListEntity.code);
								} catch (Exception e) {
									onLoad();
									return;
								}
								
								// Builds the Message off the callback and posts it to mHandler,
								// which applies it on the main thread.
								new Thread() {
									public void run() {
										Message message = Message.obtain();
										String code = mspListEntity.code;
										switch (Integer.parseInt(code)) {
										case 200:// 获取运动列表成功
											message.what = 200;
											message.obj = mspListEntity;
											message.arg1 = connecttype;
											mHandler.sendMessage(message);
											break;
										case 300:
											// A failed load-more steps pageindex back, e.g. 3 to
											// 2, so the next pull-up requests page 3 again.
											if (connecttype == 2) {
												pageindex--;
											}
											message.what = 300;
											message.obj = mspListEntity;
											mHandler.sendMessage(message);
											break;
										case 310:
											if (connecttype == 2) {
												pageindex--;
											}
											message.what = 310;
											message.obj = mspListEntity;
											mHandler.sendMessage(message);
											break;
										default:// 其他返回码：同请求失败，停止加载更多和刷新
											if (connecttype == 2) {
												pageindex--;
											}
											// The message still has what 0 and no obj, so the
											// handler's default branch only stops the indicators.
											mHandler.sendMessage(message);
											break;
										}
									};
								}.start();
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								Log.i("spoort_list", "运动列表数据请求失败："
										+ msg);
								pb_device_history.setVisibility(View.GONE);
								// Same rollback as the error codes above; a failed refresh keeps
								// pageindex at 1.
								if (connecttype == 2) {
									pageindex--;
								}
								onLoad();
							}

							@Override
							public void onStart() {

							}
						});

			};
		}.start();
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
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	public class DeviceSPHisListAdapter extends BaseAdapter {
		/**
		 * Rows currently shown; getCount and getView read only this list.
		 */
		private LinkedList<SPListEntity.Data.Lists> mInfos;
		private Context mContext;
		/**
		 * Holds the last page given to addItemLast.
		 */
		private List<SPListEntity.Data.Lists> datass;

		public DeviceSPHisListAdapter(Context context) {
			mContext = context;
			mInfos = new LinkedList<SPListEntity.Data.Lists>();
			datass = new ArrayList<SPListEntity.Data.Lists>();
		}

		public int getCount() {
			return mInfos.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mInfos.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView,
				final ViewGroup parent) {
			ViewHolder holder;
			SPListEntity.Data.Lists sp_data = mInfos.get(position);
			// Row views are inflated and sized only once, then reused with their ViewHolder from
			// the tag; only the text is refilled for each position.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_device_sp_list, null);
				holder = new ViewHolder();

				holder.rel_dv_sp_his_main = (RelativeLayout) convertView.findViewById(R.id.rel_dv_sp_his_main);
				holder.rel_dv_sp_his_jl = (RelativeLayout) convertView.findViewById(R.id.rel_dv_sp_his_jl);
				holder.tv_dv_sp_his_jl_name = (TextView) convertView.findViewById(R.id.tv_dv_sp_his_jl_name);
				holder.tv_dv_sp_his_jl_value = (TextView) convertView.findViewById(R.id.tv_dv_sp_his_jl_value);
				holder.rel_dv_sp_his_rl = (RelativeLayout) convertView.findViewById(R.id.rel_dv_sp_his_rl);
				holder.tv_dv_sp_his_rl_name = (TextView) convertView.findViewById(R.id.tv_dv_sp_his_rl_name);
				holder.tv_dv_sp_his_rl_value = (TextView) convertView.findViewById(R.id.tv_dv_sp_his_rl_value);
				holder.rel_dv_sp_his_bs = (RelativeLayout) convertView.findViewById(R.id.rel_dv_sp_his_bs);
				holder.tv_dv_sp_his_bs_name = (TextView) convertView.findViewById(R.id.tv_dv_sp_his_bs_name);
				holder.tv_dv_sp_his_bs_value = (TextView) convertView.findViewById(R.id.tv_dv_sp_his_bs_value);
				holder.rel_dv_sp_his_xl = (RelativeLayout) convertView.findViewById(R.id.rel_dv_sp_his_xl);
				holder.tv_dv_sp_his_xl_name = (TextView) convertView.findViewById(R.id.tv_dv_sp_his_xl_name);
				holder.tv_dv_sp_his_xl_value = (TextView) convertView.findViewById(R.id.tv_dv_sp_his_xl_value);
				holder.tv_dv_sp_his_time = (TextView) convertView.findViewById(R.id.tv_dv_sp_his_time);
				holder.iv_dv_sp_his_line = (ImageView) convertView.findViewById(R.id.iv_dv_sp_his_line);
				initItemLocation(holder, position);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			paddingData(sp_data, holder, position);
			return convertView;
		}

		public void initItemLocation(ViewHolder holder, int position) {
			mLayoutUtil.drawViewLayout(holder.rel_dv_sp_his_main, 0f, 0f, 0f, 0f);
			mLayoutUtil.drawViewRBLayout(holder.rel_dv_sp_his_jl, 0f, 0f, 0.043f, 0.043f, 0.032f, 0f);
			mLayoutUtil.drawViewRBLayout(holder.rel_dv_sp_his_rl, 0f, 0f, 0.043f, 0.043f, 0.032f, 0f);
			mLayoutUtil.drawViewRBLayout(holder.rel_dv_sp_his_bs, 0f, 0f, 0.043f, 0.043f, 0.032f, 0f);
			mLayoutUtil.drawViewRBLayout(holder.rel_dv_sp_his_xl, 0f, 0f, 0.043f, 0.043f, 0.032f, 0.035f);
			mLayoutUtil.drawViewlLayout(holder.tv_dv_sp_his_time, 0f, 0f, 0f, 0.043f, 0.032f);
			mLayoutUtil.drawViewLayout(holder.iv_dv_sp_his_line, 0.915f, 0f, 0.043f, 0f);
		}

		/**
		 * Each value shows "--" when the field is "" or "0", otherwise the value plus its unit,
		 * e.g. numberofsteps "1200" becomes "1200步".
		 */
		public void paddingData(final SPListEntity.Data.Lists info,ViewHolder holder, int position) {
			holder.tv_dv_sp_his_jl_value.setText(
					info.numberofsteps.equals("") || info.numberofsteps.equals("0") ? "--" : info.numberofsteps + "步");
			holder.tv_dv_sp_his_rl_value.setText(
					info.heartrate.equals("") || info.heartrate.equals("0") ? "--" : info.heartrate + "次/min");
			holder.tv_dv_sp_his_bs_value.setText(
					info.distance.equals("") || info.distance.equals("0") ? "--" : info.distance + "米");
			holder.tv_dv_sp_his_xl_value.setText(
					info.shrinkage.equals("") || info.shrinkage.equals("0") ? "--" : info.shrinkage + "大卡");
			// The record time is formatted with tranTimes using the pattern "yy-MM-dd kk:mm".
			holder.tv_dv_sp_his_time.setText(tranTimes.convert(info.time,"yy-MM-dd kk:mm"));
		}

		public void addItemLast(SPListEntity.Data datas) {
			datass = datas.list;
			mInfos.addAll(datass);
		}

		/**
		 * Clears before copying, so the adapter ends up holding exactly this page in server order.
		 */
		public void addItemTop(SPListEntity.Data datas) {
			mInfos.clear();
			for (SPListEntity.Data.Lists info : datas.list) {
				mInfos.addLast(info);
			}
		}

		class ViewHolder {
			RelativeLayout rel_dv_sp_his_main,rel_dv_sp_his_jl,rel_dv_sp_his_rl,rel_dv_sp_his_bs,rel_dv_sp_his_xl;
			TextView tv_dv_sp_his_jl_name,tv_dv_sp_his_jl_value,tv_dv_sp_his_rl_name,tv_dv_sp_his_rl_value;
			TextView tv_dv_sp_his_bs_name,tv_dv_sp_his_bs_value,tv_dv_sp_his_xl_name,tv_dv_sp_his_xl_value;
			TextView tv_dv_sp_his_time;
			ImageView iv_dv_sp_his_line;
		}
	}
}
