/*
 * Holds a list of strings in li, which can be set but not read here.
 */
package com.valrarix.oldversion.model;

import java.util.List;

public class DelectBean {

	private List<String> li;

	public void setLi(List<String> li) {
		this.li = li;
	}

}
