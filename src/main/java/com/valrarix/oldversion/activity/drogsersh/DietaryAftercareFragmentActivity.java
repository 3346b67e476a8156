/*
 * Shows a list of dietary entries that arrive as a DietaryAftercareBean posted on EventBus.
 * initHead registers for events, sets the title from ApplicationData.drugName, creates the adapter
 * and shows the progress bar. onEventMainThread hides the bar, flattens the bean's nested lists
 * into drugBeans and attaches the adapter, or shows a failure toast when the code is not "200".
 * Myadputer reads drugBeans directly: row 0 shows the first entry's picture and every later row
 * shows a name with its ingredient text. onDestroy clears the list and unregisters from EventBus.
 */
package com.valrarix.oldversion.activity.drogsersh;

import android.graphics.Color;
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
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.model.DietaryAftercareBean;
import com.valrarix.oldversion.model.DietaryEntry;
import com.valrarix.oldversion.view.MTextView;
import com.valrarix.oldversion.view.TypesetTextView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class DietaryAftercareFragmentActivity extends BaseFragmentActivity {
	@ViewInject(R.id.drug_name_listview)
	public ListView drug_name_listview;
	@ViewInject(R.id.tv_title_view_title)
	public TextView tv_title_view_title;
	@ViewInject(R.id.prog_bar)
	public ProgressBar prog_bar;
	/**
	 * Holder that is filled and then appended; it is swapped for a fresh instance after each add.
	 */
	DietaryEntry mdietary = new DietaryEntry();
	/**
	 * Flattened entries shared with Myadputer, whose getCount returns this size.
	 */
	ArrayList<DietaryEntry> drugBeans = new ArrayList<DietaryEntry>();
	private Myadputer myadputer;
	
	public DietaryAftercareFragmentActivity() {
		super(R.layout.dietary_fragmentactivity);
	}
	@Override
	protected void initHead() {
		// Registration has to come before the event is posted; it is undone in onDestroy.
		EventBus.getDefault().register(this);
		tv_title_view_title.setText(ApplicationData.drugName);
		myadputer = new Myadputer();
		prog_bar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initContent() {
	}

	@Override
	protected void initLocation() {
	}

	@Override
	protected void initLogic() {
	}
	
	private void onEventMainThread(DietaryAftercareBean dietary){
		prog_bar.setVisibility(View.GONE);
		// The code is compared as the string "200". On any other value no adapter is attached, so
		// the list stays empty apart from the toast.
		if (dietary.code.equals("200")) {
			// Flattens two levels in order: outer groups sized 1 and 3 give 4 entries, with group
			// 0's item first. Each entry copies ingred, name and imageUrl.
			for (int i = 0; i < dietary.data.list.size(); i++) {

				for (int j = 0; j < dietary.data.list.get(i).list.size(); j++) {
					mdietary.setIngred(dietary.data.list.get(i).list.get(j).ingred);
					mdietary.setName(dietary.data.list.get(i).list.get(j).name);
					mdietary.setImaguri(dietary.data.list.get(i).list.get(j).imageUrl);
					drugBeans.add(mdietary);
					// Without a new instance every slot would hold the same object and show the
					// last item's values.
					mdietary = new DietaryEntry();
				}
			}
			// The adapter is attached only after the list is complete, so its first getCount sees
			// every entry.
			drug_name_listview.setAdapter(myadputer);
		} else {
			ToastUtils.show(DietaryAftercareFragmentActivity.this, "获取信息失败！");
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		drugBeans.clear();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * convertView is ignored and each call inflates a new row, so the picture layout and the text
	 * layout are never mixed up on recycling. getItem returns null and getItemId returns 0 for
	 * every position.
	 */
	public class Myadputer extends BaseAdapter {
		private View drug_name_li;
		private TextView drug_introduce_tv;
		private TextView coument_tv;
		private ImageView rel_dv_db_his_main_drop2;
		private RelativeLayout rel_dv_db_his_main_drop3;
		private RelativeLayout rel_dv_db_his_main_drop;
		private RelativeLayout rl_drup;
		private ImageView dietary_image;
		private RelativeLayout dietary_rl;
		@Override
		public int getCount() {
			return drugBeans.size();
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
			
			// the first row shows the picture, the others show text entries
			if (position==0) {
				// Row 0 uses only the first entry's image URL; that entry's name and ingredients
				// are not displayed.
				drug_name_li = View.inflate(DietaryAftercareFragmentActivity.this,R.layout.dietary_list_item, null);
				dietary_rl = (RelativeLayout) drug_name_li.findViewById(R.id.dietary_rl);
				dietary_image = (ImageView) drug_name_li.findViewById(R.id.dietary_image);
				imageLoader_base.displayImage(drugBeans.get(position).getImaguri(),dietary_image, options_base);
				mLayoutUtil.drawViewLayout(dietary_rl, 0.0f, 0.253f, 0.0f, 0.0f);
				mLayoutUtil.drawViewLayout(dietary_image, 0.5f, 0.202f, 0.0f, 0.0f);
			}else {
				drug_name_li = View.inflate(DietaryAftercareFragmentActivity.this,R.layout.dietary_aftercare_details_item_list,null);
				rel_dv_db_his_main_drop3 = (RelativeLayout) drug_name_li.findViewById(R.id.rel_dv_db_his_main_drop1);
				rl_drup = (RelativeLayout) drug_name_li.findViewById(R.id.rl_drup1);
				rel_dv_db_his_main_drop = (RelativeLayout) drug_name_li.findViewById(R.id.drop_rl1);
				drug_introduce_tv = (TextView) drug_name_li.findViewById(R.id.drug_introduce_tv1);
				MTextView coument_tv = (MTextView) drug_name_li.findViewById(R.id.coument_tv1);
				TypesetTextView coument_tv2 = (TypesetTextView) drug_name_li.findViewById(R.id.coument_tv2);
				drug_introduce_tv.setText(drugBeans.get(position).getName());
				// Ingredient text is set only when it is non-null; otherwise both text views keep
				// their layout defaults.
				if (drugBeans.get(position).getIngred()!=null) {
					// Row 2 uses the TypesetTextView, in black, with each full-width "；" turned
					// into a line break, so "a；b" shows on two lines. Other rows pass the raw text
					// to the MTextView.
					if (position==2) {
						coument_tv2.setText(drugBeans.get(position).getIngred().replace("；", "\n"));
						coument_tv2.setTextColor(Color.BLACK);
					}else{
						coument_tv.setMText(drugBeans.get(position).getIngred());
					}
				}
				
				mLayoutUtil.drawViewLayouts(rel_dv_db_his_main_drop, 0.0f, 0.0f, 0.0f, 0.024f);
				mLayoutUtil.drawViewLayouts(rel_dv_db_his_main_drop3, 0.0f, 0.088f, 0.0f, 0.0f);
				mLayoutUtil.drawViewlLayout(drug_introduce_tv, 0.0f, 0.0f,0.101f, 0.0f, 0.027f);
				// Both text views get the same sizing whichever one received text.
				mLayoutUtil.drawViewlLayout(coument_tv, 0.0f, 0.0f, 0.043f, 0.043f, 0.0308f);
				mLayoutUtil.drawViewlLayout(coument_tv2, 0.0f, 0.0f, 0.043f, 0.043f, 0.0308f);
			}
			
			
			
			return drug_name_li;
		}

	}
}
