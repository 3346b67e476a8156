/*
 * Mutable holder of seven strings for one video entry: categoryname, id, imageUrl, title, url,
 * tvId and ids. Only categoryname has a getter; the other six can be set but not read back through
 * this class.
 */
package com.valrarix.oldversion.model;

public class VideoEntity {

	private String categoryname;
	private String id;
	private String imageUrl;
	private String title;
	private String url;
	private String tvId;
	private String ids;

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTvId(String tvId) {
		this.tvId = tvId;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

}
