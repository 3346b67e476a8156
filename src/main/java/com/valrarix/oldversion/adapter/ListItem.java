/*
 * Holds one FindAdapter row: a layout type index, a view-id-to-value map, and an optional
 * view-id-to-click-listener map, which the two-argument constructor leaves null.
 */
package com.valrarix.oldversion.adapter;

import java.util.HashMap;
import java.util.Map;

public class ListItem {
	public int mType;
	public Map<Integer, ?> mMap;
	public Map<Integer, ?> listenerMap;
	
	public ListItem(int type, HashMap<Integer, ?> map) {
		mType = type;
		mMap = map;
	}
	
	public ListItem(int type, HashMap<Integer, ?> map, Map<Integer, ?> listenerMap) {
		mType = type;
		mMap = map;
		this.listenerMap = listenerMap;
	}
}
