package com.valrarix.oldversion.model;

import java.util.List;

/**
 * Paged reply: data has a cursor string and a list of Coment entries with id, id1, title, content,
 * time, url and imageUrl.
 */
public class GetVideoData {
	public String code;
	public Data data;

	public class Data {
		public String cursor;
		public List<Coment> list;

		public class Coment {
			public String id1;
			public String time;
			public String content;
			public String imageUrl;
			public String title;
			public String url;
			public String id;
		}

	}

}
