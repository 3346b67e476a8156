/*
 * Fetches pages of blood pressure readings over HTTP and shows them in a pull-to-refresh list.
 * connectRequestData builds the paged query and getBPListData adds the stored login fields as
 * headers, then sends a GET from a worker thread. The reply is parsed from JSON and turned into a
 * Message by code, and mHandler applies it to the list. Type 1 replies replace the adapter's rows
 * and type 2 replies append to them. pageindex is shared by the subclass, which advances it, and
 * by the reply paths, which step it back after a failed load-more.
 */
package com.valrarix.oldversion.activity.device.history.bp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.TimeUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.BaseActivity;
import com.valrarix.oldversion.data.device.BPListEntity;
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

public class DeviceBPHistoryBaseActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener
{
	public XListView xlist_device_history;
	public ProgressBar pb_device_history;
	public DeviceBPHisListAdapter mDeviceBPHisListAdapter;
	/**
	 * Current page, starting at 1. Load-more raises it before its request, and failed type 2
	 * requests lower it again.
	 */
	public int pageindex = 1;
	public int pagecount = 10;
	/**
	 * Set from each successful reply; the subclass only logs it and it is not sent in requests.
	 */
	public String cursor = ""; //分页的游标指针
	/**
	 * Stays true until the first successful reply holding at least one row, so an empty first page
	 * keeps the empty-list state.
	 */
	public boolean isFirst = true;
	/**
	 * Replaced by each parsed reply; the worker thread reads its code from this field.
	 */
	public BPListEntity mbpListEntity = new BPListEntity();
	public TransitionTime tranTimes;
	
	public DeviceBPHistoryBaseActivity(int layoutId)
	{
		super(layoutId);
	}

	@Override
	protected void initHead()
	{
		
	}

	@Override
	protected void initContent()
	{
		
	}

	@Override
	protected void initLocation()
	{
		
	}

	@Override
	protected void initLogic()
	{
		
	}

	@Override
	public void onClick(View v)
	{
		
	}
	
	public void findView()
	{
		xlist_device_history = findViewByIds(R.id.xlist_device_history);
		// Hidden until the first successful reply, so only the progress bar shows during the first
		// load.
		xlist_device_history.setVisibility(View.GONE);
		pb_device_history = findViewByIds(R.id.pb_device_history);
	}

	//停止加载更多和刷新
	public void onLoad()
	{
		// Called on every finished request, whatever the result, so the refresh and load-more
		// spinners never stay running.
		xlist_device_history.stopRefresh();
		xlist_device_history.stopLoadMore();
		xlist_device_history.setRefreshTime(TimeUtils.getCurrentTimeInString());
	}
	
	/**
	 * Keeps the rows in mInfos and binds them to list items; the handler calls addItemTop or
	 * addItemLast and then notifyDataSetChanged.
	 */
	public class DeviceBPHisListAdapter extends BaseAdapter
	{
		private Context mContext;
		private LinkedList<BPListEntity.Data.Lists> mInfos;
		private List<BPListEntity.Data.Lists> datass;
	
		public DeviceBPHisListAdapter(Context mContext)
		{
			super();
			this.mContext = mContext;
			mInfos = new LinkedList<BPListEntity.Data.Lists>();
			datass = new ArrayList<BPListEntity.Data.Lists>();
		}
		
		@Override
		public int getCount()
		{
			return mInfos.size();
		}
	
		@Override
		public Object getItem(int position)
		{
			return mInfos.get(position);
		}
	
