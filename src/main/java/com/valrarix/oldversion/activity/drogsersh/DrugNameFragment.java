/*
 * Loads detail sections for the drug selected in ApplicationData and lists them under a leading
 * drug-name row. initContent shortens the title, creates the adapter and shows the progress bar,
 * and initLogic calls GetDrugName. GetDrugName posts id and type along with login headers from a
 * new thread. On success the JSON is parsed into the getDrugName field and an empty message goes
 * to mHandler, which flattens the entries into drugBeans and attaches the adapter. Myadputer
 * renders row 0 from ApplicationData.drugName and row n from drugBeans[n-1].
 */
package com.valrarix.oldversion.activity.drogsersh;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.android.pc.ioc.event.EventBus;
import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.model.DrugBean;
import com.valrarix.oldversion.model.GetDrugNameBean;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.valrarix.oldversion.view.MTextView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;

public class DrugNameFragment extends BaseFragmentActivity {
	
	@ViewInject(R.id.drug_name_listview)
	public ListView drug_name_listview;
	@ViewInject(R.id.tv_title_view_title)
	public TextView tv_title_view_title;
	@ViewInject(R.id.prog_bar)
	public ProgressBar prog_bar;
	DrugBean bean = new DrugBean();
	ArrayList<DrugBean> drugBeans = new ArrayList<DrugBean>();
	private Gson gson;
	private GetDrugNameBean getDrugName;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
	 * handleMessage can touch views. The message itself is ignored; the data comes from the
	 * getDrugName field, which the callback writes just before sending.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			prog_bar.setVisibility(View.GONE);
			// The code is compared as the string "200"; any other value shows the failure toast.
			if (getDrugName.code.equals("200")) {
				for (int i = 0; i < getDrugName.data.list.size(); i++) {

					// Same two-level flattening as the parsed structure: every inner item becomes
					// one DrugBean carrying ingred, name and spec.
					for (int j = 0; j < getDrugName.data.list.get(i).list.size(); j++) {
						bean.setIngred(getDrugName.data.list.get(i).list.get(j).ingred);
						bean.setName(getDrugName.data.list.get(i).list.get(j).name);
						bean.setSpec(getDrugName.data.list.get(i).list.get(j).spec);
						drugBeans.add(bean);
						// A fresh bean keeps each list slot a distinct object.
						bean = new DrugBean();
					}
				}

			} else {
				ToastUtils.show(DrugNameFragment.this, "获取信息失败！");
			}
			// The adapter is attached on both paths. Because getCount adds one, a failed load
			// still shows the name row.
			drug_name_listview.setAdapter(myadputer);
		}
	};
	private Myadputer myadputer;
	
	public DrugNameFragment() {
		super(R.layout.drug_name_fragmentactivity);
	}
	@Override
	protected void initHead() {
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initContent() {
		// Names of six or more characters become their first six plus "...". "ABCDEFGH" shows as
		// "ABCDEF...", and a name of exactly six characters also gets "...".
		if (ApplicationData.drugName.length()>=6) {
			String shortName = ApplicationData.drugName.substring(0, 6);
			tv_title_view_title.setText(shortName+"...");
		}else {
			tv_title_view_title.setText(ApplicationData.drugName);
		}
		myadputer = new Myadputer();
		prog_bar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initLocation() {
	}

	@Override
	protected void initLogic() {
		GetDrugName(ApplicationData.id, ApplicationData.type);
	}
	
	private void onEventMainThread(GetDrugNameBean getDrugName) {
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public class Myadputer extends BaseAdapter {
		private View drug_name_li;
		private TextView drug_introduce_tv;
		private TextView coument_tv;
		private ImageView rel_dv_db_his_main_drop2;
		private RelativeLayout rel_dv_db_his_main_drop3;
		private RelativeLayout rel_dv_db_his_main_drop;
		private RelativeLayout rl_drup;

		@Override
		public int getCount() {
			// The extra row is the fixed name row at position 0, which shifts every data row by
			// one. With 3 entries there are 4 rows, and row 3 shows drugBeans[2].
			return drugBeans.size() + 1;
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
			// Every row uses one layout, so a recycled view is reused and all of its fields are
			// bound again below.
			if (convertView == null) {
				drug_name_li = View.inflate(DrugNameFragment.this,
						R.layout.drog_name_details_item_list, null);
			} else {
				drug_name_li = convertView;
			}
			
			rel_dv_db_his_main_drop = (RelativeLayout) drug_name_li.findViewById(R.id.drop_rl);
			drug_introduce_tv = (TextView) drug_name_li.findViewById(R.id.drug_introduce_tv);
			MTextView coument_tv = (MTextView) drug_name_li.findViewById(R.id.coument_tv);
			rel_dv_db_his_main_drop3 = (RelativeLayout) drug_name_li.findViewById(R.id.rel_dv_db_his_main_drop);
			rl_drup = (RelativeLayout) drug_name_li.findViewById(R.id.rl_drup);
			// the first row shows the drug name, the others the loaded entries
			if (position == 0) {
				drug_introduce_tv.setText("药品名");
				coument_tv.setMText(ApplicationData.drugName);
				
			} else {
				drug_introduce_tv.setText(drugBeans.get(position - 1).getName());
				coument_tv.setTextColor(Color.BLACK);
				coument_tv.setMText(drugBeans.get(position - 1).getIngred());
			}
			// Data rows get a 0.024 value in the last slot and the name row gets 0. Positions are
			// never negative, so the else-if only ever sees 0.
			if (position >= 1) {
				mLayoutUtil.drawViewLayouts(rel_dv_db_his_main_drop, 0.0f, 0.0f, 0.0f, 0.024f);
			} else if (position == 0) {
				mLayoutUtil.drawViewLayouts(rel_dv_db_his_main_drop, 0.0f, 0.0f, 0.0f, 0.0f);
			}
			mLayoutUtil.drawViewLayouts(rel_dv_db_his_main_drop3, 0.0f, 0.088f, 0.0f, 0.0f);
			mLayoutUtil.drawViewlLayout(drug_introduce_tv, 0.0f, 0.0f, 0.101f, 0.0f, 0.027f);
			mLayoutUtil.drawViewlLayout(coument_tv, 0.0f, 0.0f, 0.043f, 0.043f, 0.0308f);
			return drug_name_li;
		}

	}

	/**
	 * The body carries the selected id and type. The five headers come from the stored login map,
	 * and a missing key becomes the text "null" through string concatenation.
	 */
	public void GetDrugName(String id, String type) {
		final RequestParams params = new RequestParams();
		gson = new Gson();
		params.addBodyParameter("id", id);
		params.addBodyParameter("type", type);
		HashMap map = PreferenceEntity.getLoginData();
		params.addHeader("id", map.get("id") + "");
		params.addHeader("user", map.get("user") + "");
		params.addHeader("psw", map.get("psw") + "");
		params.addHeader("type", map.get("type") + "");
		params.addHeader("imei", map.get("imei") + "");
		// The request is sent from a new thread. Results reach the views only through mHandler.
		new Thread() {
			public void run() {
				uploadMethod("http://203.0.113.10:8000/disease/search-detail-heal.do?");
			};

			private void uploadMethod(String url) {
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
								try {
									// If parsing throws, the failure is only logged and no message
									// is sent, so the progress bar stays visible and no adapter is
									// attached.
									getDrugName = gson.fromJson(responseInfo.result, GetDrugNameBean.class);
									mHandler.sendEmptyMessage(0);
								} catch (Exception e) {
									LogUtils.i("药品名解析出错！");
								}
							}

							@Override
							public void onFailure(HttpException error,String msg) {
								// On a network failure a toast is shown through the application
								// context and mHandler is never called.
								ToastUtils.show(ApplicationData.context,"请检查您的网络！");
							}

						});
			}
		}.start();
	}

}
