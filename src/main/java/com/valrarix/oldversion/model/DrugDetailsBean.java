package com.valrarix.oldversion.model;

import java.util.List;

/**
 * Two-level reply: each Coment in data.list has point, viewTap, type and id, plus a list1 of
 * Coments holding name, symptom, ingred, solution, imageUrl, active, viewTap1 and id.
 */
public class DrugDetailsBean {
	public String code;
	public Data data;

	public class Data {
		public List<Coment> list;

		public class Coment {
			public String point;
			public String viewTap;
			public List<Coments> list1;
			public String type;
			public String id;

			public class Coments {
				public String symptom;
				public String ingred;
				public String name;
				public String solution;
				public String imageUrl;
				public String active;
				public String viewTap1;
				public String id;

			}

		}

	}

}