		@Override
		public long getItemId(int position)
		{
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			BPListEntity.Data.Lists bp_data = mInfos.get(position);
			ViewHolder holder = null;
	
			// Views are inflated only when the list has none to recycle; a recycled view brings
			// back its ViewHolder through its tag.
			if(convertView == null)
			{
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_db_list, null);
				holder = new ViewHolder();
	
				holder.rel_dv_db_his_main = (RelativeLayout) convertView.findViewById(R.id.rel_dv_db_his_main);
				holder.rel_dv_db_his_ss = (RelativeLayout) convertView.findViewById(R.id.rel_dv_db_his_ss);
				holder.tv_dv_db_his_ss_name = (TextView) convertView.findViewById(R.id.tv_dv_db_his_ss_name);
				holder.tv_dv_db_his_ss_value = (TextView) convertView.findViewById(R.id.tv_dv_db_his_ss_value);
				holder.rel_dv_db_his_sz = (RelativeLayout) convertView.findViewById(R.id.rel_dv_db_his_sz);
				holder.tv_dv_db_his_sz_name = (TextView) convertView.findViewById(R.id.tv_dv_db_his_sz_name);
				holder.tv_dv_db_his_sz_value = (TextView) convertView.findViewById(R.id.tv_dv_db_his_sz_value);
				holder.rel_dv_db_his_xl = (RelativeLayout) convertView.findViewById(R.id.rel_dv_db_his_xl);
				holder.tv_dv_db_his_xl_name = (TextView) convertView.findViewById(R.id.tv_dv_db_his_xl_name);
				holder.tv_dv_db_his_xl_value = (TextView) convertView.findViewById(R.id.tv_dv_db_his_xl_value);
				holder.tv_dv_db_his_time = (TextView) convertView.findViewById(R.id.tv_dv_db_his_time);
				holder.iv_dv_db_his_line = (ImageView) convertView.findViewById(R.id.iv_dv_db_his_line);
				
				// Layout sizes are set once per inflated view, not each time it is rebound.
				initItemLocation(holder,position);
									
		        convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
	
			// Runs for new and recycled views alike, so a reused row always shows the data for its
			// own position.
			paddingData(bp_data,holder,position);
			return convertView;
		}
	
		public void initItemLocation(ViewHolder holder,int position)
		{	
			mLayoutUtil.drawViewLayout(holder.rel_dv_db_his_main, 0.0f, 0.0f, 0.000f, 0.000f);
			mLayoutUtil.drawViewRBLayout(holder.rel_dv_db_his_ss, 0.000f, 0.0000f, 0.0430f, 0.0430f, 0.032f, 0.000f);
			mLayoutUtil.drawViewRBLayout(holder.rel_dv_db_his_sz, 0.000f, 0.0000f, 0.0430f, 0.0430f, 0.032f, 0.000f);
			mLayoutUtil.drawViewRBLayout(holder.rel_dv_db_his_xl, 0.000f, 0.0000f, 0.0430f, 0.0430f, 0.032f, 0.035f);
			mLayoutUtil.drawViewlLayout(holder.tv_dv_db_his_time, 0.000f, 0.0000f, 0.000f, 0.0430f, 0.032f);
			mLayoutUtil.drawViewLayout(holder.iv_dv_db_his_line, 0.915f, 0.0000f, 0.0430f, 0.000f);	
		}
	
		public void paddingData(BPListEntity.Data.Lists info,ViewHolder holder,int position)
		{
			// Blood pressure shows "--" for an empty string or "0", so "120" becomes "120mmHg".
			holder.tv_dv_db_his_ss_value.setText(!info.high.equals("")&&!info.high.equals("0") ? info.high + "mmHg" : "--");
			holder.tv_dv_db_his_sz_value.setText(!info.low.equals("")&&!info.low.equals("0") ? info.low + "mmHg" : "--");
			// Heart rate is checked only for "0"; an empty heart rate shows as "次/min" with no
			// number.
			holder.tv_dv_db_his_xl_value.setText(info.heartRate.equals("0") ? "--" : info.heartRate + "次/min");
			holder.tv_dv_db_his_time.setText(tranTimes.convert(info.time, "yy-MM-dd kk:mm"));
		}
		
		/**
		 * Appends the page to the end of the current rows and keeps a reference to the reply's
		 * list in datass.
		 */
		public void addItemLast(BPListEntity.Data datas)
		{
			datass = datas.list;
			mInfos.addAll(datass);
		}
		
