/*
 * Video entry with five strings, imageUrl, title, url, tvId and ids, each with both a getter and a
 * setter. It has the fields of VideoEntity without categoryname and id.
 */
package com.valrarix.oldversion.model;

public class VideoEntitys {

	private String imageUrl;
	private String title;
	private String url;
	private String tvId;
	private String ids;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTvId() {
		return tvId;
	}

	public void setTvId(String tvId) {
		this.tvId = tvId;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

}
