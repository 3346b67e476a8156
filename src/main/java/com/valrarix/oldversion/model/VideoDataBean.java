/*
 * Holds a list of id strings, which can be set but not read here.
 */
package com.valrarix.oldversion.model;

import java.util.List;

public class VideoDataBean {

	private List<String> id;

	public void setId(List<String> id) {
		this.id = id;
	}

}
