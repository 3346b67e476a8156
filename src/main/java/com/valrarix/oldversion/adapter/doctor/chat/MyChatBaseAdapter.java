/*
 * Backs a chat ListView with a linked list of messages kept oldest first, using a left row for the
 * other party and a right row for the user's own messages. Incoming lists are newest first, so the
 * constructor and ReferchItem reverse them, addMore prepends an earlier page and addItemLast
 * appends a new message. getView inflates a row, lays it out through initLeftLocation or
 * initRightLocation, then setData fills the avatar and either text or an image, with viewState
 * choosing which views show. Image and avatar taps go to onClick, which MyChatAdapter overrides.
 */
package com.valrarix.oldversion.adapter.doctor.chat;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.adapter.MyBaseAdapter;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.data.chat.ChatMsgEntity;
import com.valrarix.oldversion.data.chat.MsgListEntity;
import com.lidroid.xutils.HttpUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyChatBaseAdapter extends MyBaseAdapter implements View.OnClickListener {

	public LinkedList<ChatMsgEntity> coll;// 消息对象数组
	public LayoutInflater mInflater;
	public HttpUtils httpUtils;
	MsgListEntity msglistEntity = new MsgListEntity();

	/**
	 * Values returned by getItemViewType; they must stay below getViewTypeCount, which returns 2.
	 */
	public interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;

	}

	public MyChatBaseAdapter(Context mContext, List<ChatMsgEntity> coll) {
		super(mContext);
		Log.i("spoort_list", "MyChatBaseAdapter coll.size():" + coll.size());
		this.coll = new LinkedList<ChatMsgEntity>();
		// Reverses the caller's list in place, so the caller sees its order flipped too; a
		// newest-first [c,b,a] becomes [a,b,c] before being copied.
		Collections.reverse(coll);
		for (ChatMsgEntity chatmsgentity : coll) {
			this.coll.addLast(chatmsgentity);
		}
		// Avatar addresses are copied once here, so later changes to ApplicationData do not reach
		// this adapter.
		mysHeaderPath = ApplicationData.myChat_header;
		dcHeaderPath = ApplicationData.dcChat_header;
	}

	@Override
	public int getCount() {
		return this.coll.size();
	}

	@Override
	public Object getItem(int position) {
		return this.coll.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		ChatMsgEntity entity = coll.get(position);
		// A message from the user is type 0 and shown on the right; every other message is type 1
		// and shown on the left.
		if (entity.isComFromMe()) {
			return IMsgViewType.IMVT_COM_MSG;
		} else {
			return IMsgViewType.IMVT_TO_MSG;
		}
	}

	@Override
	public int getViewTypeCount() {
		Log.i("spoort_list", "MyChatBaseAdapter getViewTypeCount");
		return 2;
	}

	public void addItemLast(ChatMsgEntity datas) {
		// Appends at the tail, which is the newest end of the list.
		coll.add(datas);
	}

	public void ReferchItem(List<ChatMsgEntity> colls) {
		// Replaces the whole list; like the constructor, it reverses the passed list in place
		// before copying.
		coll.clear();
		Collections.reverse(colls);
		for (ChatMsgEntity chatmsgentity : colls) {
			this.coll.addLast(chatmsgentity);
		}
	}

	/**
	 * Calling addFirst on a newest-first page puts it at the head oldest first. For example, coll
	 * [x] plus [c,b,a] becomes [a,b,c,x].
	 */
	public void addMore(List<ChatMsgEntity> coll) {
		for (ChatMsgEntity chatmsgentity : coll) {
			this.coll.addFirst(chatmsgentity);
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ChatMsgEntity entity = coll.get(position);
		boolean isComMsg = entity.isComFromMe();
		// Messages not from the user take the left layout, and setData receives the negated flag,
		// so its isComMsg is true on this branch.
		if (!isComMsg) {

			// A fresh row is inflated on every call and no holder is stored on it, so each row
			// gets its layout and listeners set anew.
			convertView = View.inflate(mContext, R.layout.chatting_item_msg_text_left, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.rel_chat_item_main = (RelativeLayout) convertView.findViewById(R.id.rel_chat_item_main);
			viewHolder.rel_chat_item_time = (RelativeLayout) convertView.findViewById(R.id.rel_chat_item_time_left);
			viewHolder.iv_chat_left_header = (ImageView) convertView.findViewById(R.id.iv_chat_left_header);
			viewHolder.tvSendTime_content = (TextView) convertView.findViewById(R.id.tv_chat_left_time_content);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_chat_left_content);
			viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.iv_chat_left_img);
			viewHolder.ivImg.setOnClickListener(this);
			// Only the left branch listens on the avatar; MyChatAdapter has no case for the avatar
			// id, so those clicks reach its default branch.
			viewHolder.iv_chat_left_header.setOnClickListener(this);
			viewHolder.isComMsg = isComMsg;
			initLeftLocation(viewHolder, position);
			// Only the last row gets this second call on its main layout, made after
			// initLeftLocation has already set it.
			if (position == coll.size() - 1) {
				mLayoutUtil.drawViewRBLayout(viewHolder.rel_chat_item_main, 0f, 0f, 0f, 0f, 0.02f, 0.026f);
			}
			setData(viewHolder, !isComMsg, entity, position);
		} else {

			convertView = View.inflate(mContext, R.layout.chatting_item_msg_text_right, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.rel_chat_item_main = (RelativeLayout) convertView.findViewById(R.id.rel_chat_item_main_right);
			viewHolder.rel_chat_item_time = (RelativeLayout) convertView.findViewById(R.id.rel_chat_item_time_right);
			// The right avatar is stored in the left-named holder field so setData can treat both
			// sides the same way.
			viewHolder.iv_chat_left_header = (ImageView) convertView.findViewById(R.id.iv_chat_right_header);
			viewHolder.tvSendTime_content = (TextView) convertView.findViewById(R.id.tv_chat_right_time_content);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_chat_right_content);
			viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.iv_chat_right_img);
			viewHolder.ivImg.setOnClickListener(this);
			viewHolder.isComMsg = isComMsg;
			initRightLocation(viewHolder, position);
			if (position == coll.size() - 1) {
				mLayoutUtil.drawViewRBLayout(viewHolder.rel_chat_item_main, 0f, 0f, 0f, 0f, 0.02f, 0.026f);
			}
			setData(viewHolder, !isComMsg, entity, position);
		}

		return convertView;
	}

	/**
	 * Here isComMsg is true for messages from the other party, the reverse of
	 * entity.isComFromMe().
	 */
	public void setData(final ViewHolder viewHolder, boolean isComMsg, ChatMsgEntity entity,
			final int position) {
		// 图片设置
		viewHolder.iv_chat_left_header.setTag(entity.getMsgFrom());
		if (isComMsg) {
			// myHeaderPath is a scratch field overwritten on every call; the other party's avatar
			// loads only when its path is non-empty, while the user's avatar loads whatever its
			// path is.
			myHeaderPath = dcHeaderPath;
			if (!(myHeaderPath.equals(""))) {
				imageLoader_base.displayImage(myHeaderPath, viewHolder.iv_chat_left_header,
						options_roundness, animateFirstListener_base);
			}
		} else {

			myHeaderPath = mysHeaderPath;
			imageLoader_base.displayImage(myHeaderPath, viewHolder.iv_chat_left_header, options_roundness,
					animateFirstListener_base);
		}
		// 判断是文字，还是图片
		switch (entity.getMsgType()) {
		// TM_T is text and TM_I an image whose content is its address; any other code falls to the
		// default branch and is shown as text.
		case "TM_T":// 文字
			viewState(1, viewHolder);

			viewHolder.tvContent.setText(entity.getMsgContent());
			viewHolder.tvContent.post(new Runnable() {
				@Override
				public void run() {
					int countTotal = viewHolder.tvContent.getLineCount();
				}
			});
			viewHolder.tvSendTime_content.setText(entity.getMsgDate());
			break;
		case "TM_I":
			viewState(3, viewHolder);

			viewHolder.tvSendTime_content.setText(entity.getMsgDate());
			// The image address goes on the tag so that MyChatAdapter.onClick can pass it to the
			// picture screen.
			viewHolder.ivImg.setTag(entity.getMsgContent());
			imageLoader_base.displayImage(entity.getMsgContent(), viewHolder.ivImg, options_roundness_30,
					animateFirstListener_base);
			break;
		default:
			viewState(1, viewHolder);

			viewHolder.tvContent.setText(entity.getMsgContent());
			viewHolder.tvSendTime_content.setText(entity.getMsgDate());
			break;
		}

	}

	/**
	 * 左侧消息的布局设置
	 */
	public void initLeftLocation(ViewHolder holder, int position) {
		// Left and right layouts use the same values for the text and image, with the third and
		// fourth arguments swapped (0.006 and 0.112 for the text), which mirrors the row.
		mLayoutUtil.drawViewLayout(holder.rel_chat_item_main, 0f, 0f, 0f, 0.02f);
		mLayoutUtil.drawViewRBLayout(holder.tvSendTime_content, 0f, 0.032f, 0f, 0f, 0f, 0.011f);
		mLayoutUtil.drawViewLayout(holder.rel_chat_item_time, 0f, 0f, 0f, 0f);
		mLayoutUtil.drawViewLayout(holder.iv_chat_left_header, 0.125f, 0.07f, 0.031f, 0f);
		mLayoutUtil.drawViewlLayout(holder.tvContent, 0f, 0f, 0.006f, 0.112f, 0f);
		mLayoutUtil.drawViewlLayout(holder.ivImg, 0.475f, 0.211f, 0.031f, 0.112f, 0f);
	}

	public void initRightLocation(ViewHolder holder, int position) {
		mLayoutUtil.drawViewLayout(holder.rel_chat_item_main, 0f, 0f, 0f, 0.02f);
		mLayoutUtil.drawViewRBLayout(holder.tvSendTime_content, 0f, 0.032f, 0f, 0f, 0f, 0.011f);
		mLayoutUtil.drawViewLayout(holder.rel_chat_item_time, 0f, 0f, 0f, 0f);
		mLayoutUtil.drawViewlLayout(holder.iv_chat_left_header, 0.125f, 0.07f, 0f, 0.031f, 0f);
		mLayoutUtil.drawViewlLayout(holder.tvContent, 0f, 0f, 0.112f, 0.006f, 0f);
		mLayoutUtil.drawViewlLayout(holder.ivImg, 0.475f, 0.211f, 0.112f, 0.031f, 0f);
	}

	/**
	 * Type 1 shows text, 3 shows the image and 2 hides both, each keeping the time visible; 4 and
	 * 5 only show or hide the time and leave the other views as they were, and any other value
	 * changes nothing.
	 */
	public void viewState(int type, ViewHolder viewHolder) {
		switch (type) {
		case 1:
			// 显示文字
			viewHolder.tvContent.setVisibility(View.VISIBLE);
			viewHolder.tvSendTime_content.setVisibility(View.VISIBLE);
			viewHolder.ivImg.setVisibility(View.GONE);
			break;
		case 2:
			viewHolder.tvContent.setVisibility(View.GONE);
			viewHolder.tvSendTime_content.setVisibility(View.VISIBLE);
			viewHolder.ivImg.setVisibility(View.GONE);
			break;
		case 3:
			viewHolder.tvContent.setVisibility(View.GONE);
			viewHolder.tvSendTime_content.setVisibility(View.VISIBLE);
			viewHolder.ivImg.setVisibility(View.VISIBLE);
			break;
		case 4:
			viewHolder.tvSendTime_content.setVisibility(View.VISIBLE);
			break;
		case 5:
			viewHolder.tvSendTime_content.setVisibility(View.GONE);
			break;
		}

	}

	public long newDate = 0;
	public long beforeDate = 0;
	public String myHeaderPath = "";
	public String mysHeaderPath = "";
	public String dcHeaderPath = "";

	/**
	 * 判断时间差是否超过30秒
	 * 
	 * @param newDate
	 * @param beforeDate
	 * @param viewHolder
	 */
	public void timehide(long newDate, long beforeDate, ViewHolder viewHolder) {
		// The time shows only when the gap is over 30000; on showing, the field beforeDate
		// (shadowed by the parameter) moves forward so later messages compare against this one.
		// For example 100000 - 60000 = 40000 shows the time and sets beforeDate to 100000, then
		// 110000 - 100000 = 10000 hides it; a gap of exactly 30000 also hides it.
		long differenceValue = newDate - beforeDate;
		Log.i("spoort_list", "MYChatAdapter 计算时间差" + newDate + " - " + beforeDate + "=" + differenceValue);
		if (differenceValue > 30000) {
			this.beforeDate = newDate;
			viewState(4, viewHolder);
		} else {
			viewState(5, viewHolder);
		}
	}

	/**
	 * Empty here; MyChatAdapter supplies the image click handling.
	 */
	@Override
	public void onClick(View arg0) {

	}

	/**
	 * Holds one row's views; on the right branch the right-side avatar sits in
	 * iv_chat_left_header.
	 */
	class ViewHolder {
		public RelativeLayout rel_chat_item_time, rel_chat_item_main;
		public ImageView iv_chat_left_header;
		public TextView tvSendTime_content, tvContent;
		public ImageView ivImg;
		public boolean isComMsg = true;
	}
}
