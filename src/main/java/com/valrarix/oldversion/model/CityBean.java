package com.valrarix.oldversion.model;

/**
 * Holds one nested content object whose only field is an address string.
 */
public class CityBean {
	public Count content;

	public class Count {
		public String address;

	}

}
