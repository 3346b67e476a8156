/*
 * Mutable holder for one list entry with five string fields: two identifiers, id and id1, a title,
 * an image URL and a url, each with a getter and a setter. It has the same fields as the entry
 * type nested in DetailsBean.
 */
package com.valrarix.oldversion.model;

public class ComentDataEntity {

	private String id;
	private String imageUrl;
	private String title;
	private String url;
	private String id1;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getId1() {
		return id1;
	}

	public void setId1(String id1) {
		this.id1 = id1;
	}

}
