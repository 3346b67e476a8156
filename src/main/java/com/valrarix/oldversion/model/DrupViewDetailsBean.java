/*
 * Mutable holder of four strings: type, viewTap, point and id. Each has a getter and a setter with
 * no checks, so any of them may be null until it is set.
 */
package com.valrarix.oldversion.model;

public class DrupViewDetailsBean {

	private String type;
	private String viewTap;
	private String point;
	private String id;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getViewTap() {
		return viewTap;
	}

	public void setViewTap(String viewTap) {
		this.viewTap = viewTap;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
