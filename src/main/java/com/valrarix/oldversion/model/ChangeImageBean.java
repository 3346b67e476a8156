/*
 * Reply holding code and msg, plus a Data with msg, content, header and img strings.
 */
package com.valrarix.oldversion.model;

public class ChangeImageBean {
	public String code;
	public String msg;
	public Data data;

	public static class Data {
		public String msg;
		public String content;
		public String header;
		public String img;
	}
}
