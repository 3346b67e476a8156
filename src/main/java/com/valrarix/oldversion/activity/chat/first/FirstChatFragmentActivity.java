package com.valrarix.oldversion.activity.chat.first;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.context.ApplicationData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FirstChatFragmentActivity extends FirstChatBaseFragmentActivity {
	public FirstChatFragmentActivity() {
		super(R.layout.consult_fragment_activity);
	}

	@Override
	protected void initHead() {
		findView();
		doctor_id = ApplicationData.myChatFriend_id;
		doctor_name = ApplicationData.myChatFriend_name;
		doctor_header = ApplicationData.myChatFriend_headerAddress;
		setTittle("咨询" + doctor_name + "医生");
		mBtnRight.setText("提问");
		mBtnRight.setOnClickListener(onclick);
		imageLoader_base.displayImage(doctor_header, iv_chat_first_header,
				options_roundness, animateFirstListener_base);
	}

	@Override
	protected void initContent() {
		al = new ArrayList<String>();
		als = new ArrayList<String>();
		gridAdapter = new MyAdputer();
		grid_chat_first_pic.setAdapter(gridAdapter);
	}

	@Override
	protected void initLogic() {
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SEND_IMG_ID://从拍照或图库选择返回的图片
			// The image path is read from preferences, not from data. The camera key is tried
			// before the photos key, and whichever key is used is reset to null so a later result
			// cannot add the same image again. With neither key set, the method returns and the
			// lists stay as they were.
			if (PreferencesUtils.getString(mContext, "chat_phone_path") != null) {
				img_url = "";
				img_url = PreferencesUtils.getString(mContext,
						"chat_phone_path");
				PreferencesUtils.putString(mContext, "chat_phone_path",
						null);
			} else if (PreferencesUtils.getString(mContext,
					"chat_photos_path") != null) {
				img_url = "";
				img_url = PreferencesUtils.getString(mContext,
						"chat_photos_path");
				PreferencesUtils.putString(mContext,
						"chat_photos_path", null);
			} else {
				return;
			}
			uri = Uri.parse(img_url);
			if (uri != null) {
				// A content URI is resolved through the media store's DATA column into a file
				// path. Any other string, such as a plain path, goes to the else branch and is
				// passed to showImage unchanged.
				if (uri.toString().startsWith("content://")) {// 一般来自相册的情况
					String[] proj = { MediaStore.Images.Media.DATA };
					// 好像是android多媒体数据库的封装接口，具体的看Android文档
					@SuppressWarnings("deprecation")
					Cursor actualimagecursor = managedQuery(uri, proj, null,
							null, null);
					// 按我个人理解 这个是获得用户选择的图片的索引值
					int actual_image_column_index = actualimagecursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ，这个很重要，不小心很容易引起越界
					actualimagecursor.moveToFirst();
					// 最后根据索引值获取图片路径
					String img_path = actualimagecursor
							.getString(actual_image_column_index);
					String img_save = showImage(img_path);
					File file = new File(img_save);
					// Only a file that exists and is not empty is added. al and als are appended
					// together so a grid position points to the same image in both.
					if (file.exists() && file.length() > 0) {
						als.add(img_save + "");
						al.add("file:///" + img_save);
						gridAdapter.notifyDataSetChanged();
					}
				} else {// 一般来自相机的情况
					String img_save = showImage(uri.toString());
					File file = new File(img_save);
					if (file.exists() && file.length() > 0) {
						als.add(img_save + "");
						al.add("file:///" + img_save);
						gridAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case SHOW_IMG_ID:
			// The default of 1 means nothing is removed unless the preference was set to 0.
			int delete=PreferencesUtils.getInt(mContext,"picture_dele",1);
			if(delete==0){
				// picture_listId is the grid position to drop; the matching entry in als is
				// removed too so the two lists stay aligned.
				al.remove(picture_listId);
				if (picture_listId <= als.size() && als.size() > 0) {
					als.remove(picture_listId);
				} 
				gridAdapter.notifyDataSetChanged();
			}
			break;
		case 4://年龄信息填写
			if (data != null) {
				year = data.getStringExtra("year");
				mouth = data.getStringExtra("mouth");
				day = data.getStringExtra("day");
				Log.i("spoort_list", "FirstChatBaseFragmentActivity 年龄信息 year"
						+ year + "mouth" + mouth + "day" + day);
				// Only the first four characters of year are kept, so "1990年" gives "1990". A
				// month or day longer than two characters keeps two, so "12月" gives "12", while
				// "5月" keeps one and gives "5".
				if (!"".equals(year)) {
					split1 = year.substring(0, 4);
				}
				if (!"".equals(mouth)) {
					if (mouth.length() > 2) {
						split2 = mouth.substring(0, 2);
					} else {
						split2 = mouth.substring(0, 1);
					}
				}
				if (!"".equals(day)) {
					if (day.length() > 2) {
						split3 = day.substring(0, 2);
					} else {
						split3 = day.substring(0, 1);
					}
				}
				Date date = new Date(System.currentTimeMillis());
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
				String strs_date = sdf.format(date);
				// The age counts whole years only: the current year minus split1, so a birth year
				// 30 below the current one yields "30岁". split2 and split3 do not enter the
				// result, and an empty year leaves split1 at its earlier value.
				birthday = (Integer.parseInt(strs_date) - Integer
						.parseInt(split1)) + "岁";
				iv_chat_first_info_age.setText(birthday + "");
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.view_null);
	}
}
