/*
 * Holds one category string with a getter and a setter.
 */
package com.valrarix.oldversion.model;

public class HoldBean {

	private String category;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

}
