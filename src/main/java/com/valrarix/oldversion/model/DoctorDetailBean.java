/*
 * Mutable holder of ten string fields: two identifiers, id and ids, a title, a time, a category, a
 * name, a header image URL, and three flags, isclose, isevaluate and isreply, kept as strings.
 * Every field has a setter, and all except isclose also have a getter, so isclose can be stored
 * but not read back through this class.
 */
package com.valrarix.oldversion.model;

public class DoctorDetailBean {

	private String id;
	private String isclose;
	private String isevaluate;
	private String isreply;
	private String time;
	private String title;
	private String category;
	private String headerUrl;
	private String ids;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsclose(String isclose) {
		this.isclose = isclose;
	}

	public String getIsevaluate() {
		return isevaluate;
	}

	public void setIsevaluate(String isevaluate) {
		this.isevaluate = isevaluate;
	}

	public String getIsreply() {
		return isreply;
	}

	public void setIsreply(String isreply) {
		this.isreply = isreply;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
