/*
 * Shows a list of department entries, where each row is a department title with up to two doctor
 * cards, and routes their clicks to onClick for subclasses to handle. addItemTop replaces the
 * entries in mInfos and addItemLast appends to them, and getCount, getItem and getView read from
 * that list. For each position, getView inflates a fresh row and passes fixed fractional values to
 * mLayoutUtil in initItemLocation. It then registers this adapter as click listener on the title
 * and both doctor areas, and paddingData fills text, images and the tags the click handler reads.
 * The image loader, its options, mLayoutUtil and mContext come from MyBaseAdapter.
 */
package com.valrarix.oldversion.adapter.doctor;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.adapter.MyBaseAdapter;
import com.valrarix.oldversion.data.doctor.DoctorListEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyDoctorBaseAdapter extends MyBaseAdapter implements View.OnClickListener{

    /**
     * 初始值
     */
    public LinkedList<DoctorListEntity.Data.ListKS> mInfos = new LinkedList<>();

    /**
     * Holds the list passed to the latest addItemLast call; addItemTop leaves it unchanged.
     */
    public List<DoctorListEntity.Data.ListKS> datass = new ArrayList<>();
    public MyDoctorBaseAdapter(Context mContext) {
        super(mContext);
        initDialog(mContext);
    }

    /**
     * 返回科室列表的总长度
     */
    @Override
    public int getCount() {
        return mInfos.size();
    }

    /**
     * 返回对应位置的科室数据
     *
     * @param position 列表中的位置
     */
    @Override
    public Object getItem(int position) {

        return mInfos.get(position);
    }

    /**
     * @param position 列表中的位置
     * @return 位置本身
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorListEntity.Data.ListKS data = mInfos.get(position);
        // A new row is inflated on every call and convertView is ignored, so no state from an
        // earlier row carries over. This is why paddingData can hide areas without ever setting
        // them visible again.
        View view = View.inflate(mContext, R.layout.item_doctor_list, null);
        ViewHolder holder = new ViewHolder();
        holder.rel_dc_list_item_main = (RelativeLayout) view.findViewById(R.id.rel_dc_list_item_main);
        holder.rel_dc_list_item_title = (RelativeLayout) view.findViewById(R.id.rel_dc_list_item_title);
        holder.tv_dc_list_item_title_name = (TextView) view.findViewById(R.id.tv_dc_list_item_title_name);
        holder.rel_dc_list_item_body1 = (RelativeLayout) view.findViewById(R.id.rel_dc_list_item_body1);
        holder.iv_dc_item_body1_header = (ImageView) view.findViewById(R.id.iv_dc_item_body1_header);
        holder.tv_dc_item_body1_header_num = (TextView) view.findViewById(R.id.tv_dc_item_body1_header_num);
        holder.iv_dc_item_body1_name = (TextView) view.findViewById(R.id.iv_dc_item_body1_name);
        holder.iv_dc_item_body1_rank = (TextView) view.findViewById(R.id.iv_dc_item_body1_rank);
        holder.iv_dc_item_body1_speciality = (TextView) view.findViewById(R.id.iv_dc_item_body1_speciality);
        holder.iv_dc_item_line = (ImageView) view.findViewById(R.id.iv_dc_item_line);
        holder.rel_dc_list_item_body2 = (RelativeLayout) view.findViewById(R.id.rel_dc_list_item_body2);
        holder.iv_dc_item_body2_header = (ImageView) view.findViewById(R.id.iv_dc_item_body2_header);
        holder.tv_dc_item_body2_header_num = (TextView) view.findViewById(R.id.tv_dc_item_body2_header_num);
        holder.iv_dc_item_body2_name = (TextView) view.findViewById(R.id.iv_dc_item_body2_name);
        holder.iv_dc_item_body2_rank = (TextView) view.findViewById(R.id.iv_dc_item_body2_rank);
        holder.iv_dc_item_body2_speciality = (TextView) view.findViewById(R.id.iv_dc_item_body2_speciality);
        initItemLocation(holder, position);
        // The holder is stored as the tag, but getView never reads it back because the row is
        // never reused.
        view.setTag(holder);
        // All three regions share this adapter as their listener, and onClick tells them apart by
        // view id.
        holder.rel_dc_list_item_title.setOnClickListener(this);
        holder.rel_dc_list_item_body1.setOnClickListener(this);
        holder.rel_dc_list_item_body2.setOnClickListener(this);
        paddingData(data, holder, position);
        return view;
    }
    /**
     * 根据设备的不同的尺寸来设置不同的控件的布局
     */
    public void initItemLocation(ViewHolder holder, int position) {
        Log.i("spoort_list", "MyDoctorBaseAdapter position" + position);
        // The first row's main container gets 0.0f as its last argument instead of 0.026f. Every
        // other call here is the same for all positions.
        if (position == 0) {
            mLayoutUtil.drawViewLayout(holder.rel_dc_list_item_main, 0, 0.558f, 0, 0.0f);
        } else {
            mLayoutUtil.drawViewLayout(holder.rel_dc_list_item_main, 0, 0.558f, 0, 0.026f);
        }
        mLayoutUtil.drawViewlLayout(holder.rel_dc_list_item_title, 0.912f, 0.098f, 0.043f, 0.043f, 0);
        mLayoutUtil.drawViewLayout(holder.tv_dc_list_item_title_name, 0, 0, 0.053f, 0);
        mLayoutUtil.drawViewRBLayout(holder.rel_dc_list_item_body1, 0, 0, 0.043f, 0.043f, 0.026f, 0.026f);
        mLayoutUtil.drawViewlLayout(holder.iv_dc_item_body1_header, 0.453f, 0.176f, 0, 0, 0);
        mLayoutUtil.drawViewlLayout(holder.tv_dc_item_body1_header_num, 0.453f, 0.044f, 0, 0, 0.132f);
        mLayoutUtil.drawViewlLayout(holder.iv_dc_item_body1_name, 0, 0.039f, 0.036f, 0, 0);
        mLayoutUtil.drawViewlLayout(holder.iv_dc_item_body1_rank, 0, 0.039f, 0.03f, 0, 0.011f);
        mLayoutUtil.drawViewlLayout(holder.iv_dc_item_body1_speciality, 0, 0, 0.036f, 0, 0.011f);

        mLayoutUtil.drawViewlLayout(holder.iv_dc_item_line, 0.912f, 0, 0.043f, 0.043f, 0);

        // From here down, the second doctor area repeats the first one's calls on its own views.
        mLayoutUtil.drawViewRBLayout(holder.rel_dc_list_item_body2, 0, 0, 0.043f, 0.043f, 0.026f, 0.026f);
        mLayoutUtil.drawViewlLayout(holder.iv_dc_item_body2_header, 0.453f, 0.176f, 0, 0, 0);
        mLayoutUtil.drawViewlLayout(holder.tv_dc_item_body2_header_num, 0.453f, 0.044f, 0, 0, 0.132f);
        mLayoutUtil.drawViewlLayout(holder.iv_dc_item_body2_name, 0, 0.039f, 0.036f, 0, 0);
        mLayoutUtil.drawViewlLayout(holder.iv_dc_item_body2_rank, 0, 0.039f, 0.036f, 0, 0.011f);
        mLayoutUtil.drawViewlLayout(holder.iv_dc_item_body2_speciality, 0, 0, 0.036f, 0, 0.011f);
    }

    /**
     * Empty here. MyDoctorAdapter overrides it to navigate, so rows of a plain MyDoctorBaseAdapter
     * ignore clicks.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * ViewHolder模式来填充医生列表条目
     */
    class ViewHolder {
        /**
         * Fields match ids in item_doctor_list one to one. The body1 and body2 groups hold the
         * first and second doctor's views.
         */
        RelativeLayout rel_dc_list_item_main;
        RelativeLayout rel_dc_list_item_title;
        TextView tv_dc_list_item_title_name;
        RelativeLayout rel_dc_list_item_body1;
        ImageView iv_dc_item_body1_header;
        TextView tv_dc_item_body1_header_num;
        TextView iv_dc_item_body1_name;
        TextView iv_dc_item_body1_rank;
        TextView iv_dc_item_body1_speciality;

        ImageView iv_dc_item_line;
        RelativeLayout rel_dc_list_item_body2;
        ImageView iv_dc_item_body2_header;
        TextView tv_dc_item_body2_header_num;
        TextView iv_dc_item_body2_name;
        TextView iv_dc_item_body2_rank;
        TextView iv_dc_item_body2_speciality;
    }

    /**
     * 填充数据：科室标题及最多两位医生，医生数不是1或2时隐藏两个医生区域
     */
    public void paddingData(final DoctorListEntity.Data.ListKS info, ViewHolder holder, int position) {
        // The title carries the department id as its plain tag and the name under
        // doctor_list_ks_name, which the subclass click handler reads back.
        holder.tv_dc_list_item_title_name.setText(info.categoryname);
        holder.rel_dc_list_item_title.setTag(info.id);
        holder.rel_dc_list_item_title.setTag(R.id.doctor_list_ks_name, info.categoryname);
        info.list1.size();
        // Only one or two doctors are drawn. With 0, or with 3 or more, both doctor areas are
        // hidden and only the title shows. For example, 2 fills both areas, while 1 fills the
        // first and hides the second.
        switch (info.list1.size()) {
            case 1:
                // The id, name and header tags on the area are what a click on it forwards.
                holder.rel_dc_list_item_body1.setTag(R.id.doctor_list_id, info.list1.get(0).id);
                holder.rel_dc_list_item_body1.setTag(R.id.doctor_list_name, info.list1.get(0).name);
                holder.rel_dc_list_item_body1.setTag(R.id.doctor_list_header, info.list1.get(0).header);
                imageLoader_base.displayImage(info.list1.get(0).header, holder.iv_dc_item_body1_header, options_base, animateFirstListener_base);
                // num is parsed as an int: "12" shows the count view with the label and 12, "0"
                // hides it, and a null or non-numeric value throws NumberFormatException.
                if (Integer.parseInt(info.list1.get(0).num)!= 0) {
                    holder.tv_dc_item_body1_header_num.setVisibility(View.VISIBLE);
                    holder.tv_dc_item_body1_header_num.setText("咨询人数" + info.list1.get(0).num);
                } else {
                    holder.tv_dc_item_body1_header_num.setVisibility(View.GONE);
                }
                holder.iv_dc_item_body1_name.setText(info.list1.get(0).name);
                // The rank is wrapped in corner brackets, and the skill follows a label prefix.
                holder.iv_dc_item_body1_rank.setText("【" + info.list1.get(0).level + "】");
                holder.iv_dc_item_body1_speciality.setText("专长："+info.list1.get(0).skill);
                holder.rel_dc_list_item_body2.setVisibility(View.GONE);
                break;
            // Repeats case 1 for the first doctor, then fills the second area from list1.get(1)
            // the same way.
            case 2:
                holder.rel_dc_list_item_body1.setTag(R.id.doctor_list_id, info.list1.get(0).id);
                holder.rel_dc_list_item_body1.setTag(R.id.doctor_list_name, info.list1.get(0).name);
                holder.rel_dc_list_item_body1.setTag(R.id.doctor_list_header, info.list1.get(0).header);
                imageLoader_base.displayImage(info.list1.get(0).header, holder.iv_dc_item_body1_header, options_base, animateFirstListener_base);
                if (Integer.parseInt(info.list1.get(0).num)!= 0) {
                    holder.tv_dc_item_body1_header_num.setVisibility(View.VISIBLE);
                    holder.tv_dc_item_body1_header_num.setText("咨询人数" + info.list1.get(0).num);
                } else {
                    holder.tv_dc_item_body1_header_num.setVisibility(View.GONE);
                }
                holder.iv_dc_item_body1_name.setText(info.list1.get(0).name);
                holder.iv_dc_item_body1_rank.setText("【" + info.list1.get(0).level + "】");
                holder.iv_dc_item_body1_speciality.setText("专长："+info.list1.get(0).skill);
                holder.rel_dc_list_item_body2.setTag(R.id.doctor_list_id, info.list1.get(1).id);
                holder.rel_dc_list_item_body2.setTag(R.id.doctor_list_name, info.list1.get(1).name);
                holder.rel_dc_list_item_body2.setTag(R.id.doctor_list_header, info.list1.get(1).header);
                imageLoader_base.displayImage(info.list1.get(1).header, holder.iv_dc_item_body2_header, options_base, animateFirstListener_base);
                if (Integer.parseInt(info.list1.get(1).num)!= 0) {
                    holder.tv_dc_item_body2_header_num.setVisibility(View.VISIBLE);
                    holder.tv_dc_item_body2_header_num.setText("咨询人数" + info.list1.get(1).num);
                } else {
                    holder.tv_dc_item_body2_header_num.setVisibility(View.GONE);
                }
                holder.iv_dc_item_body2_name.setText(info.list1.get(1).name);
                holder.iv_dc_item_body2_rank.setText("【" + info.list1.get(1).level + "】");
                holder.iv_dc_item_body2_speciality.setText("专长："+info.list1.get(1).skill);
                break;
            default:
                holder.rel_dc_list_item_body1.setVisibility(View.GONE);
                holder.rel_dc_list_item_body2.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * 将数据追加到集合末尾
     * @param datas
     */
    public void addItemLast(DoctorListEntity.Data datas) {
        // datass keeps the incoming list reference, while addAll copies its elements onto the end
        // of mInfos. A null list throws NullPointerException. Neither this method nor addItemTop
        // calls notifyDataSetChanged.
        datass = datas.list;
        mInfos.addAll(datass);
    }

    /**
     * 清空集合后重新填入数据
     * @param datas
     */
    public void addItemTop(DoctorListEntity.Data datas) {
        // Clears the list, then appends each entry in order, so mInfos ends up holding exactly the
        // entries of datas.list in their original order.
        mInfos.clear();
        for (DoctorListEntity.Data.ListKS info : datas.list) {
            mInfos.addLast(info);
        }
    }
}
