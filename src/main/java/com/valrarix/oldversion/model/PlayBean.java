/*
 * Mutable holder for one playable video entry, with a private field and a getter and setter for
 * each value. id is the only int; every other field, including Total and EndTotal, is a String.
 */
package com.valrarix.oldversion.model;

public class PlayBean {

	private String id1;
	private String Total;
	private String EndTotal;
	private int id;
	private String StartTime;
	private String Updata;
	private String ISWatch;
	private String Ids;
	private String imageUrl;
	private String title;
	private String tvId;
	private String url;

	public String getId1() {
		return id1;
	}

	public void setId1(String id1) {
		this.id1 = id1;
	}

	public String getTotal() {
		return Total;
	}

	/**
	 * Setters for the capitalised fields assign without this. That works only because the
	 * parameter name differs in case, as total does from Total.
	 */
	public void setTotal(String total) {
		Total = total;
	}

	public String getEndTotal() {
		return EndTotal;
	}

	public void setEndTotal(String endTotal) {
		EndTotal = endTotal;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getUpdata() {
		return Updata;
	}

	public void setUpdata(String updata) {
		Updata = updata;
	}

	public String getISWatch() {
		return ISWatch;
	}

	public void setISWatch(String iSWatch) {
		ISWatch = iSWatch;
	}

	public String getIds() {
		return Ids;
	}

	public void setIds(String ids) {
		Ids = ids;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTvId() {
		return tvId;
	}

	public void setTvId(String tvId) {
		this.tvId = tvId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
