/*
 * Concrete doctor-details screen that gives the base class its layout, reads the doctor's id,
 * header and name from the ApplicationData statics, and starts the first page load. It also wires
 * the back and consult buttons.
 */
package com.valrarix.oldversion.activity.doctor.details;

import android.util.Log;
import android.view.View;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.context.ApplicationData;

/**
 * 医生详情
 * 
 * 
 */
public class DetailsFragmentActivity extends DetailsBaseFragmentActivity {

	public DetailsFragmentActivity() {
		super(R.layout.details_fragment_activity);
	}

	@Override
	protected void initHead() {
		// findView must come first, because every later step here and in initLogic uses the views.
		findView();
		mContext = this;
		initDialog(mContext);

		doctor_id = ApplicationData.myChatFriend_id;
		doctor_header = ApplicationData.myChatFriend_headerAddress;
		Log.i("spoort_list", "DetailFragment 医生头像："+doctor_header);
		doctor_name = ApplicationData.myChatFriend_name;

	}

	

	@Override
	protected void initContent() {
		
		
		btn_title_view_left.setOnClickListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		on_line_bt.setOnClickListener(this);
	}

	@Override
	protected void initLogic() {

		// The adapter is created and attached before connectMsgData, because the type-1 reply
		// calls addItemTop on it.
		imageLoader_base.displayImage(doctor_header, heard_im);

		doctor_name_tv.setText(doctor_name + "");
		
		detailsAdputer = new DetailsAdputer(mContext);
		mListView.setAdapter(detailsAdputer);

		connectMsgData(1, pageindex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.mbtn_title_view_left:
			onBackPressed();
			break;

		case R.id.on_line_bt:
			// 已登录则请求是否首次咨询，未登录则提示登录

			if (isLogin()) {
				// 获取网络申请首次咨询
				isAskMsgData(3);
			} else {
				login_dialog.show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The content view is swapped after super.onDestroy.
		setContentView(R.layout.view_null);
	}

	
}
