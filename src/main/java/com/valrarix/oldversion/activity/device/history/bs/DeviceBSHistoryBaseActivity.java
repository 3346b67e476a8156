/*
 * Loads paged blood-sugar readings from a server and shows them in a pull-to-refresh list.
 * connectRequestData builds the URL from pageindex and pagecount, and getBSListData adds the login
 * headers and sends the request from a new thread. The response is parsed into mbsListEntity,
 * sorted by its code on a worker thread, and posted to mHandler for the UI work. The handler
 * replaces the adapter's rows for type 1 and appends them for type 2, then ends the list's refresh
 * state through onLoad. The subclass, the response threads and the handler all share pageindex,
 * cursor and isFirst.
 */
package com.valrarix.oldversion.activity.device.history.bs;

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
import com.valrarix.oldversion.data.device.BSListEntity;
import com.valrarix.oldversion.model.PreferenceEntity;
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

/**
 * 
 * @ClassName: DeviceBSHistoryBaseActivity
 * @Description: 血糖历史记录Base
 * 
 */

public class DeviceBSHistoryBaseActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	/**
	 * These fields are public so the subclass can set them up in initLogic and change pageindex in
	 * its list callbacks.
	 */
	public XListView xlist_device_history;
	public ProgressBar pb_device_history;
	public DeviceBSHisListAdapter mDeviceBSHisListAdapter;
	
	public int pageindex = 1;
	public int pagecount = 10;
	public String cursor = "";//游标
	/**
	 * isFirst stays true until the first successful reply that has at least one row; while it is
	 * true, an empty reply shows footer text mode 2 instead of mode 1.
	 */
	public boolean isFirst = true;
	
	public BSListEntity mbsListEntity = new BSListEntity();
	public DeviceBSHistoryBaseActivity(int layoutid) {
		super(layoutid);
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

	public void findView() {

		xlist_device_history = findViewByIds(R.id.xlist_device_history);
		pb_device_history = findViewByIds(R.id.pb_device_history);

		// The list stays hidden until the handler gets a code 200 reply, so only the progress bar
		// shows during the first load.
		xlist_device_history.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View arg0) {

	}
	
	
	@Override
	public void onRefresh() {
	
		

	}
	
	@Override
	public void onLoadMore() {
	

	}

	/** 停止XlistView刷新状态 **/
	public void onLoad() {
		// Ends both the pull-down and the load-more animations, whichever one started the request,
		// and stamps the header with the current time.
		xlist_device_history.stopRefresh();
		xlist_device_history.stopLoadMore();
		xlist_device_history.setRefreshTime(TimeUtils.getCurrentTimeInString());
	}


	
	/**
	 * 请求网络数据
	 * @param connecttype 1、刷新数据；2、加载更多数据
	 * @param pageindex 页码
	 */
	public void connectRequestData(int connecttype,int pageindex){

		// Only a refresh (type 1) shows the centre progress bar; load-more shows its progress in
		// the list footer.
		if(connecttype == 1 ){
			
			pb_device_history.setVisibility(View.VISIBLE);
		
		}else{
			
			pb_device_history.setVisibility(View.GONE);
		
		}
		// Example: pageindex 3 with pagecount 10 gives ?pageindex=3&pagecount=10.
		String _param="?pageindex="+pageindex+"&pagecount="+pagecount;
		String 	url="http://203.0.113.10:9995/diabetes/getbloodsugarist.do"+_param;
	
        getBSListData(url,connecttype);
		
	}
	

	/**
	 * 
	 * 血糖列表数据请求
	 * @param url 地址
	 * @param connecttype 1、第一页和下拉刷新；2、加载更多
	 * 
	 */
	private void getBSListData(String url, final int connecttype) {
		
	
		Log.i("spoort_list", "好友列表请求的url + :"+url);
		//请求参数
		RequestParams params = new RequestParams();
		// Each header value is joined with an empty string, so a missing key is sent as the text
		// null.
		HashMap setting = PreferenceEntity.getLoginData();//获取存储文件数据
		
		params.addHeader("id",setting.get("id") + "");
		params.addHeader("user", setting.get("user") + "");
		params.addHeader("psw", setting.get("psw") + "");
		params.addHeader("type", setting.get("type") + "");
		params.addHeader("imei", setting.get("imei") + "");
		
		// The HttpUtils instance is made once, with a 5-second timeout and a near-zero cache
		// expiry, and later requests reuse it.
		if (httpUtils==null) {
        	httpUtils = new HttpUtils(5 * 1000);
        	httpUtils.configCurrentHttpCacheExpiry(1);
		}

        new Thread(){
			public void run() {

				uploadMethod(params, url, connecttype);
			};

		}.start();
	
	}

	/**
	 * 数据请求
	 * 
	 * @param params
	 * @param url
	 * @param connecttype
	 */
	private void uploadMethod(RequestParams params, String url, final int connecttype) {
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@SuppressWarnings("static-access")
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						pb_device_history.setVisibility(View.GONE);
						
						Log.i("spoort_list", "血糖列表数据请求结果："+responseInfo.result.toString());
						
						Gson gson = new Gson();
						
						try {
							
							// If parsing fails or the code is not an integer, the spinners are
							// stopped and the method returns; passing this check means the switch
							// below can parse the code.
							mbsListEntity = gson.fromJson(
									responseInfo.result.toString(),
									BSListEntity.class);
							// An empty reply or one without a numeric code fails here too.
							Integer.parseInt(mbsListEntity.code);
							
						} catch (Exception e) {
							
							onLoad();
							return;
						}
						// The code is sorted here, and each outcome is posted to mHandler, which
						// does all the view changes.
						new Thread(){
							@Override
							public void run() {
								Message msg = Message.obtain();
								String code = mbsListEntity.code;
								switch (Integer.parseInt(code)) {
								case 200://200请求成功
									msg.what = 200;
									msg.obj = mbsListEntity;
									// arg1 carries the request type, so the handler knows whether
									// to replace the rows or append them.
									msg.arg1 = connecttype;
									mHandler.sendMessage(msg);
									break;

								case 300://300请求失败
									
									// A failed load-more undoes the page increment from onLoadMore
									// and clears the cursor. Example: if page 2 fails, pageindex
									// goes back to 1 and the next load-more asks for page 2 again.
									if(connecttype == 2 ){
										pageindex -- ;
										cursor = "";
									}
									msg.what = 300;
									msg.obj = mbsListEntity;
									mHandler.sendMessage(msg);
									
									break;
									
								case 310://310请求失败
									
									if(connecttype == 2 ){
										pageindex -- ;
										cursor = "";
									}
									msg.what = 310;
									msg.obj = mbsListEntity;
									mHandler.sendMessage(msg);
									
									break;

								default://其他返回码：同请求失败，停止加载更多和刷新
									if(connecttype == 2 ){
										pageindex -- ;
										cursor = "";
									}
									// msg.what is left at 0 here, so the handler takes its default
									// branch and only stops the spinners.
									mHandler.sendMessage(msg);
									break;
								}
								
							}
							
						}.start();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("spoort_list", "血糖列表数据请求失败："+msg);
						pb_device_history.setVisibility(View.GONE);
						// A network-level failure gets the same page rollback as server codes 300
						// and 310.
						if(connecttype == 2 ){
							pageindex -- ;
							cursor = "";//游标
						}
						onLoad();
					}
				});
	}

	
	/**
	 * 
	 * 异步更新UI
	 * 
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			int type = msg.arg1;
			BSListEntity mbsListEntity = (BSListEntity) msg.obj;


			switch (msg.what) {
			case 200://请求成功 刷新ui  

				// The cursor is saved before any early return, so an empty page still updates it.
				cursor = mbsListEntity.data.cursor;//游标更新
				// On the first successful reply, an empty list shows the no-data footer and
				// returns; isFirst stays true, so a later refresh is still treated as the first
				// load.
				if(isFirst){
					
					xlist_device_history.setVisibility(View.VISIBLE);
					if ((mbsListEntity.data.list.size()) == 0) {
						onLoad();
						xlist_device_history.setLoadMoreText(2);//无数据
						return;
					}
					isFirst = false;
				}
				
				
				// An empty refresh result keeps the rows already shown and only changes the footer
				// text.
				if(type == 1 ){//下拉请求
					
					if ((mbsListEntity.data.list.size()) == 0) {
						onLoad();
						xlist_device_history.setLoadMoreText(1);//没有更多数据
						return;
					}
					// addItemTop throws away the current rows, so a refresh always shows just page
					// 1.
					mDeviceBSHisListAdapter.addItemTop(mbsListEntity.data);//刷新数据
					mDeviceBSHisListAdapter.notifyDataSetChanged();//刷新列表
					onLoad();
				}else if(type == 2){//加载请求
					if ((mbsListEntity.data.list.size()) == 0) {
						onLoad();
						xlist_device_history.setLoadMoreText(1);//没有更多数据
						return;
					}
					// Appends the page after the existing rows; an empty page shows the
					// no-more-data footer instead.
					mDeviceBSHisListAdapter.addItemLast(mbsListEntity.data);//刷新数据
					mDeviceBSHisListAdapter.notifyDataSetChanged();//刷新列表
					onLoad();

				}
				
				
				break;
				
			case 300://请求失败
				onLoad();
				// Codes 300 and 310 show the server's msg text as a toast after stopping the
				// spinners.
				showToast(mbsListEntity.msg);
				break;
				
			case 310:
				onLoad();
				showToast(mbsListEntity.msg);
				break;

			default:
				onLoad();
				break;
			}

		};
	};
	
	
	/**
	 * 列表适配器
	 * 
	 * 
	 */
	public class DeviceBSHisListAdapter extends BaseAdapter {
		private Context mContext;
		/**
		 * mInfos holds every row shown, in order; datass holds only the most recently appended
		 * page.
		 */
		private LinkedList<BSListEntity.Data.Lists> mInfos;
		private List<BSListEntity.Data.Lists> datass;

		
		
		
		
		public DeviceBSHisListAdapter(Context mContext) {

			this.mContext = mContext;
			mInfos = new LinkedList<BSListEntity.Data.Lists>();
			datass = new ArrayList<BSListEntity.Data.Lists>();
		}

		@Override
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
		public View getView(final int position, View convertView,
				
				ViewGroup parent) {
			
			BSListEntity.Data.Lists bs_data = mInfos.get(position);
			
			ViewHolder mViewHolder = null;
			
			// The item layout is sized only when it is inflated, and recycled views reuse the
			// sizes through the tagged ViewHolder.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_device_bs_list, null);
				mViewHolder = new ViewHolder();
				
				//主布局
				mViewHolder.rel_dv_bs_his_main = (RelativeLayout) convertView.findViewById(R.id.rel_dv_bs_his_main);
				//数值背景
				mViewHolder.rel_dv_bs_his_value = (RelativeLayout) convertView.findViewById(R.id.rel_dv_bs_his_value);
				//数据名称
				mViewHolder.tv_dv_bs_his_name = (TextView) convertView.findViewById(R.id.tv_dv_bs_his_name);
				//测量数值
				mViewHolder.tv_dv_bs_his_value = (TextView) convertView.findViewById(R.id.tv_dv_bs_his_value);
				//测量时间
				mViewHolder.tv_dv_bs_his_time  = (TextView) convertView.findViewById(R.id.tv_dv_bs_his_time);
				//分割线
				mViewHolder.iv_dv_bs_his_line = (ImageView) convertView.findViewById(R.id.iv_dv_bs_his_line);

				//初始化布局
				initItemLocation(mViewHolder,position);
				
				convertView.setTag(mViewHolder);
			} else {
				
				mViewHolder = (ViewHolder) convertView.getTag();
				
			}
			
			paddingData(bs_data, mViewHolder, position);
			
			return convertView;
		}

		/**
		 * item布局
		 * @param mViewHolder
		 * @param position
		 */
		public void initItemLocation(ViewHolder mViewHolder, int position) {
			
			mLayoutUtil.drawViewLayout(mViewHolder.rel_dv_bs_his_main, 0, 0, 0, 0);
			mLayoutUtil.drawViewRBLayout(mViewHolder.rel_dv_bs_his_value, 0, 0, 0.043f, 0.043f, 0.032f, 0.035f);
			mLayoutUtil.drawViewlLayout(mViewHolder.tv_dv_bs_his_time, 0, 0, 0, 0.043f, 0.032f);
			mLayoutUtil.drawViewLayout(mViewHolder.iv_dv_bs_his_line, 0.915f, 0, 0.043f, 0);
			
		}


		/**
		 * 数据赋值
		 * @param info 数据
		 * @param holder 绑定控件
		 * @param position 下标 
		 */
		public void paddingData(BSListEntity.Data.Lists info, ViewHolder holder, final int position) {
			
			// Only status "1" shows the before-meal label; any other value shows the after-meal
			// label.
			holder.tv_dv_bs_his_name.setText(info.status.equals("1")?"餐前：":"餐后：");//测量名称
			holder.tv_dv_bs_his_value.setText(info.number + "mmol/L");//测量数值
			// Relies on tranTimes, which the subclass creates in initLogic, so it must be set
			// before any row is drawn.
			holder.tv_dv_bs_his_time.setText(tranTimes.convert(info.time, "yy-MM-dd kk:mm"));//测量时间
			
		}

		/**
		 * 加载更多数据
		 * @param datas 数据
		 */
		public void addItemLast(BSListEntity.Data datas) {
			 // Both the cursor-based and the page-based paging append in the order the server
			 // returns the rows.
			 datass = datas.list;
			 mInfos.addAll(datass);
		}

		/**
		 * 刷新数据
		 * @param datas 数据
		 */
		public void addItemTop(BSListEntity.Data datas) {

			// The old rows are cleared first, and the new rows are copied in the order the server
			// returned them.
			mInfos.clear();
			for (BSListEntity.Data.Lists info : datas.list) {
				mInfos.addLast(info);
			}
	
		}

		
		class ViewHolder {
			//主布局
			RelativeLayout rel_dv_bs_his_main;
			//数值背景
			RelativeLayout rel_dv_bs_his_value;
			//数据名称
			TextView tv_dv_bs_his_name;
			//测量数值
			TextView tv_dv_bs_his_value;
			//测量时间
			TextView tv_dv_bs_his_time;
			//分割线
			ImageView iv_dv_bs_his_line;
			
		}

	}



	
	
	
	
}
