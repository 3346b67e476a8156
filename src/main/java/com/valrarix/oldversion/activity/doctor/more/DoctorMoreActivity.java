/*
 * Shows the doctors for the id passed in the intent as a paged pull-to-refresh list, using the
 * base class's request code, and opens a doctor's details screen on tap. initHead reads the intent
 * through findView, then initLogic attaches the adapter and listeners and requests page 1. A
 * refresh goes back to page 1 and a load-more moves to the next page. If the network check fails,
 * both only close the list's loading indicators.
 */
package com.valrarix.oldversion.activity.doctor.more;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.doctor.details.DetailsFragmentActivity;
import com.valrarix.oldversion.adapter.doctor.more.MyDoctorMoreAdapter;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.data.doctor.DoctorMoreListEntity;

/******************************************************************************
 * <p/>
 * 医生列表详情
 ******************************************************************************/
public class DoctorMoreActivity extends DoctorMoreBaseActivity {

    public DoctorMoreActivity() {
        super(R.layout.doctor_more_activity);
    }

    protected void initHead() {
        findView();
        // Must come after findView, which assigns the intent field read here.
        setTittle(intent.getStringExtra("key_doctor_ks_name"));
    }

    protected void initContent() {

    }

    protected void initLogic() {
        mdoctorMoreAdapter = new MyDoctorMoreAdapter(this);

        xlist_doctor_more.setPullLoadEnable(true);
        xlist_doctor_more.setXListViewListener(this);
        xlist_doctor_more.setOnItemClickListener(this);
        xlist_doctor_more.setAdapter(mdoctorMoreAdapter);

        Log.i("spoort_list", "ChatActivity getIntent.getString"
                + intent.getStringExtra("key_doctor_ks_id"));
        // Type 1 marks a first-page load, so the handler adds the reply with addItemTop; doctorid
        // and intent come from findView in initHead, which must have run first.
        connectRequestData(1, doctorid, pageindex, pagnum);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        DoctorMoreListEntity.Data.Lists mdoctor = (DoctorMoreListEntity.Data.Lists) xlist_doctor_more
                .getItemAtPosition(position);
        Intent intent = new Intent(DoctorMoreActivity.this,
                DetailsFragmentActivity.class);
        // The tapped doctor's header, name and id are kept in static ApplicationData fields, which
        // outlive this screen, and the id is also passed as a string extra.
        ApplicationData.myChatFriend_headerAddress = mdoctor.header;
        ApplicationData.myChatFriend_name = mdoctor.name;
        ApplicationData.myChatFriend_id = mdoctor.id;
        intent.putExtra("key_doctor_id", mdoctor.id + "");

        startActivity(intent);

    }

    @Override
    public void onRefresh() {

        boolean net_bol = checkNetState();
        if (net_bol) {
            cursor = "";
            // Back to page 1, so the next load-more asks for page 2, because onLoadMore raises the
            // number before requesting.
            pageindex = 1;
            connectRequestData(1, doctorid, pageindex, pagnum);

        } else {
            onLoad();
        }

    }

    @Override
    public void onLoadMore() {
        Log.i("spoort_list", "更多医生列表加载更多 pageindex" + cursor);
        boolean net_bol = checkNetState();
        if (net_bol) {
            // Raised before the request; the base class lowers it again if this type-2 request
            // fails or the server answers 300 or 310, so page 3 becomes 4 and falls back to 3.
            pageindex++;
            connectRequestData(2, doctorid, pageindex, pagnum);
        } else {
            onLoad();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_title_view_left:

                onBackPressed();
                break;


            default:
                break;
        }
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(R.layout.view_null);
    }

}
