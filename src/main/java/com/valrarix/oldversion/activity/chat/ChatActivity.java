/*
 * Runs a consultation chat screen: it shows the chat partner's name, loads and refreshes the
 * message list, sends typed text, and hands picked photos to showImage. Most of its state (list
 * view, adapter, handler, poll task, image path) lives in ChatBaseActivity, and this class fills
 * it in through the init hooks and lifecycle callbacks. initContent must run before onClick or
 * onPause, because both use imm. Polling that is stopped in onStop is posted again in onStart.
 */
package com.valrarix.oldversion.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.TimeUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.util.EvaluateFragmentActivityUtiles;
import com.valrarix.oldversion.util.TakeChatPhone;
import com.valrarix.oldversion.util.TransitionTime;

public class ChatActivity extends ChatBaseActivity {

	public ChatActivity() {
		// Gives the base class the chat layout, and sets mContext so the preference reads in
		// onActivityResult have a Context.
		super(R.layout.activity_chat_list);
		mContext = this;
	}

	@Override
	protected void initHead() {
		 // ADJUST_RESIZE keeps the input row above the keyboard, and STATE_HIDDEN keeps the
		 // keyboard closed when the screen opens.
		 getWindow().setSoftInputMode(
		 WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
		 | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		findView();
		mBtnRight.setText("评价");
		mBtnRight.setOnClickListener(this);
		// The chat id and name come from static fields on ApplicationData, so they must be set
		// before this screen starts.
		chat_to=ApplicationData.myChat_id;//获取咨询id
		chat_name=ApplicationData.myChatFriend_name;
		Log.i("spoort_list", "ChatActivity 咨询id:"+chat_to);
		setTittle(chat_name);
	}

	@Override
	protected void initContent() {
		tranTimes = new TransitionTime(System.currentTimeMillis());
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_sendmessage_ci.getWindowToken(),0);
		xlist_chat_message_list.setPullLoadEnable(true);
		// Registers this activity for the list's refresh, load-more and item-click callbacks.
		xlist_chat_message_list.setXListViewListener(this);
		xlist_chat_message_list.setOnItemClickListener(this);
		xlist_chat_message_list.setRefreshTime(TimeUtils.getCurrentTimeInString());
		xlist_chat_message_list.setPullLoadEnable(false);
		xlist_chat_message_list.setReferchState();

	}

	@Override
	protected void initLogic() {
		// Mode 1 is the first load; onRefresh and onLoadMore pass 2 once the adapter exists.
		connectMsgData(1, 1, 1, cursor_list);
	}
	
	@Override
	public void onRefresh() {
		Log.i("spoort_list", "消息列表下拉加载更多");
		xlist_chat_message_list.setRefreshTime(TimeUtils.getCurrentTimeInString());
		if (checkNetState()) {
			// Pull-down and load-more make the same request, once the first load has built the
			// list; before that a pull-down makes the first load again.
			connectMsgData(mAdapter == null ? 1 : 2, 1, 1, cursor_list);
		} else {
			// Offline, no request is made and onLoad is called in its place.
			onLoad();
		}
	}

	@Override
	public void onLoadMore() {
		xlist_chat_message_list.setRefreshTime(TimeUtils.getCurrentTimeInString());
		if (checkNetState()) {
			connectMsgData(2, 1, 1, cursor_list);
			Log.i("spoort_list", "消息列表加载更多");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_chat_img://拍照或选图
			imm.hideSoftInputFromWindow(et_sendmessage_ci.getWindowToken(),0);
			Intent intent_pic=new Intent(ChatActivity.this, TakeChatPhone.class);
			startActivityForResult(intent_pic, SEND_IMG_ID);
			
			break;

		case R.id.iv_chat_send:
			// An empty input sends nothing.
			if(et_sendmessage_ci.getText().length()>0){
				postMsgData(0, et_sendmessage_ci.getText().toString());
			}
			break;

		case R.id.btn_title_view_left://退出
			imm.hideSoftInputFromWindow(et_sendmessage_ci.getWindowToken(),0);
			onBackPressed();
			break;

		case R.id.btn_title_view_right://评价
			imm.hideSoftInputFromWindow(et_sendmessage_ci.getWindowToken(),0);
			Intent intent_pj=new Intent(ChatActivity.this, EvaluateFragmentActivityUtiles.class);
			// Passes doctorId to the evaluation screen under the key "doctor_pj_id".
			intent_pj.putExtra("doctor_pj_id", doctorId);//带医生ID
			startActivity(intent_pj);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SEND_IMG_ID://拍照或相册返回
			
			// TakeChatPhone leaves its result in preferences. The camera key is checked before the
			// album key, and each key is set to null after it is read so the next pick does not
			// reuse an old path. If neither key is set, nothing is shown. resultCode is not
			// checked.
			if (PreferencesUtils.getString(mContext, "chat_phone_path")!=null) {
				img_url="";
				img_url=PreferencesUtils.getString(mContext, "chat_phone_path");
				Log.i("spoort_list", "照片地址"+img_url);
				PreferencesUtils.putString(mContext, "chat_phone_path", null);
			}else if(PreferencesUtils.getString(mContext, "chat_photos_path")!=null) {
				img_url="";
				img_url=PreferencesUtils.getString(mContext, "chat_photos_path");
				Log.i("spoort_list", "图片地址"+img_url);
				PreferencesUtils.putString(mContext, "chat_photos_path", null);
			}else {
				break;
			}
			
			uri=Uri.parse(img_url);//拍照相册获取路径
			if (uri!=null) {
				if (uri.toString().startsWith("content://")) {
					String[] proj = { MediaStore.Images.Media.DATA };  
					Cursor actualimagecursor = managedQuery(uri,proj,null,null,null);  
					int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
					actualimagecursor.moveToFirst();  
					String img_path = actualimagecursor.getString(actual_image_column_index);
					Log.i("spoort_list", "图片地址"+img_path);
					img_url="";
					img_url=img_path;
					showImage(img_url);
				}else {
					showImage(uri.toString());
				}
			}else {
				Log.i("spoort_list", "图片获取失败");
			}
			
			break;

		default:
			break;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Polling, stopped in onStop, starts again once the first load has built the list.
		if (mAdapter != null) {
			mHandler.removeCallbacks(pollRunnable);
			// Any pending post is removed first so that repeated onStart calls leave only one poll
			// queued, msgTime milliseconds ahead.
			mHandler.postDelayed(pollRunnable, msgTime);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the keyboard whenever the screen leaves the foreground.
		imm.hideSoftInputFromWindow(et_sendmessage_ci.getWindowToken(),0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHandler.removeCallbacks(pollRunnable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Replaces the content with an empty layout as the activity is destroyed.
		setContentView(R.layout.view_null);
		
		// Callbacks are removed while pollRunnable is still referenced, and only then cleared.
		mHandler.removeCallbacks(pollRunnable);
		if (null != pollRunnable) {
			pollRunnable = null;
		}
	}

}