		/**
		 * Clears all rows first, so a refresh shows only the newly fetched page.
		 */
		public void addItemTop(BPListEntity.Data datas)
		{
			mInfos.clear();
			for (BPListEntity.Data.Lists info : datas.list)
			{
				mInfos.addLast(info);
			}
		}
	
		class ViewHolder
		{
			RelativeLayout rel_dv_db_his_main;
			RelativeLayout rel_dv_db_his_ss;
			TextView tv_dv_db_his_ss_name;
			TextView tv_dv_db_his_ss_value;
			RelativeLayout rel_dv_db_his_sz;
			TextView tv_dv_db_his_sz_name;
			TextView tv_dv_db_his_sz_value;
			RelativeLayout rel_dv_db_his_xl;
			TextView tv_dv_db_his_xl_name;
			TextView tv_dv_db_his_xl_value;
			TextView tv_dv_db_his_time;
			ImageView iv_dv_db_his_line;
		}
	}
	
	@Override
	public void onRefresh()
	{
		
	}

	@Override
	public void onLoadMore()
	{
		
	}
	
    //近日血压历史记录数据
   public void connectRequestData(final int connecttype,int pageindex)
   {
   	// Only type 1 requests show the progress bar; load-more relies on the list's own footer.
   	if(connecttype == 1)
   	{
   		pb_device_history.setVisibility(View.VISIBLE);
   	}
   	else
   	{
   		pb_device_history.setVisibility(View.GONE);
   	}
   	
   	// Example: page 3 with pagecount 10 gives "?pageindex=3&pagecount=10".
   	String param_url = ("?pageindex="+pageindex+"&pagecount="+pagecount);
   	String url = "http://203.0.113.10:9995/diabetes/getbloodpresureist.do" + param_url;
   	getBPListData(url,connecttype);
   }
   
   //带登录信息请求血压列表数据
	private void getBPListData(final String url,final int connecttype)
	{
		Log.i("spoort_list", "血压列表请求的url + :" + url);
		final RequestParams params = new RequestParams();
		// Every stored login field is sent as a request header; a missing key is sent as the text
		// "null".
		HashMap data = PreferenceEntity.getLoginData();
		params.addHeader("id", data.get("id") + "");
		params.addHeader("user", data.get("user") + "");
		params.addHeader("psw", data.get("psw") + "");
		params.addHeader("type", data.get("type") + "");
		params.addHeader("imei", data.get("imei") + "");
		
		// The HTTP client is created on first use with a 5-second timeout and a 1 ms cache expiry,
		// so repeated requests to the same URL are not answered from the cache.
		if (httpUtils == null) {
			httpUtils = new HttpUtils(5 * 1000);
			httpUtils.configCurrentHttpCacheExpiry(1);
		}
		new Thread() {
			public void run() {
				uploadMethod(params, url, connecttype);
			};
		}.start();
	}
	
