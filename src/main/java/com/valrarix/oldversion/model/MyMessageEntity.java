package com.valrarix.oldversion.model;

import java.util.List;

/**
 * Paged reply with a cursor. Each Coment pairs a Doctor (id, category, name, voip, headerUrl) with
 * its own id, title, time and the isevaluate, isreply and isclose flags, all stored as strings.
 */
public class MyMessageEntity {
	public String code;
	public Data data;

	public class Data {
		public String cursor;
		public List<Coment> list;

		public class Coment {
			public Doctor doctor;

			public class Doctor {
				public String id;
				public String category;
				public String name;
				public String voip;
				public String headerUrl;

			}

			public String isevaluate;
			public String isreply;
			public String id;
			public String time;
			public String isclose;
			public String title;

		}

	}

}
