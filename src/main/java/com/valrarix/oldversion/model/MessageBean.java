/*
 * Mutable holder for one message entry of nine strings: a read flag, content, qatext, time, two
 * identifiers id and id1, docId, and the name and head image URL shown with it. isread and docId
 * have only setters; the other seven fields can be both set and read.
 */
package com.valrarix.oldversion.model;

public class MessageBean {

	private String isread;
	private String content;
	private String qatext;
	private String time;
	private String id;
	private String id1;
	private String docId;
	private String name;
	private String headUrl;

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getQatext() {
		return qatext;
	}

	public void setQatext(String qatext) {
		this.qatext = qatext;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId1() {
		return id1;
	}

	public void setId1(String id1) {
		this.id1 = id1;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

}