	private void uploadMethod(RequestParams params, String url, final int connecttype)
	{
		// Sent as GET with the headers; the callback reads and changes the list views directly.
		httpUtils.send(HttpRequest.HttpMethod.GET, url,params,new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						pb_device_history.setVisibility(View.GONE);
						Log.i("spoort_list", "血压列表数据请求结果："+responseInfo.result.toString());
						Gson gson = new Gson();
						
						try
						{
							mbpListEntity = gson.fromJson(responseInfo.result, BPListEntity.class);
							// An empty reply or one without a numeric code fails here too.
							Integer.parseInt(mbpListEntity.code);
						}
						catch (Exception e)
						{
							onLoad(); //停止加载更多和刷新
							return;
						}
						
						// The code is mapped to a Message on a separate thread; mHandler then
						// applies the result to the views.
						new Thread()
						{
							@Override
							public void run()
							{
								Message message = Message.obtain();
								String code = mbpListEntity.code;
								// Parsing is known to succeed here because the same string was
								// parsed in the try block above.
								switch (Integer.parseInt(code))
								{
									case 200:
										{
											message.what = 200;
											message.obj = mbpListEntity;
											message.arg1 = connecttype;
											
											mHandler.sendMessage(message);
										}
										break;	
									case 300:
										{
											// Example: load-more asks for page 2 and the code is
											// 300, so pageindex goes back to 1 and the next
											// load-more asks for page 2 again.
											if(connecttype == 2)
											{
												pageindex--;
											}
											
											message.what = 300;
											message.obj = mbpListEntity;
											mHandler.sendMessage(message);
										}
										break;
									case 310:
										{
											if(connecttype == 2)
											{
												pageindex--;
											}
											
											message.what = 310;
											message.obj = mbpListEntity;
											mHandler.sendMessage(message);
										}
										break;
									// This message has what 0 and no entity, so the handler
									// reaches its default branch.
									default: //其他返回码：同请求失败，停止加载更多和刷新
										{
											if(connecttype == 2)
											{
												pageindex--;
											}
											
											mHandler.sendMessage(message);
										}
										break;
								}
							}
						}.start();
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						// A network failure shows no message; it hides the progress bar, rolls
						// back a load-more page and stops both spinners.
						Log.i("spoort_list", "好友列表数据请求失败："+msg);
						pb_device_history.setVisibility(View.GONE);
						if(connecttype == 2)
						{
							pageindex--;
						}
						onLoad(); //停止加载更多和刷新
					}
				});
	}
	
	/**
	 * Runs on the thread whose looper the Handler was created with. type comes from arg1 and is
	 * set only for code 200.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			int type = msg.arg1;
			BPListEntity mbpListEntity = (BPListEntity) msg.obj;
			switch (msg.what)
			{
				case 200:
					{
						// The cursor is stored before the empty-page checks, so even an empty
						// reply updates it.
						cursor = mbpListEntity.data.cursor;
						
						if(isFirst)
						{
							xlist_device_history.setVisibility(View.VISIBLE);
							// An empty first page shows load-more text 2 and returns while isFirst
							// is still true.
							if(mbpListEntity.data.list.size() == 0)
							{
								onLoad();
								xlist_device_history.setLoadMoreText(2);
								return;
							}
							
							// Cleared only after a non-empty first page, so later empty replies
							// use load-more text 1.
							isFirst = false;
						}
						
						if(type == 1)
						{
							// An empty refresh leaves the current rows as they are.
							if(mbpListEntity.data.list.size() == 0)
							{
								onLoad();
								xlist_device_history.setLoadMoreText(1);
								return;
							}
							
							// A refresh replaces all rows with page 1.
							mDeviceBPHisListAdapter.addItemTop(mbpListEntity.data);
							mDeviceBPHisListAdapter.notifyDataSetChanged();
							onLoad(); //停止加载更多和刷新
						}
						else if(type == 2)
						{
							// An empty load-more keeps pageindex at the requested page, so the
							// next load-more asks for the page after it.
							if(mbpListEntity.data.list.size() == 0)
							{
								onLoad();
								xlist_device_history.setLoadMoreText(1);
								return;
							}
							
							// A load-more appends its page below the rows already shown.
							mDeviceBPHisListAdapter.addItemLast(mbpListEntity.data);
							mDeviceBPHisListAdapter.notifyDataSetChanged();
							onLoad(); //停止加载更多和刷新
						}
					}
					break;
					
				// Codes 300 and 310 both stop the spinners and show the server's msg text as a
				// toast.
				case 300:
					{
						onLoad(); //停止加载更多和刷新
						showToast(mbpListEntity.msg);
					}
					break;
		
				case 310:
					{
						onLoad(); //停止加载更多和刷新
						showToast(mbpListEntity.msg);
					}
					break;
					
				default:
					onLoad(); //停止加载更多和刷新
					break;
			}
		};
	};
}
