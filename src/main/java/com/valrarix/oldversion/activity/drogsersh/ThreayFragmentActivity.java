/*
 * Shows a list of named guides for the drug whose id and type are held in ApplicationData statics.
 * initLogic registers the activity with EventBus and calls GetSportDrugName. That method posts the
 * id and type, with login fields as headers, from a background thread. The success callback parses
 * the JSON into theraybean and signals mhandler. The handler copies each item's name and guide
 * into drugBeans and attaches Myadputer, which inflates one row per entry.
 */
package com.valrarix.oldversion.activity.drogsersh;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.android.pc.ioc.event.EventBus;
import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.model.DrugBean;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.valrarix.oldversion.model.TherayBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;

public class ThreayFragmentActivity extends BaseFragmentActivity{


	@ViewInject(R.id.drug_name_listview)
	public ListView drug_name_listview;
	@ViewInject(R.id.tv_title_view_title)
	public TextView tv_title_view_title;
	/**
	 * Scratch object that takes one response item; after it is appended it is replaced, so every
	 * list entry is a separate DrugBean.
	 */
	DrugBean bean=new DrugBean();
	private Myadputer myadputer;
	/**
	 * Backing list for Myadputer; each successful response appends to it and nothing in this class
	 * clears it.
	 */
	ArrayList<DrugBean> drugBeans=new ArrayList();
	private TherayBean theraybean;
	private Gson gson;
	public ThreayFragmentActivity() {
		super(R.layout.drug_name_fragmentactivity3);
	}

	@Override
	protected void initHead() {
	}
	@Override
	protected void initContent() {
		// Title comes from the static ApplicationData.drugName, so it must be set before this
		// activity opens.
		tv_title_view_title.setText(ApplicationData.drugName);
		myadputer=new Myadputer();
		mLayoutUtil.drawViewLayout(tv_title_view_title, 0.717f, 0.000f, 0.156f, 0.000f);
	}
	@Override
	protected void initLocation() {
		
	}
	@Override
	protected void initLogic() {
		// Paired with unregister in onDestroy; without that, EventBus would keep a reference to
		// the destroyed activity.
		EventBus.getDefault().register(this);
		// The answer does not return here; it comes back later through mhandler.
		GetSportDrugName(ApplicationData.id, ApplicationData.type);

	}

	/**
	 * Same copy-and-attach steps as mhandler, but fed by a TherayBean delivered through EventBus
	 * rather than the HTTP callback.
	 */
	private void onEventMainThread(TherayBean event){
		if(event.code.equals("200")){
			for (int i = 0; i < event.data.list.size(); i++) {
				bean.setGuide(event.data.list.get(i).guide);
				bean.setName(event.data.list.get(i).name);
				drugBeans.add(bean);
				bean = new DrugBean();
			}
		}else{
			ToastUtils.show(this,"获取信息失败！");
		}
		drug_name_listview.setAdapter(myadputer);
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A Handler made with no Looper argument binds to the thread that builds the activity, so
	 * handleMessage runs there and not on the network thread.
	 */
	public Handler mhandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Example: code "200" with two list items appends two DrugBeans. Any other code shows
			// a toast instead. The adapter is attached in both cases, so a failure shows an empty
			// list.
			if(theraybean.code.equals("200")){
				for (int i = 0; i < theraybean.data.list.size(); i++) {
					bean.setGuide(theraybean.data.list.get(i).guide);
					bean.setName(theraybean.data.list.get(i).name);
					drugBeans.add(bean);
					bean = new DrugBean();
				}
			}else{
				ToastUtils.show(ThreayFragmentActivity.this,"获取信息失败！");
			}
			drug_name_listview.setAdapter(myadputer);
		}
	};

	/**
	 * Request body carries the drug id and type. The headers repeat the stored login fields, and
	 * concatenating with "" turns a missing map value into the text "null".
	 */
	public  void GetSportDrugName(String id,String type){
		RequestParams params = new RequestParams();
		gson = new Gson();
		params.addBodyParameter("id",id);
		params.addBodyParameter("type",type);
		HashMap map = PreferenceEntity.getLoginData();
		params.addHeader("id", map.get("id") + "");
		params.addHeader("user", map.get("user") + "");
		params.addHeader("psw", map.get("psw") + "");
		params.addHeader("type", map.get("type") + "");
		params.addHeader("imei", map.get("imei") + "");

		new Thread(){
			public void run(){
				uploadMethod("http://203.0.113.10:8000/disease/search-detail-guide.do?");
			}

			private void uploadMethod(String url) {
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {


							// If parsing throws, only a log line is written and no message is
							// sent, so the list never gets its adapter.
							theraybean = gson.fromJson(responseInfo.result, TherayBean.class);
							// Only a signal is sent; the handler reads the parsed result from the
							// shared theraybean field.
							mhandler.sendEmptyMessage(0);

						}catch (Exception e){
							LogUtils.e("自然疗法解析出错！");

						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Uses the application-wide context because this callback can outlive the
						// activity.
						ToastUtils.show(ApplicationData.context,"请检查您的网络！");
					}
				});

			}

		}.start();

	}

	public class Myadputer extends BaseAdapter{

		private RelativeLayout rel_dv_db_his_main_drop;
		private TextView drug_introduce_tv;
		private TextView coument_tv;
		private View drug_name_li;
		private ImageView rel_dv_db_his_main_drop2;
		private RelativeLayout rel_dv_db_his_main_drop3;
		private RelativeLayout rl_drup;
		@Override
		public int getCount() {
			return (drugBeans.size());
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
			// A fresh row is inflated on every call and convertView is ignored; the view fields
			// are overwritten each time and only hold the current row.
			drug_name_li=View.inflate(ThreayFragmentActivity.this, R.layout.drog_name_details_item_list9, null);
			rel_dv_db_his_main_drop=(RelativeLayout) drug_name_li.findViewById(R.id.drop_rl);
			drug_introduce_tv=(TextView) drug_name_li.findViewById(R.id.drug_introduce_tv);
			coument_tv=(TextView) drug_name_li.findViewById(R.id.coument_tv);
			rel_dv_db_his_main_drop3=(RelativeLayout) drug_name_li.findViewById(R.id.rel_dv_db_his_main_drop);
			rl_drup=(RelativeLayout) drug_name_li.findViewById(R.id.rl_drup);
			drug_introduce_tv.setText(drugBeans.get(position).getName());
			// Each full-width semicolon in the guide text becomes a line break, so "A；B" shows as
			// two lines.
			coument_tv.setText(drugBeans.get(position).getGuide().replace("；","\n"));
			// Every row after the first gets 0.024 as its last layout value; the first row gets 0.
			if(position>=1){
				mLayoutUtil.drawViewLayouts(rel_dv_db_his_main_drop, 0.000f, 0.000f, 0.000f, 0.024f);
			}else if(position==0){
				mLayoutUtil.drawViewLayouts(rel_dv_db_his_main_drop, 0.000f, 0.000f, 0.000f, 0.000f);
			}
			mLayoutUtil.drawViewLayouts(rel_dv_db_his_main_drop3, 0.000f, 0.088f, 0.000f, 0.000f);
			mLayoutUtil.drawViewlLayout(drug_introduce_tv, 0.000f, 0.000f, 0.101f, 0.000f, 0.027f);
			mLayoutUtil.drawViewlLayout(coument_tv, 0.000f, 0.000f, 0.043f, 0.043f, 0.0308f);
			return drug_name_li;
		}

	}
}
