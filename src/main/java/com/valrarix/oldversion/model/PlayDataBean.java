package com.valrarix.oldversion.model;

/**
 * A favourite saved on the device while logged out, one row of the local database (xUtils DbUtils).
 * The int field id is the row's primary key.
 */
public class PlayDataBean {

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

	public String getUpdata() {
		return Updata;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getTvId() {
		return tvId;
	}

	public String getUrl() {
		return url;
	}

	public void setId1(String id1) {
		this.id1 = id1;
	}

	public void setUpdata(String updata) {
		this.Updata = updata;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTvId(String tvId) {
		this.tvId = tvId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
