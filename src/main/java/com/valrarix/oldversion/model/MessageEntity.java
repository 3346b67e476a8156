package com.valrarix.oldversion.model;

import java.util.List;

/**
 * Message list reply with code and msg. Each Coment in data.list holds name, type, docId, headUrl,
 * qatext, id, id1, time, content and an isread flag kept as a string.
 */
public class MessageEntity {
	public String code;

	public String msg;
	public Data data;

	public class Data {
		public List<Coment> list;

		public class Coment {
			public String name;
			public String type;
			public String docId;
			public String headUrl;
			public String qatext;
			public String id;
			public String time;
			public String id1;
			public String content;
			public String isread;

		}

	}
}
