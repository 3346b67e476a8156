/*
 * Opens the full-size picture screen when a chat image is tapped, on either side of the
 * conversation, by setting the shared ApplicationData.isShowPhone flag, storing the image address
 * taken from the view's tag under the "picture_uri" preference, then starting ShowPhone.
 */
package com.valrarix.oldversion.adapter.doctor.chat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.ShowPhone;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.data.chat.ChatMsgEntity;

import java.util.List;

public class MyChatAdapter extends MyChatBaseAdapter {

	public MyChatAdapter(Context mContext, List<ChatMsgEntity> coll) {
		super(mContext, coll);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_chat_left_img:
			// 左边图片
			Log.i("spoort_list", view.getTag() + "left");
			ApplicationData.isShowPhone = 1;
			Intent intent_left_img = new Intent(mContext, ShowPhone.class);
			// The tag holds the message content that setData stored for an image message;
			// concatenating with "" turns a null tag into the text null rather than throwing.
			PreferencesUtils.putString(mContext, "picture_uri", "" + view.getTag());
			mContext.startActivity(intent_left_img);
			break;
		case R.id.iv_chat_right_img:
			// 右边图片
			ApplicationData.isShowPhone = 1;
			Intent intent_right_img = new Intent(mContext, ShowPhone.class);
			PreferencesUtils.putString(mContext, "picture_uri", "" + view.getTag());
			mContext.startActivity(intent_right_img);

			break;
		default:
			break;
		}

	}
}
