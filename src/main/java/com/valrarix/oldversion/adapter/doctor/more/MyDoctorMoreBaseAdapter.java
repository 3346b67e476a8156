/*
 * Shows a list of doctors, each row with a photo, an optional consultation count, a name, a
 * bracketed rank and a speciality. Rows are recycled: a row is inflated and laid out by
 * initItemLocation only when no convertView is given, and its ViewHolder is kept in the view's tag
 * for reuse. paddingData then fills every row, new or reused, from mInfos. addItemLast appends a
 * page of results and addItemTop replaces the whole list with one page.
 */
package com.valrarix.oldversion.adapter.doctor.more;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.adapter.MyBaseAdapter;
import com.valrarix.oldversion.data.doctor.DoctorMoreListEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyDoctorMoreBaseAdapter extends MyBaseAdapter implements View.OnClickListener {
	/**
	 * mInfos is what getView reads; datass only keeps the last page passed to addItemLast.
	 */
	public LinkedList<DoctorMoreListEntity.Data.Lists> mInfos = new LinkedList<DoctorMoreListEntity.Data.Lists>();
	public List<DoctorMoreListEntity.Data.Lists> datass = new ArrayList<DoctorMoreListEntity.Data.Lists>();

	public MyDoctorMoreBaseAdapter(Context mContext) {
		super(mContext);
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
	public View getView(int position, View convertView, ViewGroup parent) {

		DoctorMoreListEntity.Data.Lists data = mInfos.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_doctor_more_list, null);
			holder = new ViewHolder();

			holder.rel_dc_more_list_item_main = (RelativeLayout) convertView
					.findViewById(R.id.rel_dc_more_list_item_main);
			holder.rel_dc_more_list_item_body1 = (RelativeLayout) convertView
					.findViewById(R.id.rel_dc_more_list_item_body1);
			holder.iv_dc_more_item_body1_header = (ImageView) convertView
					.findViewById(R.id.iv_dc_more_item_body1_header);
			holder.tv_dc_more_item_body1_header_num = (TextView) convertView
					.findViewById(R.id.tv_dc_more_item_body1_header_num);
			holder.iv_dc_more_item_body1_name = (TextView) convertView.findViewById(R.id.iv_dc_more_item_body1_name);
			holder.iv_dc_more_item_body1_rank = (TextView) convertView.findViewById(R.id.iv_dc_more_item_body1_rank);
			holder.iv_dc_more_item_body1_speciality = (TextView) convertView
					.findViewById(R.id.iv_dc_more_item_body1_speciality);

			holder.iv_dc_more_item_line = (ImageView) convertView.findViewById(R.id.iv_dc_more_item_line);
			// Layout is applied only at inflation, since a recycled row keeps what was set then.
			initItemLocation(holder, position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// Runs for reused rows too, so each field it sets must be reset every time; for this
		// reason the count label is hidden explicitly when the count is zero.
		paddingData(data, holder, position);
		return convertView;
	}

	/**
	 * 布局解决
	 */
	public void initItemLocation(ViewHolder holder, int position) {

		mLayoutUtil.drawViewRBLayout(holder.rel_dc_more_list_item_main, 0f, 0f, 0f, 0f, 0.0f, 0.0f);
		mLayoutUtil.drawViewRBLayout(holder.rel_dc_more_list_item_body1, 0f, 0f, 0.043f, 0.043f, 0.026f, 0.026f);

		mLayoutUtil.drawViewlLayout(holder.iv_dc_more_item_body1_header, 0.453f, 0.176f, 0f, 0f, 0f);
		mLayoutUtil.drawViewlLayout(holder.tv_dc_more_item_body1_header_num, 0.453f, 0.044f, 0f, 0.0f, 0.132f);
		mLayoutUtil.drawViewlLayout(holder.iv_dc_more_item_body1_name, 0f, 0.039f, 0.036f, 0f, 0f);
		mLayoutUtil.drawViewlLayout(holder.iv_dc_more_item_body1_rank, 0f, 0.039f, 0.03f, 0f, 0.011f);
		mLayoutUtil.drawViewlLayout(holder.iv_dc_more_item_body1_speciality, 0f, 0f, 0.036f, 0f, 0.011f);

		mLayoutUtil.drawViewlLayout(holder.iv_dc_more_item_line, 0f, 0f, 0f, 0f, 0f);
	}

	/**
	 * 装配item里面的数据
	 * 
	 */
	public void paddingData(DoctorMoreListEntity.Data.Lists info, ViewHolder holder, int position) {

		imageLoader_base.displayImage(info.header, holder.iv_dc_more_item_body1_header, options_base,
				animateFirstListener_base);
		// num must be a decimal integer string, or parseInt throws NumberFormatException; for
		// example "12" shows 咨询人数12 and "0" hides the label.
		if (Integer.parseInt(info.num) != 0) {
			holder.tv_dc_more_item_body1_header_num.setVisibility(View.VISIBLE);
			holder.tv_dc_more_item_body1_header_num.setText("咨询人数" + info.num);
		} else {
			holder.tv_dc_more_item_body1_header_num.setVisibility(View.GONE);
		}
		holder.iv_dc_more_item_body1_name.setText(info.name);
		holder.iv_dc_more_item_body1_rank.setText("【" + info.level + "】");
		holder.iv_dc_more_item_body1_speciality.setText("专长：" + info.skill);
	}

	public void addItemLast(DoctorMoreListEntity.Data datas) {

		// datass is replaced by the new page while mInfos gains its elements, so mInfos grows with
		// each page.
		this.datass = datas.list;
		this.mInfos.addAll(datass);
	}

	public void addItemTop(DoctorMoreListEntity.Data datas) {
		// Clearing first makes a refresh replace the rows instead of duplicating them.
		mInfos.clear();
		for (DoctorMoreListEntity.Data.Lists info : datas.list) {
			mInfos.addLast(info);
		}
	}

	/**
	 * Empty; rows in this class register no click listener.
	 */
	@Override
	public void onClick(View arg0) {

	}

	/**
	 * Stored in each row's tag by getView and read back when the row is reused.
	 */
	class ViewHolder {
		RelativeLayout rel_dc_more_list_item_main, rel_dc_more_list_item_body1;
		ImageView iv_dc_more_item_body1_header, iv_dc_more_item_line;
		TextView tv_dc_more_item_body1_header_num, iv_dc_more_item_body1_name, iv_dc_more_item_body1_rank,
				iv_dc_more_item_body1_speciality;

	}
}
