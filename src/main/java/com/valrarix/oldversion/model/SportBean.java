package com.valrarix.oldversion.model;

/**
 * Reply whose data carries one guide string, next to code.
 */
public class SportBean {
	public String code;
	public Data data;

	public class Data {
		public String guide;
	}

}
