/*
 * Plain data holder for one chat message: its id, type, date text, content, sender, a numeric
 * system time and whether the current user sent it.
 */
package com.valrarix.oldversion.data.chat;

public class ChatMsgEntity {

	private String msgId;
	private String msgType;
	private String msgDate;
	private String msgContent;
	private String msgFrom;
	/**
	 * A long, unlike msgDate, which is kept as text.
	 */
	private long msgSystemDate;
	/**
	 * True when the current user sent the message; it defaults to false until setComFromMe is
	 * called.
	 */
	private boolean comFromMe;

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgDate() {
		return msgDate;
	}

	public void setMsgDate(String msgDate) {
		this.msgDate = msgDate;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgFrom() {
		return msgFrom;
	}

	public void setMsgSystemDate(long msgSystemDate) {
		this.msgSystemDate = msgSystemDate;
	}

	public boolean isComFromMe() {
		return comFromMe;
	}

	public void setComFromMe(boolean comFromMe) {
		this.comFromMe = comFromMe;
	}

}
