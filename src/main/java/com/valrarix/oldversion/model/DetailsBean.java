/*
 * Three-level reply shape: a status code and msg, then data with its own msg and a list of
 * five-field entries.
 */
package com.valrarix.oldversion.model;

import java.util.List;

public class DetailsBean {

	public String code;
	public String msg;
	public Data data;

	public class Data {
		public String msg;
		public List<Coment> list;

		public class Coment {
			public String id1;
			public String imageUrl;
			public String id;
			public String title;
			public String url;
		}
	}
}
