/*
 * Holds a list of creation-time strings, which can be set but not read here.
 */
package com.valrarix.oldversion.model;

import java.util.List;

public class WatchTimeBean {

	private List<String> createTime;

	public void setCreateTime(List<String> createTime) {
		this.createTime = createTime;
	}

}
