/*
 * Turns clicks on doctor-list rows into navigation. A department title opens the department's more
 * screen. Either doctor area records that doctor as the current chat contact in ApplicationData
 * and opens the details screen. Each branch reads the tags that paddingData in MyDoctorBaseAdapter
 * set on the clicked view.
 */
package com.valrarix.oldversion.adapter.doctor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.doctor.details.DetailsFragmentActivity;
import com.valrarix.oldversion.activity.doctor.more.DoctorMoreActivity;
import com.valrarix.oldversion.context.ApplicationData;

public class MyDoctorAdapter extends MyDoctorBaseAdapter {
    public MyDoctorAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent_details = new Intent(mContext, DetailsFragmentActivity.class);
        Intent intent_more = new Intent(mContext, DoctorMoreActivity.class);
        // Both intents are built on every click, but only the one matching the view id is started,
        // and other ids start nothing. Appending "" turns each tag into a string, so a missing tag
        // is sent as "null".
        switch (v.getId()) {
            case R.id.rel_dc_list_item_title:
                // The title view's plain tag carries the department id, and its name is stored
                // under the doctor_list_ks_name key.
                intent_more.putExtra("key_doctor_ks_id", v.getTag() + "");
                intent_more.putExtra("key_doctor_ks_name", v.getTag(R.id.doctor_list_ks_name) + "");
                mContext.startActivity(intent_more);
                break;
            case R.id.rel_dc_list_item_body1:
                ApplicationData.myChatFriend_headerAddress = v.getTag(R.id.doctor_list_header) + "";
                ApplicationData.myChatFriend_name = v.getTag(R.id.doctor_list_name) + "";
                ApplicationData.myChatFriend_id = v.getTag(R.id.doctor_list_id) + "";
                intent_details.putExtra("key_doctor_id", v.getTag(R.id.doctor_list_id) + "");
                mContext.startActivity(intent_details);
                break;
            case R.id.rel_dc_list_item_body2:
                ApplicationData.myChatFriend_headerAddress = v.getTag(R.id.doctor_list_header) + "";
                ApplicationData.myChatFriend_name = v.getTag(R.id.doctor_list_name) + "";
                ApplicationData.myChatFriend_id = v.getTag(R.id.doctor_list_id) + "";
                intent_details.putExtra("key_doctor_id", v.getTag(R.id.doctor_list_id) + "");
                mContext.startActivity(intent_details);
                break;
        }
    }
}
